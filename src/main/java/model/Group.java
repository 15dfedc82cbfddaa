package model;

import io.realm.RealmObject;

/**
 * A group of items.
 * Only linked to by the generated Realm classes; the app reads none of its fields.
 */
public class Group extends RealmObject {
}
