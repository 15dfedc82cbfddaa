// Stand-in for Realm's ProxyState (Realm's native core does not run on a JVM; this project keeps
// its objects in the small in-memory store under stubs/io/realm).
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.List;

/**
 * The managed state of one proxy: its Realm and row, and while it is being built whether default
 * values may be written and which fields are left out.
 */
public final class ProxyState<E extends RealmModel> {
    private final E model;
    public boolean underConstruction = true;
    public Row row;
    public BaseRealm realm;
    public boolean acceptDefaultValue;
    public List<String> excludeFields;

    public ProxyState(E model) {
        this.model = model;
    }

    public void setConstructionFinished() {
        underConstruction = false;
        excludeFields = null;
    }

    /**
     * A value linked from this object must be a valid object of the same store.
     */
    public void checkValidObject(RealmModel value) {
        if (!RealmObject.isValid(value) || !RealmObject.isManaged(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value instanceof RealmObjectProxy) {
            BaseRealm valueRealm = ((RealmObjectProxy) value).realmGet$proxyState().realm;
            if (valueRealm != null && realm != null && !valueRealm.getPath().equals(realm.getPath())) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
        }
    }
}
