// Stand-in for Realm's RealmList (Realm's native core does not run on a JVM; this project keeps
// its objects in the small in-memory store under stubs/io/realm).
package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A list of stored objects or values. Made with {@code new} it is a plain list; the list fields of
 * managed objects read and write their row's list, copying unmanaged objects in as they are added.
 */
public class RealmList<E> extends AbstractList<E> {
    private final List<E> unmanagedList;
    private final Class<E> clazz;
    private final OsList osList;
    public final BaseRealm baseRealm;

    public RealmList() {
        this.unmanagedList = new ArrayList<>();
        this.clazz = null;
        this.osList = null;
        this.baseRealm = null;
    }

    @SafeVarargs
    public RealmList(E... objects) {
        // A null array throws a NullPointerException from Arrays.asList here, where Realm throws
        // an IllegalArgumentException.
        this.unmanagedList = new ArrayList<>(Arrays.asList(objects));
        this.clazz = null;
        this.osList = null;
        this.baseRealm = null;
    }

    public RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        this.unmanagedList = null;
        this.clazz = clazz;
        this.osList = osList;
        this.baseRealm = realm;
    }

    public boolean isManaged() {
        return baseRealm != null;
    }

    /**
     * False once a managed list's Realm is closed or its object deleted; a plain list is always
     * valid.
     */
    public boolean isValid() {
        if (!isManaged()) {
            return true;
        }
        return !baseRealm.isClosed() && osList.isValid();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public E get(int location) {
        if (!isManaged()) {
            return unmanagedList.get(location);
        }
        baseRealm.checkIfValid();
        return (E) baseRealm.get((Class) clazz, osList.getUncheckedRow(location).getObjectKey(), false,
                Collections.<String>emptyList());
    }

    @Override
    public int size() {
        if (!isManaged()) {
            return unmanagedList.size();
        }
        baseRealm.checkIfValid();
        return (int) osList.size();
    }

    @Override
    public E set(int location, E object) {
        if (!isManaged()) {
            return unmanagedList.set(location, object);
        }
        E old = get(location);
        osList.setRow(location, keyOf(object));
        return old;
    }

    @Override
    public void add(int location, E object) {
        if (!isManaged()) {
            // No method here bumps modCount, so changing the list while iterating it raises no
            // ConcurrentModificationException, unlike Realm's list iterator.
            unmanagedList.add(location, object);
            return;
        }
        baseRealm.checkIfValid();
        osList.insertRow(location, keyOf(object));
    }

    @Override
    public E remove(int location) {
        if (!isManaged()) {
            return unmanagedList.remove(location);
        }
        E old = get(location);
        osList.remove(location);
        return old;
    }

    @Override
    public void clear() {
        if (!isManaged()) {
            unmanagedList.clear();
            return;
        }
        baseRealm.checkIfValid();
        osList.removeAll();
    }

    /**
     * The object key of an element added to a managed list; an unmanaged object is copied in
     * first (onto the stored one with its primary key, if its class has one).
     */
    @SuppressWarnings("unchecked")
    private long keyOf(E object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values.");
        }
        // Only object lists work when managed: an element that is not a RealmModel, such as a
        // String, fails this cast, while Realm also keeps managed lists of plain values.
        RealmModel model = (RealmModel) object;
        Table table = baseRealm.getSchema().getTable((Class<? extends RealmModel>) clazz);
        if (!RealmObject.isManaged(model)) {
            Realm realm = (Realm) baseRealm;
            model = table.getPrimaryKeyColumnKey() == Table.NO_MATCH ? realm.copyToRealm(model)
                    : realm.copyToRealmOrUpdate(model);
        }
        if (model instanceof RealmObjectProxy) {
            return ((RealmObjectProxy) model).realmGet$proxyState().row.getObjectKey();
        }
        return table.getObjectKey(model);
    }
}
