/*
 * Binds the Showcase model to a row in a Realm table. A static block declares the table's eight
 * columns, ShowcaseColumnInfo resolves their keys, and each getter and setter reads or writes the
 * bound row through proxyState. A proxy is not filled in by its constructor: copyOrUpdate and copy
 * first load the realm, row, column info and default-value flags into the thread's
 * BaseRealm.objectContext, then construct the proxy so realm$injectObjectContext can pick them up,
 * then clear the context. copyOrUpdate returns an object already managed by this Realm, or binds
 * to the existing row with the same id and rewrites it through update, or inserts a new row
 * through copy. A shared cache map runs through the two link lists, so an object already copied in
 * the same call tree is reused instead of copied again.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses the model, so a managed instance can be handed out wherever a model.Showcase is
 * expected, with every accessor redirected to the database row.
 */
public class ShowcaseRealmProxy extends model.Showcase
        implements RealmObjectProxy {

    /**
     * Describes the Showcase table; it is built once in the static block below and shared by every
     * instance.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    /**
     * Column keys for this table, taken from the object context at injection and used by every
     * accessor.
     */
    public ShowcaseColumnInfo columnInfo;
    public ProxyState<model.Showcase> proxyState;
    /**
     * Created by getGroup on first use and reused afterwards, so repeated calls return the same
     * live list over the row's links.
     */
    public RealmList<model.ShowcaseGroupElementModel> groupList;
    /**
     * Created by getShowcaseItemList on first use and reused afterwards, in the same way as
     * groupList.
     */
    public RealmList<model.ProductDetails> showcaseItemListField;

    static {
        // Declares the table Showcase with 8 persisted properties and no computed ones. That count
        // must match the addPersisted calls below and the 8 passed to ShowcaseColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Showcase", false, 8, 0);
        // The three flags after the type are primary key, indexed and required. id is the only
        // primary key, and copyOrUpdate relies on this when it searches for an existing row by id.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
        // The link lists target the tables ShowcaseGroupElement and ShowcaseItem. In copy and
        // update, items of the Java classes ShowcaseGroupElementModel and ProductDetails are
        // passed to ShowcaseGroupElementRealmProxy and ShowcaseItemRealmProxy.
        builder.addPersistedLinkProperty("", "group", RealmFieldType.LIST, "ShowcaseGroupElement");
        builder.addPersistedLinkProperty("", "showcaseItemList", RealmFieldType.LIST, "ShowcaseItem");
        // featured and scrollAllTabs are the only required columns, which matches their primitive
        // boolean accessors; the four string columns may hold null.
        builder.addPersistedProperty("", "featured", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "scrollAllTabs", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "publishDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "expireDate", RealmFieldType.STRING, false, false, false);
        schemaInfo = builder.build();
    }

    @SuppressWarnings("WeakerAccess")
    public static final class ShowcaseColumnInfo extends ColumnInfo {
        public long idIndex;
        public long titleIndex;
        public long groupIndex;
        public long showcaseItemListIndex;
        public long featuredIndex;
        public long scrollAllTabsIndex;
        public long publishDateIndex;
        public long expireDateIndex;

        public ShowcaseColumnInfo(OsSchemaInfo schemaInfo) {
            // Reserves room for eight column entries, one for each property declared in the static
            // block.
            super(8, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Showcase");
            // addColumnDetails finds the property by name in the Showcase object schema and
            // returns its column key.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
            this.groupIndex = addColumnDetails("group", "group", objectSchemaInfo);
            this.showcaseItemListIndex = addColumnDetails("showcaseItemList", "showcaseItemList", objectSchemaInfo);
            this.featuredIndex = addColumnDetails("featured", "featured", objectSchemaInfo);
            this.scrollAllTabsIndex = addColumnDetails("scrollAllTabs", "scrollAllTabs", objectSchemaInfo);
            this.publishDateIndex = addColumnDetails("publishDate", "publishDate", objectSchemaInfo);
            this.expireDateIndex = addColumnDetails("expireDate", "expireDate", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ShowcaseColumnInfo src = (ShowcaseColumnInfo) rawSrc;
            final ShowcaseColumnInfo dst = (ShowcaseColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.titleIndex = src.titleIndex;
            dst.groupIndex = src.groupIndex;
            dst.showcaseItemListIndex = src.showcaseItemListIndex;
            dst.featuredIndex = src.featuredIndex;
            dst.scrollAllTabsIndex = src.scrollAllTabsIndex;
            dst.publishDateIndex = src.publishDateIndex;
            dst.expireDateIndex = src.expireDateIndex;
        }
    }

    public ShowcaseRealmProxy() {
        // Ends the under-construction phase; setters called after this take the managed write
        // path. proxyState must already be set by realm$injectObjectContext at this point, or this
        // line throws a NullPointerException.
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        // A second call does nothing, so the context captured by the first call stays in effect.
        if (proxyState != null) {
            return;
        }
        // Reads the per-thread context that copyOrUpdate and copy fill just before they call the
        // constructor.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (ShowcaseColumnInfo) context.columnInfo;

        // Every value is copied out of the context now, because the callers clear it right after
        // construction.
        this.proxyState = new ProxyState<model.Showcase>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @SuppressWarnings("cast")
    @Override
    public String getId() {
        // checkIfValid runs before any row access, so a closed Realm or a call from the wrong
        // thread fails here rather than inside the row read.
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.idIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void setId(String value) {
        // The primary key can only be touched while the proxy is under construction, and even then
        // nothing is written here: the id reaches the row through the OsObjectBuilder in copy and
        // update.
        if (!proxyState.underConstruction) {
            // Primary Key
            throw androidx.constraintlayout.core.motion.a_2.a(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String getTitle() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.titleIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void setTitle(String value) {
        // During construction the write is skipped when acceptDefaultValue is false, which is how
        // copyOrUpdate and copy set it. Otherwise it goes straight to the table, marked as a
        // default value, and returns without the validity check.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.titleIndex, row.getObjectKey(), true);
                return;
            }

            row.getTable().setString(columnInfo.titleIndex, row.getObjectKey(), value, true);
            return;
        }


        // Normal path for a finished object: check the Realm, then store null or the string on the
        // row.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.titleIndex);
            return;
        }

        proxyState.row.setString(columnInfo.titleIndex, value);
    }

    @Override
    public RealmList<model.ShowcaseGroupElementModel> getGroup() {
        proxyState.realm.checkIfValid();

        // The list wraps the row's native link list, so it shows later writes without being
        // rebuilt.
        if (groupList == null) {
            groupList = new RealmList<model.ShowcaseGroupElementModel>(model.ShowcaseGroupElementModel.class, proxyState.row.getModelList(columnInfo.groupIndex), proxyState.realm);
        }
        return groupList;
    }

    @Override
    public void setGroup(RealmList<model.ShowcaseGroupElementModel> value) {
        // Under construction the list is ignored unless default values are accepted and the field
        // is not excluded. In that case it is first prepared below and then falls through to the
        // same write path that finished objects use.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("group")) {
                return;
            }
            // Builds a new list that keeps null entries and existing proxies as they are and
            // copies every other item into this Realm with copyToRealm; the caller's list is not
            // changed.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.realm;
                RealmList<model.ShowcaseGroupElementModel> original = value;
                value = new RealmList<model.ShowcaseGroupElementModel>();
                for (java.util.Iterator<model.ShowcaseGroupElementModel> it = original.iterator(); it.hasNext(); ) {
                    model.ShowcaseGroupElementModel item = it.next();
                    if (item == null || item instanceof RealmObjectProxy) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        OsList modelList = proxyState.row.getModelList(columnInfo.groupIndex);
        // A null list or a size mismatch clears the stored links and appends each item again;
        // equal sizes overwrite slot by slot. For example, with 3 stored links, a new list of 3
        // replaces positions 0 to 2 in place, a new list of 2 empties the list and appends 2, and
        // null leaves it empty.
        if (value == null || value.size() != modelList.size()) {
            modelList.removeAll();
            if (value == null) {
                return;
            }
            // The index moves forward by the value the call returns, not by i++.
            for (int i = 0; i < value.size(); ) {
                model.ShowcaseGroupElementModel linkedObject = value.get(i);
                // Each element is checked against this Realm before the cast to RealmObjectProxy,
                // which assumes a managed object.
                proxyState.checkValidObject(linkedObject);
                // adds the linked row to the list and returns the next index
                i = androidx.concurrent.futures.a_2.a(((RealmObjectProxy) linkedObject).realmGet$proxyState().row, modelList, i, 1);
            }
        } else {
            // With equal sizes no links are removed first; each position is overwritten in turn.
            for (int i = 0; i < value.size(); ) {
                model.ShowcaseGroupElementModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // puts the linked row at this index and returns the next index
                i = androidx.constraintlayout.core.a_2.a(((RealmObjectProxy) linkedObject).realmGet$proxyState().row, modelList, i, i, 1);
            }
        }
    }

    @Override
    public RealmList<model.ProductDetails> getShowcaseItemList() {
        proxyState.realm.checkIfValid();

        if (showcaseItemListField == null) {
            showcaseItemListField = new RealmList<model.ProductDetails>(model.ProductDetails.class, proxyState.row.getModelList(columnInfo.showcaseItemListIndex), proxyState.realm);
        }
        return showcaseItemListField;
    }

    @Override
    public void setShowcaseItemList(RealmList<model.ProductDetails> value) {
        // Same preparation as in setGroup, but items are copied with copyToRealmOrUpdate, so an
        // item whose primary key already exists updates that row instead of being inserted again.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("showcaseItemList")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.realm;
                RealmList<model.ProductDetails> original = value;
                value = new RealmList<model.ProductDetails>();
                for (java.util.Iterator<model.ProductDetails> it = original.iterator(); it.hasNext(); ) {
                    model.ProductDetails item = it.next();
                    if (item == null || item instanceof RealmObjectProxy) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        OsList modelList = proxyState.row.getModelList(columnInfo.showcaseItemListIndex);
        // Same replace-or-overwrite rule as setGroup, applied to the showcaseItemList links.
        if (value == null || value.size() != modelList.size()) {
            modelList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < value.size(); ) {
                model.ProductDetails linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // adds the linked row to the list and returns the next index
                i = androidx.concurrent.futures.a_2.a(((RealmObjectProxy) linkedObject).realmGet$proxyState().row, modelList, i, 1);
            }
        } else {
            for (int i = 0; i < value.size(); ) {
                model.ProductDetails linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // puts the linked row at this index and returns the next index
                i = androidx.constraintlayout.core.a_2.a(((RealmObjectProxy) linkedObject).realmGet$proxyState().row, modelList, i, i, 1);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public boolean isFeatured() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.featuredIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void setFeatured(boolean value) {
        // A required column, so there is no null branch. During construction the value is written
        // as a default only when default values are accepted.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.featuredIndex, row.getObjectKey(), value, true);
            return;
        }


        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.featuredIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean isScrollAllTabs() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.scrollAllTabsIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void setScrollAllTabs(boolean value) {
        // Same construction rule as setFeatured, for the scrollAllTabs column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.scrollAllTabsIndex, row.getObjectKey(), value, true);
            return;
        }


        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.scrollAllTabsIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getPublishDate() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.publishDateIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void setPublishDate(String value) {
        // Same construction and null handling as setTitle, for the nullable publishDate column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.publishDateIndex, row.getObjectKey(), true);
                return;
            }

            row.getTable().setString(columnInfo.publishDateIndex, row.getObjectKey(), value, true);
            return;
        }


        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.publishDateIndex);
            return;
        }

        proxyState.row.setString(columnInfo.publishDateIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getExpireDate() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.expireDateIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void setExpireDate(String value) {
        // Same construction and null handling as setTitle, for the nullable expireDate column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.expireDateIndex, row.getObjectKey(), true);
                return;
            }

            row.getTable().setString(columnInfo.expireDateIndex, row.getObjectKey(), value, true);
            return;
        }


        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.expireDateIndex);
            return;
        }

        proxyState.row.setString(columnInfo.expireDateIndex, value);
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public ProxyState<?> realmGet$proxyState() {
        // Gives copy helpers and other proxies access to this object's realm and row, for example
        // in checkValidObject and the list writers.
        return proxyState;
    }

    @SuppressWarnings("cast")
    public static model.Showcase copyOrUpdate(Realm realm, ShowcaseColumnInfo columnInfo, model.Showcase object,
            boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags
    ) {
        // Fast path for an unfrozen object that is already managed. It throws if that object's
        // Realm runs on another thread, and it returns the object unchanged if its Realm file has
        // the same canonical path as this one.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().realm != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.configuration.canonicalPath.equals(
                    realm.configuration.canonicalPath)) {
                // Fast pass - correct Realm.
                return object;
            }
        }
        model.Showcase result = null;
        // canUpdate starts as the caller's request and is turned off when no row with this id
        // exists.
        boolean canUpdate = update;
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // The cache maps source objects to the managed copies made earlier in this call tree, so
        // shared or cyclic references resolve to one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (model.Showcase) cachedRealmObject;
        }

        if (canUpdate) {
            Table table = realm.schema.getTable(model.Showcase.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.getId();
            // The row is found by primary key: a null id is matched with findFirstNull and any
            // other id with findFirstString. A result of -1 means no such row exists, so the
            // object is inserted instead.
            long rowIndex = value == null ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, value);
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // Binds a new proxy to the found row by loading it into the thread context
                    // just before the constructor runs. The proxy is cached before update runs, so
                    // links inside its lists that lead back to this object reuse it.
                    context.realm = realm;
                    context.row = table.getUncheckedRow(rowIndex);
                    context.columnInfo = columnInfo;
                    context.acceptDefaultValue = false;
                    context.excludeFields = Collections.<String>emptyList();
                    result = new ShowcaseRealmProxy();
                    cache.put(object, (RealmObjectProxy) result);
                } finally {
                    // Clearing in finally means a failed construction does not leave stale row
                    // data in the thread's context.
                    context.clear();
                }
            }
        }

        if (canUpdate) {
            return update(realm, (ShowcaseColumnInfo) columnInfo, result, object, cache, flags);
        } else {
            // copy still receives the caller's update flag, so linked children can be updated even
            // though this row is new.
            return copy(realm, (ShowcaseColumnInfo) columnInfo, object, update, cache, flags);
        }
    }

    private static model.Showcase copy(Realm realm, ShowcaseColumnInfo columnInfo, model.Showcase newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the earlier copy if this source object was already handled in the same call
        // tree.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (model.Showcase) cachedRealmObject;
        }

        Table table = realm.schema.getTable(model.Showcase.class);
        // All scalar fields, the id included, go into one builder, so the row is created with
        // every one of them set at once.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, newObject.getId());
        builder.addString(columnInfo.titleIndex, newObject.getTitle());
        builder.addBoolean(columnInfo.featuredIndex, newObject.isFeatured());
        builder.addBoolean(columnInfo.scrollAllTabsIndex, newObject.isScrollAllTabs());
        builder.addString(columnInfo.publishDateIndex, newObject.getPublishDate());
        builder.addString(columnInfo.expireDateIndex, newObject.getExpireDate());

        // Create the underlying object and cache it before setting any object/objectlist references
        UncheckedRow row = builder.createNewObject();
        ShowcaseRealmProxy realmObjectCopy;
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        RealmSchema schemaHolder = realm.schema;
        schemaHolder.checkIndices();
        // The new proxy is given the column info held by the schema, not the columnInfo parameter.
        ColumnInfo showcaseColumnInfo = schemaHolder.columnIndices.getColumnInfo(model.Showcase.class);
        objectContext.realm = realm;
        objectContext.row = row;
        objectContext.columnInfo = showcaseColumnInfo;
        objectContext.acceptDefaultValue = false;
        objectContext.excludeFields = Collections.<String>emptyList();
        realmObjectCopy = new ShowcaseRealmProxy();
        // Cached before the link lists are filled, so a list entry that leads back to newObject
        // reuses this copy instead of starting another.
        cache.put(newObject, realmObjectCopy);
        objectContext.clear();

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        {
            // A null source list leaves the new row's list empty. Otherwise each item is taken
            // from the cache or copied through ShowcaseGroupElementRealmProxy with the caller's
            // update flag, keeping the source order.
            RealmList<model.ShowcaseGroupElementModel> groupList = newObject.getGroup();
            if (groupList != null) {
                RealmList<model.ShowcaseGroupElementModel> groupRealmList = realmObjectCopy.getGroup();
                groupRealmList.clear();
                for (int i = 0; i < groupList.size(); i++) {
                    model.ShowcaseGroupElementModel groupItem = groupList.get(i);
                    model.ShowcaseGroupElementModel cachegroupList = (model.ShowcaseGroupElementModel) cache.get(groupItem);
                    if (cachegroupList != null) {
                        groupRealmList.add(cachegroupList);
                    } else {
                        RealmSchema schemaHolder1 = realm.schema;
                        schemaHolder1.checkIndices();
                        groupRealmList.add(ShowcaseGroupElementRealmProxy.copyOrUpdate(realm, (ShowcaseGroupElementRealmProxy.ShowcaseGroupElementColumnInfo) schemaHolder1.columnIndices.getColumnInfo(model.ShowcaseGroupElementModel.class), groupItem, update, cache, flags));
                    }
                }
            }
        }

        {
            // Same as the group block, but each item goes through ShowcaseItemRealmProxy.
            RealmList<model.ProductDetails> showcaseItemListList = newObject.getShowcaseItemList();
            if (showcaseItemListList != null) {
                RealmList<model.ProductDetails> showcaseItemListRealmList = realmObjectCopy.getShowcaseItemList();
                showcaseItemListRealmList.clear();
                for (int i = 0; i < showcaseItemListList.size(); i++) {
                    model.ProductDetails showcaseItemListItem = showcaseItemListList.get(i);
                    model.ProductDetails cacheshowcaseItemListList = (model.ProductDetails) cache.get(showcaseItemListItem);
                    if (cacheshowcaseItemListList != null) {
                        showcaseItemListRealmList.add(cacheshowcaseItemListList);
                    } else {
                        RealmSchema schemaHolder1 = realm.schema;
                        schemaHolder1.checkIndices();
                        showcaseItemListRealmList.add(ShowcaseItemRealmProxy.copyOrUpdate(realm, (ShowcaseItemRealmProxy.ShowcaseItemColumnInfo) schemaHolder1.columnIndices.getColumnInfo(model.ProductDetails.class), showcaseItemListItem, update, cache, flags));
                    }
                }
            }
        }

        return realmObjectCopy;
    }

    @SuppressWarnings("cast")
    private static model.Showcase update(Realm realm, ShowcaseColumnInfo columnInfo, model.Showcase realmObject, model.Showcase newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Rewrites every column of the existing row from newObject in one builder pass, then
        // returns the proxy already bound to that row.
        Table table = realm.schema.getTable(model.Showcase.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, newObject.getId());
        builder.addString(columnInfo.titleIndex, newObject.getTitle());

        {
            // Items are collected into a plain RealmList and handed to the builder, unlike copy,
            // which fills the managed list directly. Here children always go through copyOrUpdate
            // with update set to true, whatever the caller passed.
            RealmList<model.ShowcaseGroupElementModel> groupList = newObject.getGroup();
            if (groupList != null) {
                RealmList<model.ShowcaseGroupElementModel> groupRealmList = new RealmList<model.ShowcaseGroupElementModel>();
                for (int i = 0; i < groupList.size(); i++) {
                    model.ShowcaseGroupElementModel groupItem = groupList.get(i);
                    model.ShowcaseGroupElementModel cachegroupList = (model.ShowcaseGroupElementModel) cache.get(groupItem);
                    if (cachegroupList != null) {
                        groupRealmList.add(cachegroupList);
                    } else {
                        RealmSchema schemaHolder = realm.schema;
                        schemaHolder.checkIndices();
                        groupRealmList.add(ShowcaseGroupElementRealmProxy.copyOrUpdate(realm, (ShowcaseGroupElementRealmProxy.ShowcaseGroupElementColumnInfo) schemaHolder.columnIndices.getColumnInfo(model.ShowcaseGroupElementModel.class), groupItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.groupIndex, groupRealmList);
            } else {
                // A null source list clears the stored links through ListHelper.setEmptyList
                // instead of keeping the old links.
                ListHelper.setEmptyList(builder, columnInfo.groupIndex);
            }
        }

        {
            RealmList<model.ProductDetails> showcaseItemListList = newObject.getShowcaseItemList();
            if (showcaseItemListList != null) {
                RealmList<model.ProductDetails> showcaseItemListRealmList = new RealmList<model.ProductDetails>();
                for (int i = 0; i < showcaseItemListList.size(); i++) {
                    model.ProductDetails showcaseItemListItem = showcaseItemListList.get(i);
                    model.ProductDetails cacheshowcaseItemListList = (model.ProductDetails) cache.get(showcaseItemListItem);
                    if (cacheshowcaseItemListList != null) {
                        showcaseItemListRealmList.add(cacheshowcaseItemListList);
                    } else {
                        RealmSchema schemaHolder = realm.schema;
                        schemaHolder.checkIndices();
                        showcaseItemListRealmList.add(ShowcaseItemRealmProxy.copyOrUpdate(realm, (ShowcaseItemRealmProxy.ShowcaseItemColumnInfo) schemaHolder.columnIndices.getColumnInfo(model.ProductDetails.class), showcaseItemListItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.showcaseItemListIndex, showcaseItemListRealmList);
            } else {
                // A null showcaseItemList source likewise empties the stored list.
                ListHelper.setEmptyList(builder, columnInfo.showcaseItemListIndex);
            }
        }

        builder.addBoolean(columnInfo.featuredIndex, newObject.isFeatured());
        builder.addBoolean(columnInfo.scrollAllTabsIndex, newObject.isScrollAllTabs());
        builder.addString(columnInfo.publishDateIndex, newObject.getPublishDate());
        builder.addString(columnInfo.expireDateIndex, newObject.getExpireDate());

        // Writes the collected values onto the row that already holds this id.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @SuppressWarnings("cast")
    @Override
    public int hashCode() {
        // The hash combines the Realm file path, the table name and the object key. equals
        // compares these same three values, so equal proxies hash equally.
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long objKey = proxyState.row.getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. Key 5 gives 5 ^ 0 = 5, and key 2^32 gives (2^32 ^ 1)
        // cast to int = 1.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so an unmanaged Showcase or any subclass never equals a
        // proxy.
        if (o == null || ShowcaseRealmProxy.class != o.getClass()) {
            return false;
        }

        ShowcaseRealmProxy aShowcase = (ShowcaseRealmProxy)o;
        BaseRealm realm = this.proxyState.realm;
        BaseRealm otherRealm = aShowcase.proxyState.realm;
        String path = realm.configuration.canonicalPath;
        String otherPath = otherRealm.configuration.canonicalPath;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Proxies from a frozen and a live Realm, or from Realms at different versions, are
        // unequal even when they point at the same row.
        if (realm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aShowcase.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file, same version, same table and same object key mean the same stored object.
        if (proxyState.row.getObjectKey() != aShowcase.proxyState.row.getObjectKey()) {
            return false;
        }

        return true;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // If the Realm is closed or the row was deleted, toString returns a fixed string instead
        // of letting the getters throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output looks like Showcase =
        // proxy[{id:s1},{title:null},{group:RealmList<ShowcaseGroupElement>[2]},...]. Lists show
        // only their size, and null strings print as null.
        StringBuilder stringBuilder = new StringBuilder("Showcase = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId() != null ? getId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{group:");
        // getGroup creates and caches groupList if needed, so the first toString call can allocate
        // the list wrapper.
        stringBuilder.append("RealmList<ShowcaseGroupElement>[").append(getGroup().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showcaseItemList:");
        stringBuilder.append("RealmList<ShowcaseItem>[").append(getShowcaseItemList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{featured:");
        stringBuilder.append(isFeatured());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scrollAllTabs:");
        stringBuilder.append(isScrollAllTabs());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publishDate:");
        stringBuilder.append(getPublishDate() != null ? getPublishDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expireDate:");
        stringBuilder.append(getExpireDate() != null ? getExpireDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
