// Stand-in for Realm's RealmObject (Realm's native core does not run on a JVM; this project keeps
// its objects in the small in-memory store under stubs/io/realm).
package io.realm;

import io.realm.internal.InvalidRow;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

/**
 * Base class of the stored models. A proxy made by the store takes its Realm and row from the
 * object context as it is constructed.
 */
public abstract class RealmObject implements RealmModel {

    public RealmObject() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The Realm of a managed object, null for an unmanaged one.
     */
    public Realm getRealm() {
        return getRealm(this);
    }

    /**
     * The Realm of a managed object, null for an unmanaged one. A proxy answers with the Realm it
     * was read from; an object kept whole belongs to the one store, so it answers with this
     * thread's Realm.
     */
    public static Realm getRealm(RealmModel model) {
        if (model == null) {
            throw new IllegalArgumentException("'model' is null.");
        }
        if (!(model instanceof RealmObjectProxy)) {
            // Unlike Realm, which returns the instance the object was read from, this opens this
            // thread's default instance and adds to its reference count, so each call needs a
            // matching close.
            return Table.ownerOf(model) == null ? null : Realm.getDefaultInstance();
        }
        BaseRealm realm = ((RealmObjectProxy) model).realmGet$proxyState().realm;
        realm.checkIfValid();
        if (!isValid(model)) {
            throw new IllegalStateException("the object is already deleted.");
        }
        return (Realm) realm;
    }

    /**
     * False for an object that was deleted or whose Realm row is gone; an unmanaged object is
     * valid.
     */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObjectProxy) {
            Row row = ((RealmObjectProxy) object).realmGet$proxyState().row;
            return row != null && row.isValid();
        }
        return object != null && !Table.isDeleted(object);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObjectProxy || Table.ownerOf(object) != null;
    }

    public static <E extends RealmModel> boolean isFrozen(E object) {
        if (object instanceof RealmObjectProxy) {
            BaseRealm realm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
            return realm != null && realm.isFrozen();
        }
        return false;
    }

    /**
     * Deletes a managed object from its Realm; links to it are cleared.
     */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!(object instanceof RealmObjectProxy)) {
            Table owner = Table.ownerOf(object);
            if (owner == null) {
                throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
            }
            owner.moveLastOver(owner.getObjectKey(object));
            return;
        }
        ProxyState<?> proxyState = ((RealmObjectProxy) object).realmGet$proxyState();
        if (proxyState.row == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        if (proxyState.realm == null) {
            throw new IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        proxyState.realm.checkIfValid();
        Row row = proxyState.row;
        row.getTable().moveLastOver(row.getObjectKey());
        proxyState.row = InvalidRow.INSTANCE;
    }
}
