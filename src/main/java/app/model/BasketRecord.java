package app.model;

import io.realm.RealmObject;

/**
 * A basket line the app stored; all of them are dropped when the basket must be built again.
 */
public class BasketRecord extends RealmObject {
}
