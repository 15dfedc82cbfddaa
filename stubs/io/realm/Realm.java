// Stand-in for Realm's Realm class (Realm's native core does not run on a JVM; this project keeps
// its objects in the small in-memory store under stubs/io/realm).
package io.realm;

import io.realm.internal.OsSharedRealm;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The typed Realm the app uses. The store lives in memory and is shared by all instances of the
 * process; each thread gets one instance, counted, until it closes it as often as it got it.
 */
public class Realm extends BaseRealm {
    /**
     * The default configuration exists from the start, so getDefaultInstance works before init;
     * Realm itself throws an IllegalStateException when getDefaultInstance is called before
     * Realm.init.
     */
    private static volatile RealmConfiguration defaultConfiguration =
            new RealmConfiguration(RealmConfiguration.DEFAULT_REALM_NAME);
    private static final ThreadLocal<Realm> threadInstance = new ThreadLocal<>();

    public final RealmSchema schema;
    private int referenceCount;

    /**
     * Work run inside a write transaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    public Realm(OsSharedRealm sharedRealm) {
        super(sharedRealm);
        this.schema = new RealmSchema(this);
    }

    /**
     * Opens the app's default store, which Realm keeps in the app's files folder: an app with other
     * data (a new install) starts with an empty store.
     */
    public static void init(android.content.Context context) {
        defaultConfiguration = new RealmConfiguration(new java.io.File(context.getFilesDir(),
                RealmConfiguration.DEFAULT_REALM_NAME).getPath());
    }

    public static Realm getDefaultInstance() {
        Realm realm = threadInstance.get();
        if (realm == null || realm.isClosed() || realm.configuration != defaultConfiguration) {
            realm = new Realm(OsSharedRealm.getInstance(defaultConfiguration));
            threadInstance.set(realm);
        }
        realm.referenceCount++;
        return realm;
    }

    @Override
    public RealmSchema getSchema() {
        return schema;
    }

    public Table getTable(Class<? extends RealmModel> clazz) {
        return schema.getTable(clazz);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Deletes every object of the class; links to them are cleared.
     */
    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        schema.getTable(clazz).clear();
    }

    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        checkNotNullObject(object);
        return copyOrUpdate(object, false, flags);
    }

    /**
     * Copies the object in, or onto the stored object with the same primary key.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkNotNullObject(object);
        Class<? extends RealmModel> modelClass = RealmProxyMediator.getModelClass(object.getClass());
        if (schema.getTable(modelClass).getPrimaryKeyColumnKey() == Table.NO_MATCH) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + modelClass);
        }
        return copyOrUpdate(object, true, flags);
    }

    private <E extends RealmModel> E copyOrUpdate(E object, boolean update, ImportFlag... flags) {
        checkIfValidAndInTransaction();
        Set<ImportFlag> flagSet = EnumSet.noneOf(ImportFlag.class);
        flagSet.addAll(Arrays.asList(flags));
        return RealmProxyMediator.copyOrUpdate(this, object, update, new HashMap<>(), flagSet);
    }

    /**
     * Copies of the managed objects that are not managed, with all their links.
     */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        List<E> unmanagedObjects = new ArrayList<>();
        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache = new HashMap<>();
        // Each object goes straight to createDetachedCopy, and a null iterable throws a
        // NullPointerException in this loop; Realm returns an empty list for null and throws an
        // IllegalArgumentException for an unmanaged or deleted object.
        for (E realmObject : realmObjects) {
            unmanagedObjects.add(RealmProxyMediator.createDetachedCopy(realmObject, 0, Integer.MAX_VALUE, cache));
        }
        return unmanagedObjects;
    }

    private static void checkNotNullObject(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    /**
     * Closes this thread's instance once it has been closed as often as it was got.
     */
    @Override
    public void close() {
        if (--referenceCount > 0) {
            return;
        }
        if (threadInstance.get() == this) {
            threadInstance.remove();
        }
        super.close();
    }
}
