package model;

import io.realm.RealmObject;

/**
 * A place on the map, linked from a project.
 * Only linked to by the generated Realm classes; the app reads none of its fields.
 */
public class Location2 extends RealmObject {
}
