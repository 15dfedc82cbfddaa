// Stand-in for Realm's RealmModel (Realm's native core does not run on a JVM; this project keeps
// its objects in the small in-memory store under stubs/io/realm).
package io.realm;

/**
 * Marks a class whose objects can be kept in a {@link Realm}.
 */
public interface RealmModel {
}
