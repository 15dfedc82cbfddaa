/*
 * Maps a Contact model onto one row of the "Contact" table, with seventeen properties: a string
 * primary key id, string, date and boolean fields, and a single link to a Location.
 * ContactColumnInfo resolves each property name to a column key, and every getter and setter reads
 * or writes the row through proxyState using those keys. A proxy has no state of its own until
 * realm$injectObjectContext copies realm, row, column info and flags out of the thread-local
 * BaseRealm.objectContext. Callers therefore fill that context, construct the proxy, then clear
 * it. copyOrUpdate turns any Contact, managed or not, into a managed one: it either overwrites the
 * row whose id matches or builds a new row, and it recurses into the linked Location through a
 * shared cache so each source object is copied once. createExpectedObjectSchemaInfo describes the
 * same seventeen properties as a schema description.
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
import model.Contact;
import model.Location;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Managed proxy of {@link Contact} backed by a row of the "Contact" table.
 */
public class ContactRealmProxy extends Contact
    implements RealmObjectProxy {

    /**
     * Built once, when the class is loaded, by createExpectedObjectSchemaInfo at the end of the
     * class, so its property list must stay in step with the column lookups in ContactColumnInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys of the "Contact" table.
     */
    public static final class ContactColumnInfo extends ColumnInfo {
        /**
         * Each field holds the key that addColumnDetails returned for the property of that name,
         * and every accessor in the outer class indexes the row through these keys. Adding a
         * property means adding a field here, a lookup in the constructor, a line in copy, and
         * raising the count of 17 in both places it appears.
         */
        public long idIndex;
        public long addressIndex;
        public long districtIDIndex;
        public long emailIndex;
        public long faxIndex;
        public long phoneIndex;
        public long titleIndex;
        public long applicationIdIndex;
        public long cityIdIndex;
        public long countryIdIndex;
        public long createDateIndex;
        public long locationIndex;
        public long updateDateIndex;
        public long activeIndex;
        public long districtNameIndex;
        public long cityNameIndex;
        public long countryNameIndex;

        public ContactColumnInfo(OsSchemaInfo schemaInfo) {
            // The 17 passed to super matches the seventeen addColumnDetails calls below and the
            // property count given to the schema builder in createExpectedObjectSchemaInfo.
            super(17, true);
            // All keys are looked up by name in the "Contact" object schema, so they do not depend
            // on column order. Each call passes the same string for both name arguments, because
            // Java field names and stored names agree for every property here.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Contact");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.addressIndex = addColumnDetails("address", "address", objectSchemaInfo);
            this.districtIDIndex = addColumnDetails("districtID", "districtID", objectSchemaInfo);
            this.emailIndex = addColumnDetails("email", "email", objectSchemaInfo);
            this.faxIndex = addColumnDetails("fax", "fax", objectSchemaInfo);
            this.phoneIndex = addColumnDetails("phone", "phone", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
            this.applicationIdIndex = addColumnDetails("applicationId", "applicationId", objectSchemaInfo);
            this.cityIdIndex = addColumnDetails("cityId", "cityId", objectSchemaInfo);
            this.countryIdIndex = addColumnDetails("countryId", "countryId", objectSchemaInfo);
            this.createDateIndex = addColumnDetails("createDate", "createDate", objectSchemaInfo);
            this.locationIndex = addColumnDetails("location", "location", objectSchemaInfo);
            this.updateDateIndex = addColumnDetails("updateDate", "updateDate", objectSchemaInfo);
            this.activeIndex = addColumnDetails("active", "active", objectSchemaInfo);
            this.districtNameIndex = addColumnDetails("districtName", "districtName", objectSchemaInfo);
            this.cityNameIndex = addColumnDetails("cityName", "cityName", objectSchemaInfo);
            this.countryNameIndex = addColumnDetails("countryName", "countryName", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is not a ContactColumnInfo.
            // Every key field is copied, so after the call dst resolves columns exactly as src
            // does. A field left out here would keep a stale key in dst.
            final ContactColumnInfo src = (ContactColumnInfo) rawSrc;
            final ContactColumnInfo dst = (ContactColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.addressIndex = src.addressIndex;
            dst.districtIDIndex = src.districtIDIndex;
            dst.emailIndex = src.emailIndex;
            dst.faxIndex = src.faxIndex;
            dst.phoneIndex = src.phoneIndex;
            dst.titleIndex = src.titleIndex;
            dst.applicationIdIndex = src.applicationIdIndex;
            dst.cityIdIndex = src.cityIdIndex;
            dst.countryIdIndex = src.countryIdIndex;
            dst.createDateIndex = src.createDateIndex;
            dst.locationIndex = src.locationIndex;
            dst.updateDateIndex = src.updateDateIndex;
            dst.activeIndex = src.activeIndex;
            dst.districtNameIndex = src.districtNameIndex;
            dst.cityNameIndex = src.cityNameIndex;
            dst.countryNameIndex = src.countryNameIndex;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext fills them, and every getter and
     * setter dereferences them without a null check. A proxy is therefore only usable once
     * injection has run.
     */
    public ContactColumnInfo columnInfo;
    public ProxyState<Contact> proxyState;

    public ContactRealmProxy() {
        // proxyState must already be set when this line runs, or it throws NullPointerException.
        // copyOrUpdate prepares the thread-local context just before each constructor call for
        // that reason. Once construction is marked finished, the setters take their normal path
        // instead of the construction-time branch.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes injection idempotent: a second call keeps the state from the
        // first one rather than rebinding the proxy to whatever the context now holds.
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so only values set on this thread are seen. Each value is
        // copied into this proxy because the callers in copyOrUpdate clear the context right after
        // construction.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (ContactColumnInfo) context.columnInfo;

        this.proxyState = new ProxyState<Contact>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @Override
    public String getId() {
        // Every getter checks that the Realm is still usable before it touches the row. A closed
        // Realm therefore fails here instead of inside the row access.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.idIndex);
    }

    @Override
    public void setId(String value) {
        // The primary key can only be set while the object is under construction.
        if (!proxyState.underConstruction) {
            // After construction this setter always throws, after the validity check, and the
            // value is never written. During construction it returns without writing, because
            // copyOrUpdate puts the id into the new row through OsObjectBuilder instead.
            proxyState.realm.checkIfValid();
            throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String getAddress() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.addressIndex);
    }

    @Override
    public void setAddress(String value) {
        // All non-key setters follow this split. During construction, the value is dropped when
        // acceptDefaultValue is false, as it always is in copyOrUpdate; otherwise it is written
        // through the table by object key. After construction, the Realm is checked first, then
        // the row column is set or nulled.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                // A null argument clears the column rather than storing an empty string; the
                // getter then returns null for it.
                row.getTable().setNull(columnInfo.addressIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.addressIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            // The early return keeps setString from ever receiving null; null values only reach
            // the row through setNull.
            proxyState.row.setNull(columnInfo.addressIndex);
            return;
        }
        proxyState.row.setString(columnInfo.addressIndex, value);
    }

    @Override
    public String getDistrictID() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.districtIDIndex);
    }

    @Override
    public void setDistrictID(String value) {
        // Same construction-time and normal-path split as setAddress, targeting the districtID
        // column.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.districtIDIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.districtIDIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        // A null districtID is stored as a null column, so getDistrictID returns null afterwards.
        if (value == null) {
            proxyState.row.setNull(columnInfo.districtIDIndex);
            return;
        }
        proxyState.row.setString(columnInfo.districtIDIndex, value);
    }

    @Override
    public String getEmail() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.emailIndex);
    }

    @Override
    public void setEmail(String value) {
        // Email follows the same three cases: dropped while under construction without default
        // values, written by object key during construction, or written through the row
        // afterwards.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.emailIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.emailIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.emailIndex);
            return;
        }
        proxyState.row.setString(columnInfo.emailIndex, value);
    }

    @Override
    public String getFax() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.faxIndex);
    }

    @Override
    public void setFax(String value) {
        // Under construction with acceptDefaultValue false, as copyOrUpdate sets it, this call has
        // no effect on the fax column.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.faxIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.faxIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.faxIndex);
            return;
        }
        proxyState.row.setString(columnInfo.faxIndex, value);
    }

    @Override
    public String getPhone() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.phoneIndex);
    }

    @Override
    public void setPhone(String value) {
        // Phone uses the same pattern. Outside construction, a closed Realm makes checkIfValid
        // fail before any write.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.phoneIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.phoneIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.phoneIndex);
            return;
        }
        proxyState.row.setString(columnInfo.phoneIndex, value);
    }

    @Override
    public String getTitle() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.titleIndex);
    }

    @Override
    public void setTitle(String value) {
        // Title uses the same pattern. Passing null clears the column in both the construction and
        // normal branches.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.titleIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.titleIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.titleIndex);
            return;
        }
        proxyState.row.setString(columnInfo.titleIndex, value);
    }

    @Override
    public String getApplicationId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.applicationIdIndex);
    }

    @Override
    public void setApplicationId(String value) {
        // applicationId is a plain string column here, not a link, so it is written with setString
        // like the other text fields.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.applicationIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.applicationIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.applicationIdIndex);
            return;
        }
        proxyState.row.setString(columnInfo.applicationIdIndex, value);
    }

    @Override
    public String getCityId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.cityIdIndex);
    }

    @Override
    public void setCityId(String value) {
        // cityId is a plain string column set with the same construction-aware logic. It does not
        // link to another table.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.cityIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.cityIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.cityIdIndex);
            return;
        }
        proxyState.row.setString(columnInfo.cityIdIndex, value);
    }

    @Override
    public String getCountryId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.countryIdIndex);
    }

    @Override
    public void setCountryId(String value) {
        // countryId follows the same pattern as cityId.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.countryIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.countryIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.countryIdIndex);
            return;
        }
        proxyState.row.setString(columnInfo.countryIdIndex, value);
    }

    @Override
    public Date getCreateDate() {
        proxyState.realm.checkIfValid();
        // The null test comes first so that an empty date column yields null rather than a value
        // read from an unset cell.
        if (proxyState.row.isNull(columnInfo.createDateIndex)) {
            return null;
        }
        return proxyState.row.getDate(columnInfo.createDateIndex);
    }

    @Override
    public void setCreateDate(Date value) {
        // Dates use the same split as the string setters, only with setDate. A null Date clears
        // the column.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.createDateIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.createDateIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.createDateIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.createDateIndex, value);
    }

    @Override
    public Location getLocation() {
        proxyState.realm.checkIfValid();
        // An unset link returns null. Otherwise the stored object key is resolved to a managed
        // Location belonging to this same Realm.
        if (proxyState.row.isNullLink(columnInfo.locationIndex)) {
            return null;
        }
        return proxyState.realm.get(Location.class, proxyState.row.getLink(columnInfo.locationIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void setLocation(Location value) {
        // The cast to Realm is needed for copyToRealm further down, which is only reached during
        // construction.
        Realm realm = (Realm) proxyState.realm;
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            // A "location" entry in excludeFields skips the link entirely. copyOrUpdate in this
            // file always injects an empty list, so this skip does not happen for proxies built
            // there.
            if (proxyState.excludeFields.contains("location")) {
                return;
            }
            // Unmanaged objects are copied into the Realm before they are linked.
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.row;
            if (value == null) {
                // A null value clears the link rather than pointing at any row.
                row.nullifyLink(columnInfo.locationIndex);
                return;
            }
            // The target is validated before its object key is stored in the link column.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.locationIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey(), true);
            return;
        }

        // Outside construction there is no copyToRealm step, so value must already be a managed
        // proxy; the cast on the last line depends on that. copyOrUpdate relies on this path,
        // because its new proxies have already finished construction when setLocation is called on
        // them.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.locationIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.locationIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
    }

    @Override
    public Date getUpdateDate() {
        proxyState.realm.checkIfValid();
        // As with createDate, a null column is reported as null before any read is attempted.
        if (proxyState.row.isNull(columnInfo.updateDateIndex)) {
            return null;
        }
        return proxyState.row.getDate(columnInfo.updateDateIndex);
    }

    @Override
    public void setUpdateDate(Date value) {
        // Same date-setting logic as setCreateDate, applied to the updateDate column.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.updateDateIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.updateDateIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.updateDateIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.updateDateIndex, value);
    }

    @Override
    public Boolean getActive() {
        proxyState.realm.checkIfValid();
        // The return type is Boolean rather than boolean, so the column can hold null. The check
        // returns null for an empty column instead of unboxing a value.
        if (proxyState.row.isNull(columnInfo.activeIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.activeIndex);
    }

    @Override
    public void setActive(Boolean value) {
        // A null Boolean clears the column; any other value is unboxed and passed to setBoolean.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.activeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.activeIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.activeIndex);
            return;
        }
        proxyState.row.setBoolean(columnInfo.activeIndex, value);
    }

    @Override
    public String getDistrictName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.districtNameIndex);
    }

    @Override
    public void setDistrictName(String value) {
        // Same pattern as the other string setters, for the districtName column.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.districtNameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.districtNameIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.districtNameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.districtNameIndex, value);
    }

    @Override
    public String getCityName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.cityNameIndex);
    }

    @Override
    public void setCityName(String value) {
        // cityName uses the same construction-aware string setter logic.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.cityNameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.cityNameIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.cityNameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.cityNameIndex, value);
    }

    @Override
    public String getCountryName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.countryNameIndex);
    }

    @Override
    public void setCountryName(String value) {
        // countryName is the last string column and is set the same way.
        if (proxyState.underConstruction) {
            if (!(proxyState.acceptDefaultValue)) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.countryNameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.countryNameIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.countryNameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.countryNameIndex, value);
    }

    @SuppressWarnings("ReferenceEquality")
    public static Contact copyOrUpdate(Realm realm, ContactColumnInfo columnInfo, Contact object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed, unfrozen object from this thread and the same file is returned unchanged. One
        // from another thread throws, and one from a different file falls through and is copied.
        // Frozen objects are always copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().realm != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }

        // The context is fetched once here and reused by the update branch. The create branch
        // fetches the same thread-local again before constructing its proxy.
        final ThreadLocal objectContext = BaseRealm.objectContext;
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) objectContext.get();

        // The cache maps each source object to the proxy already made for it during this copy. An
        // object reached twice, for example through a cycle, yields the same managed Contact.
        RealmObjectProxy existingRow = cache.get(object);
        if (existingRow != null) {
            return (Contact) existingRow;
        }

        Contact realmObject;
        boolean canUpdate;
        // The update path looks for an existing row by primary key, using findFirstNull when id is
        // null. For example, with id "c1" absent the lookup gives -1, so canUpdate is false and a
        // new row is created below, exactly as when update is false.
        if (update) {
            Table table = realm.schema.getTable(Contact.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.getId();
            long objKey;
            if (value == null) {
                objKey = table.findFirstNull(pkColumnIndex);
            } else {
                objKey = table.findFirstString(pkColumnIndex, value);
            }
            if (objKey == -1L) {
                realmObject = null;
                canUpdate = false;
            } else {
                // The finally block clears the context even if construction throws, so a stale row
                // or column info cannot leak into the next proxy built on this thread.
                try {
                    UncheckedRow row = table.getUncheckedRow(objKey);
                    List<String> excludeFields = Collections.<String> emptyList();
                    context.realm = realm;
                    context.row = row;
                    context.columnInfo = columnInfo;
                    context.acceptDefaultValue = false;
                    context.excludeFields = excludeFields;
                    realmObject = new io.realm.ContactRealmProxy();
                    // The proxy for the existing row is cached before any field is written. A
                    // nested Location copy that leads back to this object then reuses it instead
                    // of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    context.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
            realmObject = null;
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object.
            Table table = realm.schema.getTable(Contact.class);
            // Every column is added, with the id first, and the builder then writes them over the
            // existing object in one step. realmObject stays the proxy created above, bound to
            // that same row.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.addString(columnInfo.idIndex, object.getId());
            builder.addString(columnInfo.addressIndex, object.getAddress());
            builder.addString(columnInfo.districtIDIndex, object.getDistrictID());
            builder.addString(columnInfo.emailIndex, object.getEmail());
            builder.addString(columnInfo.faxIndex, object.getFax());
            builder.addString(columnInfo.phoneIndex, object.getPhone());
            builder.addString(columnInfo.titleIndex, object.getTitle());
            builder.addString(columnInfo.applicationIdIndex, object.getApplicationId());
            builder.addString(columnInfo.cityIdIndex, object.getCityId());
            builder.addString(columnInfo.countryIdIndex, object.getCountryId());
            builder.addDate(columnInfo.createDateIndex, object.getCreateDate());
            Location locationObj = object.getLocation();
            if (locationObj == null) {
                builder.addNull(columnInfo.locationIndex);
            } else {
                // A Location already copied in this pass is reused from the cache; otherwise it is
                // copied with update forced to true, so a Location with a matching key is
                // overwritten too.
                Location cachelocation = (Location) cache.get(locationObj);
                if (cachelocation != null) {
                    builder.addObject(columnInfo.locationIndex, cachelocation);
                } else {
                    long locationIndex = columnInfo.locationIndex;
                    RealmSchema schema = realm.schema;
                    schema.checkIndices();
                    builder.addObject(locationIndex, LocationRealmProxy.copyOrUpdate(realm, (LocationRealmProxy.LocationColumnInfo) schema.columnIndices.getColumnInfo(Location.class), locationObj, true, cache, flags));
                }
            }
            builder.addDate(columnInfo.updateDateIndex, object.getUpdateDate());
            builder.addBoolean(columnInfo.activeIndex, object.getActive());
            builder.addString(columnInfo.districtNameIndex, object.getDistrictName());
            builder.addString(columnInfo.cityNameIndex, object.getCityName());
            builder.addString(columnInfo.countryNameIndex, object.getCountryName());
            builder.updateExistingTopLevelObject();
        } else {
            // Reached when update is false, or when no row had the given id.
            RealmObjectProxy cachedRealmObject = cache.get(object);
            if (cachedRealmObject != null) {
                realmObject = (Contact) cachedRealmObject;
            } else {
                Table table = realm.schema.getTable(Contact.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, flags);

                // Add all non-"object reference" fields
                builder.addString(columnInfo.idIndex, object.getId());
                builder.addString(columnInfo.addressIndex, object.getAddress());
                builder.addString(columnInfo.districtIDIndex, object.getDistrictID());
                builder.addString(columnInfo.emailIndex, object.getEmail());
                builder.addString(columnInfo.faxIndex, object.getFax());
                builder.addString(columnInfo.phoneIndex, object.getPhone());
                builder.addString(columnInfo.titleIndex, object.getTitle());
                builder.addString(columnInfo.applicationIdIndex, object.getApplicationId());
                builder.addString(columnInfo.cityIdIndex, object.getCityId());
                builder.addString(columnInfo.countryIdIndex, object.getCountryId());
                builder.addDate(columnInfo.createDateIndex, object.getCreateDate());
                builder.addDate(columnInfo.updateDateIndex, object.getUpdateDate());
                builder.addBoolean(columnInfo.activeIndex, object.getActive());
                builder.addString(columnInfo.districtNameIndex, object.getDistrictName());
                builder.addString(columnInfo.cityNameIndex, object.getCityName());
                builder.addString(columnInfo.countryNameIndex, object.getCountryName());

                // Create the underlying object and cache it before setting any object references.
                // This will allow us to break any circular dependencies by using the object cache.
                UncheckedRow row = builder.createNewObject();
                // The proxy gets its column info from the schema's column indices, not from the
                // columnInfo argument. Both are expected to describe the same table.
                BaseRealm.RealmObjectContext realmContext = (BaseRealm.RealmObjectContext) objectContext.get();
                RealmSchema schema = realm.schema;
                schema.checkIndices();
                ColumnInfo realmObjectContext = schema.columnIndices.getColumnInfo(Contact.class);
                List<String> excludeFields = Collections.<String> emptyList();
                realmContext.realm = realm;
                realmContext.row = row;
                realmContext.columnInfo = realmObjectContext;
                realmContext.acceptDefaultValue = false;
                realmContext.excludeFields = excludeFields;
                io.realm.ContactRealmProxy realmObjectCopy = new io.realm.ContactRealmProxy();
                realmObject = realmObjectCopy;
                // Clearing happens right after construction and before setLocation, so nested
                // copyOrUpdate calls for Location start from an empty context.
                realmContext.clear();
                // Caching the new proxy before the link is set is what breaks cycles: a Location
                // that refers back to this Contact finds it in the cache.
                cache.put(object, realmObjectCopy);

                // Finally set the field that references another Realm object
                Location locationObj = object.getLocation();
                if (locationObj == null) {
                    // realmObjectCopy has finished construction, so this goes through the normal
                    // setter path: a validity check, then the link is cleared on the row.
                    realmObjectCopy.setLocation(null);
                } else {
                    // A cached Location is already managed, which satisfies the cast inside
                    // setLocation.
                    Location cachelocation = (Location) cache.get(locationObj);
                    if (cachelocation != null) {
                        realmObjectCopy.setLocation(cachelocation);
                    } else {
                        RealmSchema locationSchema = realm.schema;
                        locationSchema.checkIndices();
                        // The caller's update flag is passed on, so a nested Location is only
                        // matched and overwritten when an update was requested.
                        realmObjectCopy.setLocation(LocationRealmProxy.copyOrUpdate(realm, (LocationRealmProxy.LocationColumnInfo) locationSchema.columnIndices.getColumnInfo(Location.class), locationObj, update, cache, flags));
                    }
                }
            }
        }
        // One of three results: the proxy bound to the existing row, or the proxy of a newly
        // created row. The early returns above cover an already managed object in the same file
        // and a cache hit.
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object is described without touching its row, since any getter would fail on
        // it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output has the form "Contact = proxy[{id:c1},{address:null},...]", with one braced
        // pair per property in schema order. Most getters are called twice, once for the null test
        // and once for the value.
        StringBuilder stringBuilder = new StringBuilder("Contact = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId() != null ? getId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(getAddress() != null ? getAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{districtID:");
        stringBuilder.append(getDistrictID() != null ? getDistrictID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(getEmail() != null ? getEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fax:");
        stringBuilder.append(getFax() != null ? getFax() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone:");
        stringBuilder.append(getPhone() != null ? getPhone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{applicationId:");
        stringBuilder.append(getApplicationId() != null ? getApplicationId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityId:");
        stringBuilder.append(getCityId() != null ? getCityId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryId:");
        stringBuilder.append(getCountryId() != null ? getCountryId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createDate:");
        stringBuilder.append(getCreateDate() != null ? getCreateDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        // Only the type name is printed for a set link, so the Location itself is not read or
        // expanded.
        stringBuilder.append(getLocation() != null ? "Location" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateDate:");
        stringBuilder.append(getUpdateDate() != null ? getUpdateDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{active:");
        stringBuilder.append(getActive() != null ? getActive() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{districtName:");
        stringBuilder.append(getDistrictName() != null ? getDistrictName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityName:");
        stringBuilder.append(getCityName() != null ? getCityName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryName:");
        stringBuilder.append(getCountryName() != null ? getCountryName() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash combines the file path, the table name and the object key, which are the same
        // inputs equals compares, apart from frozen state and version.
        String realmPath = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getObjectKey();

        int result = 17;
        result = 31 * result + ((realmPath != null) ? realmPath.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded into 32 bits by XOR-ing its halves. A key of 5 gives 5, while
        // 4294967297 (2^32 + 1) gives 2^32, which becomes 0 after the int cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an unmanaged Contact never equals a proxy, even with
        // identical field values.
        if (o == null || ContactRealmProxy.class != o.getClass()) return false;

        ContactRealmProxy aContact = (ContactRealmProxy)o;

        BaseRealm realm = proxyState.realm;
        BaseRealm otherRealm = aContact.proxyState.realm;

        String path = realm.configuration.canonicalPath;
        String otherPath = otherRealm.configuration.canonicalPath;
        // The path comparison is null-safe: two null paths count as equal, while one null path
        // does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Frozen state and the read version must both match. The same row seen at two different
        // versions therefore compares unequal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID()) == false) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aContact.proxyState.row.getTable().getName();
        // Table names are compared null-safely, in the same way as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With file, version and table equal, identity reduces to the object key of the row.
        return proxyState.row.getObjectKey() == aContact.proxyState.row.getObjectKey();
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 17 matches the persisted properties added below and the count given to
        // ContactColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Contact", false, 17, 0);
        // Only id passes true in its first flag. This is the column that setId refuses to change
        // and that copyOrUpdate searches with findFirstString.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "address", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "districtID", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "email", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fax", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "phone", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "applicationId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "cityId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "countryId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "createDate", RealmFieldType.DATE, false, false, false);
        // location is declared as an OBJECT link to the "Location" class. It is the one column
        // that getLocation and setLocation access through link calls rather than value setters.
        builder.addPersistedLinkProperty("", "location", RealmFieldType.OBJECT, "Location");
        builder.addPersistedProperty("", "updateDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "active", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "districtName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "cityName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "countryName", RealmFieldType.STRING, false, false, false);
        // The result is stored once in expectedObjectSchemaInfo when the class is loaded.
        return builder.build();
    }
}
