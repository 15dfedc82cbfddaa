package model;

import io.realm.RealmObject;

/**
 * A folder of a gallery.
 * Only linked to by the generated Realm classes; the app reads none of its fields.
 */
public class Folder extends RealmObject {
}
