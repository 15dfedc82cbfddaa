// Stand-in for Realm's internal OsSharedRealm (Realm's native core does not run on a JVM; this
// project keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal;

import io.realm.RealmConfiguration;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One Realm instance's handle on the store of its path. The store lives in memory for the life of
 * the process and is shared by every instance opened on the same path, on any thread.
 */
public final class OsSharedRealm {

    public interface InitializationCallback {
        void onInit(OsSharedRealm sharedRealm);
    }

    public interface MigrationCallback {
        void onMigrationNeeded(OsSharedRealm sharedRealm, long oldVersion, long newVersion);
    }

    /**
     * The version of the store's data; every committed transaction makes a new one.
     */
    public static final class VersionID {
        public final long version;

        VersionID(long version) {
            this.version = version;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof VersionID && ((VersionID) o).version == version;
        }

        @Override
        public int hashCode() {
            return (int) (version ^ (version >>> 32));
        }
    }

    /**
     * The tables of one path, by class name.
     */
    static final class Store {
        final Map<String, Table> tables = new LinkedHashMap<>();
        final OsSchemaInfo schemaInfo = new OsSchemaInfo();
        long version;

        synchronized void removeLinksTo(Table target, Set<Long> keys, Set<Object> removedObjects) {
            for (Table table : tables.values()) {
                table.unlink(target, keys, removedObjects);
            }
        }
    }

    private static final Map<String, Store> stores = new HashMap<>();

    private final RealmConfiguration configuration;
    private final Store store;
    private Map<Table, Object> transactionSnapshot;
    private boolean closed;

    private OsSharedRealm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    /**
     * Only the canonical path is read from the configuration; unlike Realm, no schema version,
     * migration or encryption key is checked.
     */
    public static OsSharedRealm getInstance(RealmConfiguration configuration) {
        synchronized (stores) {
            Store store = stores.get(configuration.canonicalPath);
            if (store == null) {
                store = new Store();
                stores.put(configuration.canonicalPath, store);
            }
            return new OsSharedRealm(configuration, store);
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public OsSchemaInfo getSchemaInfo() {
        return store.schemaInfo;
    }

    public VersionID getVersionID() {
        synchronized (store) {
            return new VersionID(store.version);
        }
    }

    /**
     * The table of a model class, made on first use: from the proxy's expected schema when the
     * class has a generated proxy, else from the class's persisted fields.
     */
    public Table getTable(Class<? extends RealmModel> clazz) {
        String className = RealmProxyMediator.getSimpleClassName(clazz);
        synchronized (store) {
            Table table = store.tables.get(className);
            if (table == null) {
                OsObjectSchemaInfo schemaInfo = RealmProxyMediator.getExpectedObjectSchemaInfo(clazz);
                if (schemaInfo != null) {
                    table = new Table(store, schemaInfo);
                    store.schemaInfo.add(schemaInfo);
                } else {
                    table = new Table(store, className, clazz);
                }
                store.tables.put(className, table);
            }
            return table;
        }
    }

    /**
     * The table of a class name, or null when no object of that class was stored yet.
     */
    public Table getTable(String className) {
        synchronized (store) {
            return store.tables.get(className);
        }
    }

    public List<Table> getTables() {
        synchronized (store) {
            return new ArrayList<>(store.tables.values());
        }
    }

    /**
     * Unlike Realm, which waits for the write lock of the file, this takes no lock across
     * instances, so two instances on one path can each be in a transaction at once.
     */
    public void beginTransaction() {
        if (transactionSnapshot != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        synchronized (store) {
            Map<Table, Object> snapshot = new HashMap<>();
            for (Table table : store.tables.values()) {
                snapshot.put(table, table.snapshot());
            }
            transactionSnapshot = snapshot;
        }
    }

    public void commitTransaction() {
        if (transactionSnapshot == null) {
            throw new IllegalStateException("Not in a transaction.");
        }
        synchronized (store) {
            store.version++;
        }
        transactionSnapshot = null;
    }

    /**
     * Puts every table back as it was when the transaction began; tables made during the
     * transaction are emptied.
     */
    public void cancelTransaction() {
        if (transactionSnapshot == null) {
            throw new IllegalStateException("Not in a transaction.");
        }
        synchronized (store) {
            for (Table table : store.tables.values()) {
                Object snapshot = transactionSnapshot.get(table);
                if (snapshot != null) {
                    table.restore(snapshot);
                } else {
                    table.clear();
                }
            }
        }
        transactionSnapshot = null;
    }

    public boolean isInTransaction() {
        return transactionSnapshot != null;
    }

    public void close() {
        if (transactionSnapshot != null) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
