/*
 * Holds the list of paths to clear as a keyless Realm record; the list is set through f1 and read
 * through getPaths, with each path wrapped in an Attachment.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * What the backend asks the app to clear: the paths whose cached data is dropped.
 */
public class ClearCache extends RealmObject {

    private RealmList<Attachment> paths;

    public void f1(RealmList<Attachment> paths) {
        this.paths = paths;
    }

    public RealmList<Attachment> getPaths() {
        return paths;
    }
}
