package model;

import io.realm.RealmObject;

/**
 * A part of the app configuration that only its generated Realm interface names; the app reads
 * none of its fields.
 */
public class VendorMetafield extends RealmObject {
}
