package model;

import io.realm.RealmObject;

/**
 * An entry of the tab bar.
 * Only linked to by the generated Realm classes; the app reads none of its fields.
 */
public class TabEntry extends RealmObject {
}
