package model;

import io.realm.RealmObject;

/**
 * A tag.
 * Only linked to by the generated Realm classes; the app reads none of its fields.
 */
public class Tag extends RealmObject {
}
