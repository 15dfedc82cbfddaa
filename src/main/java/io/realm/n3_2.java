package io.realm;

import core.ColumnInfo;
import core.RealmObjectProxy;
import core.Row;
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

public class n3_2 extends FooterElement
        implements RealmObjectProxy {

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
            // The ten here must equal the number of columns registered in the static schema block
            // below.
            super(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("FooterElement");
            this.e = a("id", "id", objectSchemaInfo);
            this.f = a("applicationId", "applicationId", objectSchemaInfo);
            this.g = a("applicationVersionId", "applicationVersionId", objectSchemaInfo);
            this.h = a("bodyHtml", "bodyHtml", objectSchemaInfo);
            this.i = a("createDate", "createDate", objectSchemaInfo);
            this.j = a("link", "link", objectSchemaInfo);
            this.k = a("shopifyPageId", "shopifyPageId", objectSchemaInfo);
            this.l = a("title", "title", objectSchemaInfo);
            this.m = a("updateDate", "updateDate", objectSchemaInfo);
            this.n = a("active", "active", objectSchemaInfo);
        }

        @Override
        public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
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

    public static final OsObjectSchemaInfo s;
    public a_2 q;
    public ProxyState<FooterElement> r;

    // Schema of the FooterElement table; "id" is the primary key.
    static {
        // The 10 is the expected property count and must match the ten builder.b calls that
        // follow.
        OsObjectSchemaInfo.b_2 builder = new OsObjectSchemaInfo.b_2("", "FooterElement", false, 10, 0);
        // Only "id" is marked as primary key; every other column is a nullable, non-indexed plain
        // value.
        builder.b("", "id", RealmFieldType.STRING, true, false, false);
        builder.b("", "applicationId", RealmFieldType.STRING, false, false, false);
        builder.b("", "applicationVersionId", RealmFieldType.STRING, false, false, false);
        builder.b("", "bodyHtml", RealmFieldType.STRING, false, false, false);
        builder.b("", "createDate", RealmFieldType.DATE, false, false, false);
        builder.b("", "link", RealmFieldType.STRING, false, false, false);
        builder.b("", "shopifyPageId", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "title", RealmFieldType.STRING, false, false, false);
        builder.b("", "updateDate", RealmFieldType.DATE, false, false, false);
        builder.b("", "active", RealmFieldType.BOOLEAN, false, false, false);
        s = builder.d();
    }

    public n3_2() {
        // r is still null when a constructor runs; z7 must have set it first, otherwise this call
        // throws NullPointerException.
        r.b();
    }

    @Override
    public void z7() {
        if (r != null) {
            return;
        }
        // The context must have been filled just before this proxy was created, as He does, or the
        // proxy ends up bound to whatever the context held last.
        final BaseRealm.b_2 realmObjectContext = BaseRealm.o.get();
        q = (a_2) realmObjectContext.c;

        r = new ProxyState<FooterElement>(this);
        r.d = realmObjectContext.a;
        r.c = realmObjectContext.b;
        r.e = realmObjectContext.d;
        r.f = realmObjectContext.e;
    }

    @Override
    public ProxyState<?> Ib() {
        return r;
    }

    @Override
    public String a() {
        // Every getter first calls r.d.d() on the realm before reading the row, and every setter
        // does so before writing outside object creation.
        r.d.d();
        return r.c.getString(q.e);
    }

    @Override
    public void b(String value) {
        if (r.b) {
            // Primary Key.
            return;
        }
        throw androidx.constraintlayout.core.motion.a_2.a(r.d, "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String q() {
        r.d.d();
        return r.c.getString(q.f);
    }

    @Override
    public void r(String value) {
        if (r.b) {
            if (r.e) {
                Row row = r.c;
                // Null clears the column by setting it to null, not by writing an empty string.
                if (value == null) {
                    row.getTable().I(q.f, row.getObjectKey(), true);
                    return;
                }
                row.getTable().J(q.f, row.getObjectKey(), value, true);
            }
            return;
        }
        r.d.d();
        if (value == null) {
            r.c.setNull(q.f);
            return;
        }
        r.c.setString(q.f, value);
    }

    @Override
    public String I() {
        r.d.d();
        return r.c.getString(q.g);
    }

    @Override
    public void H(String value) {
        if (r.b) {
            if (r.e) {
                Row row = r.c;
                if (value == null) {
                    row.getTable().I(q.g, row.getObjectKey(), true);
                    return;
                }
                row.getTable().J(q.g, row.getObjectKey(), value, true);
            }
            return;
        }
        r.d.d();
        if (value == null) {
            r.c.setNull(q.g);
            return;
        }
        r.c.setString(q.g, value);
    }

    @Override
    public String J() {
        r.d.d();
        return r.c.getString(q.h);
    }

    @Override
    public void d(String value) {
        if (r.b) {
            if (r.e) {
                Row row = r.c;
                if (value == null) {
                    row.getTable().I(q.l, row.getObjectKey(), true);
                    return;
                }
                row.getTable().J(q.l, row.getObjectKey(), value, true);
            }
            return;
        }
        r.d.d();
        if (value == null) {
            r.c.setNull(q.l);
            return;
        }
        r.c.setString(q.l, value);
    }

    @Override
    public Date i() {
        r.d.d();
        // Nullable date column: a null check comes first so a missing value reads as null.
        if (r.c.isNull(q.i)) {
            return null;
        }
        return r.c.getDate(q.i);
    }

    @Override
    public void m(Date value) {
        if (r.b) {
            if (r.e) {
                Row row = r.c;
                if (value == null) {
                    row.getTable().I(q.i, row.getObjectKey(), true);
                    return;
                }
                row.getTable().E(q.i, row.getObjectKey(), value, true);
            }
            return;
        }
        r.d.d();
        if (value == null) {
            r.c.setNull(q.i);
            return;
        }
        r.c.setDate(q.i, value);
    }

    @Override
    public String S() {
        r.d.d();
        return r.c.getString(q.j);
    }

    @Override
    public void T(String value) {
        if (r.b) {
            if (r.e) {
                Row row = r.c;
                if (value == null) {
                    row.getTable().I(q.j, row.getObjectKey(), true);
                    return;
                }
                row.getTable().J(q.j, row.getObjectKey(), value, true);
            }
            return;
        }
        r.d.d();
        if (value == null) {
            r.c.setNull(q.j);
            return;
        }
        r.c.setString(q.j, value);
    }

    @Override
    public Long k1() {
        r.d.d();
        // Boxed Long so an unset shopifyPageId reads as null rather than 0.
        if (r.c.isNull(q.k)) {
            return null;
        }
        return r.c.getLong(q.k);
    }

    @Override
    public void o4(Long value) {
        if (r.b) {
            if (r.e) {
                Row row = r.c;
                if (value == null) {
                    row.getTable().I(q.k, row.getObjectKey(), true);
                    return;
                }
                row.getTable().H(q.k, row.getObjectKey(), value, true);
            }
            return;
        }
        r.d.d();
        if (value == null) {
            r.c.setNull(q.k);
            return;
        }
        r.c.setLong(q.k, value);
    }

    @Override
    public String c() {
        r.d.d();
        return r.c.getString(q.l);
    }

    @Override
    public void c0(String value) {
        if (r.b) {
            if (r.e) {
                Row row = r.c;
                if (value == null) {
                    row.getTable().I(q.h, row.getObjectKey(), true);
                    return;
                }
                row.getTable().J(q.h, row.getObjectKey(), value, true);
            }
            return;
        }
        r.d.d();
        if (value == null) {
            r.c.setNull(q.h);
            return;
        }
        r.c.setString(q.h, value);
    }

    @Override
    public Date j() {
        r.d.d();
        if (r.c.isNull(q.m)) {
            return null;
        }
        return r.c.getDate(q.m);
    }

    @Override
    public void k(Date value) {
        if (r.b) {
            if (r.e) {
                Row row = r.c;
                if (value == null) {
                    row.getTable().I(q.m, row.getObjectKey(), true);
                    return;
                }
                row.getTable().E(q.m, row.getObjectKey(), value, true);
            }
            return;
        }
        r.d.d();
        if (value == null) {
            r.c.setNull(q.m);
            return;
        }
        r.c.setDate(q.m, value);
    }

    @Override
    public Boolean l() {
        r.d.d();
        // The boolean column is nullable, so three states are possible: true, false and null.
        if (r.c.isNull(q.n)) {
            return null;
        }
        return r.c.getBoolean(q.n);
    }

    @Override
    public void o(Boolean value) {
        if (r.b) {
            if (r.e) {
                Row row = r.c;
                if (value == null) {
                    row.getTable().I(q.n, row.getObjectKey(), true);
                    return;
                }
                row.getTable().D(q.n, row.getObjectKey(), value, true);
            }
            return;
        }
        r.d.d();
        if (value == null) {
            r.c.setNull(q.n);
            return;
        }
        r.c.setBoolean(q.n, value);
    }

    @SuppressWarnings("cast")
    public static FooterElement He(Realm realm, a_2 columnInfo, FooterElement object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed objects of this Realm are returned as they are.
        if (object instanceof RealmObjectProxy && !b1_2.Fe(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.Ib().d != null) {
                final BaseRealm otherRealm = proxy.Ib().d;
                // Objects from a realm on a different thread are refused.
                if (otherRealm.h != realm.h) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already managed by a realm at the same path is returned as it is,
                // without copying.
                if (otherRealm.i.c_3.equals(realm.i.c_3)) {
                    return object;
                }
            }
        }
        final BaseRealm.b_2 objectContext = BaseRealm.o.get();
        // The cache maps source objects to copies already made in this call chain, so an object
        // reached twice is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FooterElement) cachedRealmObject;
        }

        FooterElement realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.p.g(FooterElement.class);
            long pkColumnIndex = columnInfo.e;
            String value = object.a();
            long objKey = Table.NO_MATCH;
            // A null id is looked up as the row whose key is null, because the primary key column
            // accepts null.
            if (value == null) {
                objKey = table.i(pkColumnIndex);
            } else {
                objKey = table.j(pkColumnIndex, value);
            }
            // No row with this id exists, so the code falls through to insert a new row.
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.t(objKey);
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = Collections.<String>emptyList();
                    realmObject = new n3_2();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // The thread-local context is always cleared, even when creating the proxy
                    // throws.
                    objectContext.a();
                }
            }
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object.
            OsObjectBuilder builder = new OsObjectBuilder(realm.p.g(FooterElement.class), flags);
            // The builder rewrites all ten columns, so a null field in the source overwrites a
            // stored value with null.
            builder.K(columnInfo.e, object.a());
            builder.K(columnInfo.f, object.q());
            builder.K(columnInfo.g, object.I());
            builder.K(columnInfo.h, object.J());
            builder.d(columnInfo.i, object.i());
            builder.K(columnInfo.j, object.S());
            builder.u(columnInfo.k, object.k1());
            builder.K(columnInfo.l, object.c());
            builder.d(columnInfo.m, object.j());
            builder.c(columnInfo.n, object.l());
            // Q applies the values to the existing row, while O in the insert branch creates a new
            // row.
            builder.Q();
        } else {
            // Looked up again because the lookup in the update branch may have added this object
            // to the cache.
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (FooterElement) cachedCopy;
            } else {
                OsObjectBuilder builder = new OsObjectBuilder(realm.p.g(FooterElement.class), flags);

                // Add all non-"object reference" fields

                builder.K(columnInfo.e, object.a());

                builder.K(columnInfo.f, object.q());

                builder.K(columnInfo.g, object.I());

                builder.K(columnInfo.h, object.J());

                builder.d(columnInfo.i, object.i());

                builder.K(columnInfo.j, object.S());

                builder.u(columnInfo.k, object.k1());

                builder.K(columnInfo.l, object.c());

                builder.d(columnInfo.m, object.j());

                builder.c(columnInfo.n, object.l());

                UncheckedRow row = builder.O();
                BaseRealm.b_2 copyContext = BaseRealm.o.get();
                f1_2 schema = realm.p;
                // The schema is checked first so that the column info for FooterElement is
                // available.
                schema.a();
                ColumnInfo cti = schema.g.a(FooterElement.class);
                copyContext.a = realm;
                copyContext.b = row;
                copyContext.c = cti;
                copyContext.d = false;
                copyContext.e = Collections.<String>emptyList();
                realmObject = new n3_2();
                // The context is cleared right after the proxy is constructed, but not inside a
                // finally as in the update branch.
                copyContext.a();
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }

        return realmObject;
    }

    @Override
    public int hashCode() {
        String realmName = r.d.i.c_3;
        String tableName = r.c.getTable().r();
        long rowIndex = r.c.getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        n3_2 aFooterElement = (n3_2)o;

        BaseRealm realm = r.d;
        BaseRealm otherRealm = aFooterElement.r.d;
        String path = realm.i.c_3;
        String otherPath = otherRealm.i.c_3;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.B() != otherRealm.B()) return false;
        // Proxies from different versions of the same realm are not equal, even when they point to
        // the same row.
        if (!realm.k.getVersionID().equals(otherRealm.k.getVersionID())) return false;

        String tableName = r.c.getTable().r();
        String otherTableName = aFooterElement.r.c.getTable().r();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (r.c.getObjectKey() != aFooterElement.r.c.getObjectKey()) return false;

        return true;
    }
}
