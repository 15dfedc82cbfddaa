package model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/**
 * A file of a gallery.
 * Only linked to by the generated Realm classes; the app reads none of its fields.
 */
@RealmClass(name = "File")
public class File2 extends RealmObject {
}
