// Stand-in for Realm's ImportFlag (Realm's native core does not run on a JVM; this project keeps
// its objects in the small in-memory store under stubs/io/realm).
package io.realm;

/**
 * Options for copying objects into a Realm. The in-memory store writes every value, so the flag
 * only travels along with the copy.
 */
public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
