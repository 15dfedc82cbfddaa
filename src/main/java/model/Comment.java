package model;

import io.realm.RealmObject;

/**
 * A comment of a project.
 * Only linked to by the generated Realm classes; the app reads none of its fields.
 */
public class Comment extends RealmObject {
}
