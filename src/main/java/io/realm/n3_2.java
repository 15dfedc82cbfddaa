/*
 * Realm proxy for the FooterElement model: it backs ten properties of a "FooterElement" table with
 * one row, reading and writing through the ProxyState in r and the column keys in q. The static
 * block declares the table schema, and the nested a_2 maps each property name to its column key. A
 * new instance takes its realm, row and column info from BaseRealm.objectContext, so callers fill
 * that context before construction and clear it after, as He does. He copies a FooterElement into
 * a Realm, either reusing the row with the same id or creating a new one.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import model.FooterElement;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Setters follow one scheme. While r.underConstruction is set, they write only if
 * acceptDefaultValue is also set, using table calls whose last argument true marks a default
 * value; otherwise they drop the value. Once construction is finished, they validate the realm and
 * write through the row, storing null with setNull.
 */
public class n3_2 extends FooterElement
        implements RealmObjectProxy {

    /**
     * Column keys for the FooterElement table, one per property, each found by its name in the
     * schema info passed in; for example, e holds the key of "id" and n holds the key of "active".
     */
    public static final class a_2 extends ColumnInfo {
        public long n;
        public long f;
        public long g;
        public long h;
        public long i;
        public long e;
        public long j;
        public long k;
        public long l;
        public long m;

        public a_2(OsSchemaInfo schemaInfo) {
            // 10 is the number of columns registered below.
            super(10, true);
            // The name must match the class name declared to the schema builder in the static
            // block for these property lookups to succeed.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FooterElement");
            this.e = addColumnDetails("id", "id", objectSchemaInfo);
            this.f = addColumnDetails("applicationId", "applicationId", objectSchemaInfo);
            this.g = addColumnDetails("applicationVersionId", "applicationVersionId", objectSchemaInfo);
            this.h = addColumnDetails("bodyHtml", "bodyHtml", objectSchemaInfo);
            this.i = addColumnDetails("createDate", "createDate", objectSchemaInfo);
            this.j = addColumnDetails("link", "link", objectSchemaInfo);
            this.k = addColumnDetails("shopifyPageId", "shopifyPageId", objectSchemaInfo);
            this.l = addColumnDetails("title", "title", objectSchemaInfo);
            this.m = addColumnDetails("updateDate", "updateDate", objectSchemaInfo);
            this.n = addColumnDetails("active", "active", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be a_2 instances, or these casts throw ClassCastException; after
            // the ten copies, dst addresses the same columns as src.
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.n = src.n;
        }
    }

    /**
     * Schema of the table, built once when the class loads.
     */
    public static final OsObjectSchemaInfo s;
    /**
     * Column keys used by every accessor, taken from the object context in
     * realm$injectObjectContext.
     */
    public a_2 q;
    /**
     * Realm, row and construction flags of this object; null until realm$injectObjectContext runs.
     */
    public ProxyState<FooterElement> r;

    // Schema of the FooterElement table; "id" is the primary key.
    static {
        // The 10 is the expected property count and must match the ten addPersistedProperty calls
        // that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "FooterElement", false, 10, 0);
        // Only "id" passes true as the first flag, which makes it the primary key that He searches
        // by.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "applicationId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "applicationVersionId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "bodyHtml", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "createDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "link", RealmFieldType.STRING, false, false, false);
        // Stored as INTEGER and exposed as Long through k1 and o4, so an unset value can come back
        // as null.
        builder.addPersistedProperty("", "shopifyPageId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "updateDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "active", RealmFieldType.BOOLEAN, false, false, false);
        s = builder.build();
    }

    public n3_2() {
        // r is still null when a constructor runs; realm$injectObjectContext must have set it
        // first, otherwise this call throws NullPointerException.
        r.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the existing state instead of replacing it with whatever the context
        // holds at that moment.
        if (r != null) {
            return;
        }
        // Callers must fill this context before construction, as He does; the cast below fails
        // unless columnInfo is an a_2.
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        q = (a_2) realmObjectContext.columnInfo;

        r = new ProxyState<FooterElement>(this);
        r.realm = realmObjectContext.realm;
        r.row = realmObjectContext.row;
        r.acceptDefaultValue = realmObjectContext.acceptDefaultValue;
        r.excludeFields = realmObjectContext.excludeFields;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // He reads this to find which realm a passed-in object belongs to.
        return r;
    }

    @Override
    public String a() {
        // Every getter first calls r.realm.checkIfValid() on the realm before reading the row, and
        // every setter does so before writing outside object creation.
        r.realm.checkIfValid();
        return r.row.getString(q.e);
    }

    @Override
    public void b(String value) {
        // He writes the key through OsObjectBuilder before constructing, so the value is ignored
        // here. Once the object exists, the call always ends in a throw, so an id cannot change.
        if (r.underConstruction) {
            // Primary Key.
            return;
        }
        throw androidx.constraintlayout.core.motion.a_2.a(r.realm, "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String q() {
        r.realm.checkIfValid();
        return r.row.getString(q.f);
    }

    @Override
    public void r(String value) {
        if (r.underConstruction) {
            // He always sets acceptDefaultValue to false, so writes made while its proxies are
            // being constructed are dropped and the row keeps what the builder stored.
            if (r.acceptDefaultValue) {
                Row row = r.row;
                if (value == null) {
                    // The trailing true flags the write as a default value.
                    row.getTable().setNull(q.f, row.getObjectKey(), true);
                    return;
                }
                row.getTable().setString(q.f, row.getObjectKey(), value, true);
            }
            return;
        }
        // Validating first makes a write on a closed or wrong-thread realm fail before the row is
        // touched.
        r.realm.checkIfValid();
        if (value == null) {
            // A null value clears the cell instead of calling setString, so q() then returns null.
            r.row.setNull(q.f);
            return;
        }
        r.row.setString(q.f, value);
    }

    @Override
    public String I() {
        r.realm.checkIfValid();
        return r.row.getString(q.g);
    }

    @Override
    public void H(String value) {
        if (r.underConstruction) {
            if (r.acceptDefaultValue) {
                Row row = r.row;
                if (value == null) {
                    row.getTable().setNull(q.g, row.getObjectKey(), true);
                    return;
                }
                row.getTable().setString(q.g, row.getObjectKey(), value, true);
            }
            return;
        }
        r.realm.checkIfValid();
        if (value == null) {
            r.row.setNull(q.g);
            return;
        }
        r.row.setString(q.g, value);
    }

    @Override
    public String J() {
        r.realm.checkIfValid();
        return r.row.getString(q.h);
    }

    /**
     * Writes the "title" column q.l, which is the column c() reads, in all three branches.
     */
    @Override
    public void d(String value) {
        if (r.underConstruction) {
            if (r.acceptDefaultValue) {
                Row row = r.row;
                if (value == null) {
                    row.getTable().setNull(q.l, row.getObjectKey(), true);
                    return;
                }
                row.getTable().setString(q.l, row.getObjectKey(), value, true);
            }
            return;
        }
        r.realm.checkIfValid();
        if (value == null) {
            r.row.setNull(q.l);
            return;
        }
        r.row.setString(q.l, value);
    }

    @Override
    public Date i() {
        r.realm.checkIfValid();
        // The null test comes first so that an unset date comes back as null.
        if (r.row.isNull(q.i)) {
            return null;
        }
        return r.row.getDate(q.i);
    }

    @Override
    public void m(Date value) {
        if (r.underConstruction) {
            if (r.acceptDefaultValue) {
                Row row = r.row;
                if (value == null) {
                    row.getTable().setNull(q.i, row.getObjectKey(), true);
                    return;
                }
                row.getTable().setDate(q.i, row.getObjectKey(), value, true);
            }
            return;
        }
        r.realm.checkIfValid();
        if (value == null) {
            r.row.setNull(q.i);
            return;
        }
        r.row.setDate(q.i, value);
    }

    @Override
    public String S() {
        r.realm.checkIfValid();
        return r.row.getString(q.j);
    }

    @Override
    public void T(String value) {
        if (r.underConstruction) {
            if (r.acceptDefaultValue) {
                Row row = r.row;
                if (value == null) {
                    row.getTable().setNull(q.j, row.getObjectKey(), true);
                    return;
                }
                row.getTable().setString(q.j, row.getObjectKey(), value, true);
            }
            return;
        }
        r.realm.checkIfValid();
        if (value == null) {
            r.row.setNull(q.j);
            return;
        }
        r.row.setString(q.j, value);
    }

    @Override
    public Long k1() {
        r.realm.checkIfValid();
        // getLong yields a primitive long, so the null test must come first for an unset page id
        // to reach the caller as null.
        if (r.row.isNull(q.k)) {
            return null;
        }
        return r.row.getLong(q.k);
    }

    @Override
    public void o4(Long value) {
        if (r.underConstruction) {
            if (r.acceptDefaultValue) {
                Row row = r.row;
                if (value == null) {
                    row.getTable().setNull(q.k, row.getObjectKey(), true);
                    return;
                }
                row.getTable().setLong(q.k, row.getObjectKey(), value, true);
            }
            return;
        }
        r.realm.checkIfValid();
        if (value == null) {
            r.row.setNull(q.k);
            return;
        }
        r.row.setLong(q.k, value);
    }

    @Override
    public String c() {
        r.realm.checkIfValid();
        return r.row.getString(q.l);
    }

    /**
     * Writes the "bodyHtml" column q.h, which is the column J() reads.
     */
    @Override
    public void c0(String value) {
        if (r.underConstruction) {
            if (r.acceptDefaultValue) {
                Row row = r.row;
                if (value == null) {
                    row.getTable().setNull(q.h, row.getObjectKey(), true);
                    return;
                }
                row.getTable().setString(q.h, row.getObjectKey(), value, true);
            }
            return;
        }
        r.realm.checkIfValid();
        if (value == null) {
            r.row.setNull(q.h);
            return;
        }
        r.row.setString(q.h, value);
    }

    @Override
    public Date j() {
        r.realm.checkIfValid();
        if (r.row.isNull(q.m)) {
            return null;
        }
        return r.row.getDate(q.m);
    }

    @Override
    public void k(Date value) {
        if (r.underConstruction) {
            if (r.acceptDefaultValue) {
                Row row = r.row;
                if (value == null) {
                    row.getTable().setNull(q.m, row.getObjectKey(), true);
                    return;
                }
                row.getTable().setDate(q.m, row.getObjectKey(), value, true);
            }
            return;
        }
        r.realm.checkIfValid();
        if (value == null) {
            r.row.setNull(q.m);
            return;
        }
        r.row.setDate(q.m, value);
    }

    @Override
    public Boolean l() {
        r.realm.checkIfValid();
        // getBoolean yields a primitive, so a null cell is tested first and returned as null.
        if (r.row.isNull(q.n)) {
            return null;
        }
        return r.row.getBoolean(q.n);
    }

    @Override
    public void o(Boolean value) {
        if (r.underConstruction) {
            if (r.acceptDefaultValue) {
                Row row = r.row;
                if (value == null) {
                    row.getTable().setNull(q.n, row.getObjectKey(), true);
                    return;
                }
                row.getTable().setBoolean(q.n, row.getObjectKey(), value, true);
            }
            return;
        }
        r.realm.checkIfValid();
        if (value == null) {
            r.row.setNull(q.n);
            return;
        }
        r.row.setBoolean(q.n, value);
    }

    /**
     * Returns a managed FooterElement for object in realm. The result is one of four things: the
     * object itself if it already lives in a realm with the same canonical path; a proxy already
     * cached for this source; the row with the same id, overwritten, when update is true; or a
     * newly created row. Each copy is recorded in cache under the source object.
     */
    @SuppressWarnings("cast")
    public static FooterElement He(Realm realm, a_2 columnInfo, FooterElement object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed objects of this Realm are returned as they are.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Frozen objects and objects with no realm skip this check and go on to be copied.
            if (proxy.realmGet$proxyState().realm != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
                // For example, an object managed on another thread throws here even when both
                // realms share a path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object on the same thread but in a different file falls through and is copied
                // into this realm.
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Because the cache is keyed by the source object, copying the same object twice with one
        // cache map yields a single proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FooterElement) cachedRealmObject;
        }

        FooterElement realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            // With update, the id decides whether a row already exists; a null id is matched
            // against a row whose id is null.
            Table table = realm.schema.getTable(FooterElement.class);
            long pkColumnIndex = columnInfo.e;
            String value = object.a();
            long objKey = Table.NO_MATCH;
            if (value == null) {
                objKey = table.findFirstNull(pkColumnIndex);
            } else {
                objKey = table.findFirstString(pkColumnIndex, value);
            }
            // No row has this id, so the object is created instead, as if update were false.
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                // The finally clears the shared context even if construction throws, so a later
                // proxy cannot pick up this row.
                try {
                    UncheckedRow row = table.getUncheckedRow(objKey);
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = Collections.<String>emptyList();
                    // The proxy binds to the found row and is cached before the builder overwrites
                    // that row.
                    realmObject = new n3_2();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object.
            OsObjectBuilder builder = new OsObjectBuilder(realm.schema.getTable(FooterElement.class), flags);
            builder.addString(columnInfo.e, object.a());
            builder.addString(columnInfo.f, object.q());
            builder.addString(columnInfo.g, object.I());
            builder.addString(columnInfo.h, object.J());
            builder.addDate(columnInfo.i, object.i());
            builder.addString(columnInfo.j, object.S());
            builder.addInteger(columnInfo.k, object.k1());
            builder.addString(columnInfo.l, object.c());
            builder.addDate(columnInfo.m, object.j());
            builder.addBoolean(columnInfo.n, object.l());
            // All ten columns are rewritten from object, including id, which is written with the
            // same value that found the row.
            builder.updateExistingTopLevelObject();
        } else {
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (FooterElement) cachedCopy;
            } else {
                OsObjectBuilder builder = new OsObjectBuilder(realm.schema.getTable(FooterElement.class), flags);

                // Add all non-"object reference" fields

                builder.addString(columnInfo.e, object.a());

                builder.addString(columnInfo.f, object.q());

                builder.addString(columnInfo.g, object.I());

                builder.addString(columnInfo.h, object.J());

                builder.addDate(columnInfo.i, object.i());

                builder.addString(columnInfo.j, object.S());

                builder.addInteger(columnInfo.k, object.k1());

                builder.addString(columnInfo.l, object.c());

                builder.addDate(columnInfo.m, object.j());

                builder.addBoolean(columnInfo.n, object.l());

                // Creates the row with all ten values in one step, so the id is set at creation
                // and the proxy's b never has to write it.
                UncheckedRow row = builder.createNewObject();
                BaseRealm.RealmObjectContext copyContext = BaseRealm.objectContext.get();
                RealmSchema schema = realm.schema;
                // Column info here comes from the realm's schema after checkIndices, not from the
                // columnInfo argument.
                schema.checkIndices();
                ColumnInfo cti = schema.columnIndices.getColumnInfo(FooterElement.class);
                copyContext.realm = realm;
                copyContext.row = row;
                copyContext.columnInfo = cti;
                copyContext.acceptDefaultValue = false;
                copyContext.excludeFields = Collections.<String>emptyList();
                realmObject = new n3_2();
                // Cleared right after construction so the context does not carry this row over to
                // the next proxy built from it.
                copyContext.clear();
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }

        return realmObject;
    }

    /**
     * Hashes the realm path, table name and object key with the 17/31 scheme; these are parts that
     * equals also compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = r.realm.configuration.canonicalPath;
        String tableName = r.row.getTable().getName();
        long rowIndex = r.row.getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by xoring its halves: key 0x100000002 becomes
        // 0x100000003, whose low 32 bits give 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another n3_2 can be equal; a plain unmanaged FooterElement never is.
        if (o == null || getClass() != o.getClass()) return false;

        n3_2 aFooterElement = (n3_2)o;

        BaseRealm realm = r.realm;
        BaseRealm otherRealm = aFooterElement.r.realm;
        String path = realm.configuration.canonicalPath;
        String otherPath = otherRealm.configuration.canonicalPath;
        // Null-safe comparison of the two realm file paths.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen view and a live view of the same row are unequal, as are views at different
        // versions.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = r.row.getTable().getName();
        String otherTableName = aFooterElement.r.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With realm, version and table already matching, the object key alone identifies the row.
        if (r.row.getObjectKey() != aFooterElement.r.row.getObjectKey()) return false;

        return true;
    }
}
