package model;

import io.realm.RealmObject;

/**
 * The owner of a project.
 * Only linked to by the generated Realm classes; the app reads none of its fields.
 */
public class Owner extends RealmObject {
}
