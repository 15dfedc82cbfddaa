package model;

import io.realm.RealmObject;

/**
 * The icon of a tab bar entry.
 * Only linked to by the generated Realm classes; the app reads none of its fields.
 */
public class TabIcon extends RealmObject {
}
