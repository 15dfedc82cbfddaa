// Stand-in for Realm's RealmConfiguration (Realm's native core does not run on a JVM; this project
// keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm;

/**
 * Names the store a Realm opens. Instances with the same path share one store.
 */
public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    public final String canonicalPath;

    public RealmConfiguration(String canonicalPath) {
        // The path is kept as given, while Realm's builder resolves the file to its canonical
        // path.
        this.canonicalPath = canonicalPath;
    }

    public String getPath() {
        return canonicalPath;
    }
}
