/*
 * Backs an AttributeModel with a row of the ItemVariantInfo table in Realm. Accessors read and
 * write columns through proxyState, using the column indices held in ItemVariantColumnInfo, while
 * the static block describes the expected table shape of three strings and two booleans.
 * copyOrUpdate inserts an unmanaged object as a new row, then builds a proxy for it by filling the
 * thread's object context just before construction; realm$injectObjectContext reads that context.
 * createDetachedCopy goes the other way, copying a managed object's fields into a plain
 * AttributeModel and using a cache that tracks copy depth.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import model.AttributeModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class d4_2 extends AttributeModel
        implements RealmObjectProxy {

    /**
     * Holds the column index of each field in the ItemVariantInfo table, resolved by name from the
     * schema once, so accessors need no lookup at call time.
     */
    public static final class ItemVariantColumnInfo extends ColumnInfo {
        public long variantTypeIdIndex;
        public long keyIndex;
        public long valueIndex;
        public long enabledIndex;
        public long selectedIndex;

        public ItemVariantColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the five columns registered below.
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ItemVariantInfo");
            this.variantTypeIdIndex = addColumnDetails("variantTypeId", "variantTypeId", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.valueIndex = addColumnDetails("value", "value", objectSchemaInfo);
            this.enabledIndex = addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this.selectedIndex = addColumnDetails("selected", "selected", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo other, ColumnInfo dest) {
            final ItemVariantColumnInfo src = (ItemVariantColumnInfo) other;
            final ItemVariantColumnInfo dst = (ItemVariantColumnInfo) dest;
            dst.variantTypeIdIndex = src.variantTypeIdIndex;
            dst.keyIndex = src.keyIndex;
            dst.valueIndex = src.valueIndex;
            dst.enabledIndex = src.enabledIndex;
            dst.selectedIndex = src.selectedIndex;
        }
    }

    /**
     * The table shape this proxy expects, built once when the class loads.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        long[] persistedProperties = new long[5];
        long[] computedProperties = new long[0];
        RealmFieldType stringType = RealmFieldType.STRING;
        // Passing false here leaves the three string columns optional, so they can hold null; the
        // two boolean columns below pass true and are required.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("variantTypeId", "", Property.convertFromRealmFieldType(stringType, false), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("key", "", Property.convertFromRealmFieldType(stringType, false), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("value", "", Property.convertFromRealmFieldType(stringType, false), false, false);
        RealmFieldType booleanType = RealmFieldType.BOOLEAN;
        persistedProperties[3] = Property.nativeCreatePersistedProperty("enabled", "", Property.convertFromRealmFieldType(booleanType, true), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("selected", "", Property.convertFromRealmFieldType(booleanType, true), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "ItemVariantInfo", false);
        OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
        expectedObjectSchemaInfo = info;
    }

    /**
     * Both fields stay null until realm$injectObjectContext fills them, and every accessor
     * dereferences them.
     */
    public ItemVariantColumnInfo columnInfo;
    public ProxyState<AttributeModel> proxyState;

    public d4_2() {
        // Ends the construction phase, so later setter calls write through the row instead of the
        // default-value path.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once state exists, so a second call cannot rebind this proxy to a
        // different row.
        if (this.proxyState != null) {
            return;
        }

        // Set up the Realm object context.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // The caller fills the context just before constructing the proxy, as copyOrUpdate does;
        // it must carry an ItemVariantColumnInfo or this cast fails.
        this.columnInfo = (ItemVariantColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<AttributeModel>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @Override
    @SuppressWarnings("cast")
    public String getVariantTypeId() {
        // Checks that the Realm is still usable before reading; the result can be null because the
        // column is optional.
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.variantTypeIdIndex);
    }

    @Override
    public void setVariantTypeId(String value) {
        // During construction, values come from field initializers; they are dropped unless
        // acceptDefaultValue is set, so defaults never overwrite data already in the row.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                // Writes directly to the table with the default flag set to true, marking the
                // value as a default rather than a normal edit.
                row.getTable().setNull(columnInfo.variantTypeIdIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.variantTypeIdIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        // Null goes to setNull, which the optional column allows.
        if (value == null) {
            proxyState.row.setNull(columnInfo.variantTypeIdIndex);
            return;
        }
        proxyState.row.setString(columnInfo.variantTypeIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getKey() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.keyIndex);
    }

    @Override
    public void setKey(String value) {
        // Same construction and null handling as setVariantTypeId, applied to the key column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.keyIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.keyIndex);
            return;
        }
        proxyState.row.setString(columnInfo.keyIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getValue() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.valueIndex);
    }

    @Override
    public void setValue(String value) {
        // Same flow as the other string setters, applied to the value column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.valueIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.valueIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.valueIndex);
            return;
        }
        proxyState.row.setString(columnInfo.valueIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean getEnabled() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.enabledIndex);
    }

    @Override
    public void setEnabled(boolean value) {
        // A primitive boolean cannot be null, so no null branch is needed; otherwise this matches
        // the string setters.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.enabledIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.enabledIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean getSelected() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.selectedIndex);
    }

    @Override
    public void setSelected(boolean value) {
        // Same flow as setEnabled, applied to the selected column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.selectedIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.selectedIndex, value);
    }

    public static AttributeModel createDetachedCopy(AttributeModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Stops at the depth limit: with maxDepth 1, a call at currentDepth 2 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed source to its plain copy and the shallowest depth at which
        // it was copied.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AttributeModel unmanagedObject;
        if (cachedObject == null) {
            // Create a new unmanaged object and cache it.
            unmanagedObject = new AttributeModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse object in the cache but check if it needs updating first.
            if (currentDepth >= cachedObject.minDepth) {
                // The object was already copied at this depth or a shallower one, so the cached
                // copy is returned untouched; for example, minDepth 1 reached again at depth 3.
                return (AttributeModel) cachedObject.object;
            } else {
                // The object is now reached at a shallower depth than before, for example depth 1
                // after minDepth 3, so the same object is refilled below and its recorded depth
                // lowered.
                unmanagedObject = (AttributeModel) cachedObject.object;
                // Update the object if we are one level closer to the max depth.
                cachedObject.minDepth = currentDepth;
            }
        }
        final Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().realm;
        final AttributeModel realmObjectSource = (AttributeModel) realmObject;
        final AttributeModel unmanagedCopy = unmanagedObject;

        // Copies all five fields from the source's row into the copy.
        unmanagedCopy.setVariantTypeId(realmObjectSource.getVariantTypeId());
        unmanagedCopy.setKey(realmObjectSource.getKey());
        unmanagedCopy.setValue(realmObjectSource.getValue());
        unmanagedCopy.setEnabled(realmObjectSource.getEnabled());
        unmanagedCopy.setSelected(realmObjectSource.getSelected());

        return unmanagedObject;
    }

    public static AttributeModel copyOrUpdate(Realm realm, ItemVariantColumnInfo columnInfo, AttributeModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied as new rows below.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
            if (otherRealm != null) {
                // An object managed on another thread is rejected. One already stored in the same
                // file, with the same canonical path, is returned unchanged. One from a different
                // file falls through and is copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }

        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // A source already copied through this cache returns the proxy made for it, so inserting
        // one object twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AttributeModel) cachedRealmObject;
        }

        RealmObjectProxy cachedCopy = cache.get(object);
        AttributeModel realmObjectCopy;
        if (cachedCopy != null) {
            realmObjectCopy = (AttributeModel) cachedCopy;
        } else {
            Table table = realm.schema.getTable(AttributeModel.class);
            // Gathers all five values and inserts them as a single new object, passing the import
            // flags to the builder.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.addString(columnInfo.variantTypeIdIndex, object.getVariantTypeId());
            builder.addString(columnInfo.keyIndex, object.getKey());
            builder.addString(columnInfo.valueIndex, object.getValue());
            builder.addBoolean(columnInfo.enabledIndex, object.getEnabled());
            builder.addBoolean(columnInfo.selectedIndex, object.getSelected());
            UncheckedRow row = builder.createNewObject();

            // Expose the new row to the proxy constructor through the thread's object context.
            final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            RealmSchema schema = realm.schema;
            // Columns are looked up only after this schema call on RealmSchema.
            schema.checkIndices();
            // The column info comes from the schema's cache, keyed by the model class.
            ColumnInfo rowColumnInfo = schema.columnIndices.getColumnInfo(AttributeModel.class);
            List<String> excludeFields = Collections.emptyList();
            context.realm = realm;
            context.row = row;
            context.columnInfo = rowColumnInfo;
            // False makes the new proxy drop AttributeModel's field-initializer values during
            // construction, so they cannot overwrite the values just written.
            context.acceptDefaultValue = false;
            context.excludeFields = excludeFields;
            // The context must be filled before this constructor runs.
            realmObjectCopy = new d4_2();
            // Cleared right away so that no later object constructed on this thread is bound to
            // this row.
            context.clear();
            // Recorded so that later lookups in the same cache return this proxy instead of
            // inserting again.
            cache.put(object, (RealmObjectProxy) realmObjectCopy);
        }
        return realmObjectCopy;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the realm and row binding, which copyOrUpdate and createDetachedCopy read from
        // other proxies.
        return proxyState;
    }

}
