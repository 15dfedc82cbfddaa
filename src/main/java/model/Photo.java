package model;

import io.realm.RealmObject;

/**
 * A photo.
 * Only linked to by the generated Realm classes; the app reads none of its fields.
 */
public class Photo extends RealmObject {
}
