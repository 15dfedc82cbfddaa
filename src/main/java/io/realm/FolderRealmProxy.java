/*
 * Maps the Folder model onto a Realm table row. Getters and setters read and write columns through
 * proxyState.row, using the column keys held in FolderColumnInfo. The static block declares the
 * expected column layout as expectedObjectSchemaInfo. copyOrUpdate turns an unmanaged or foreign
 * Folder into a managed one, either overwriting the row matched by folderId or creating a new row,
 * and recurses through the files and folders lists with a shared cache so each source object is
 * copied once. createDetachedCopy goes the other way, building unmanaged Folder graphs down to a
 * depth limit, while a thread-local object context filled just before construction wires each new
 * proxy to its row.
 */
package io.realm;

import model.File2;
import model.Folder;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FolderRealmProxy extends Folder implements RealmObjectProxy {

    /**
     * Holds the column key of each Folder property, resolved by name from the live schema rather
     * than fixed at build time.
     */
    public static final class FolderColumnInfo extends ColumnInfo {
        public long folderIdIndex;
        public long filesIndex;
        public long foldersIndex;
        public long modifiedDateIndex;
        public long nameIndex;
        public long descriptionIndex;

        public FolderColumnInfo(OsSchemaInfo schemaInfo) {
            // Six matches the number of columns registered with addColumnDetails below.
            super(6, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Folder");
            this.folderIdIndex = addColumnDetails("folderId", "folderId", objectSchemaInfo);
            this.filesIndex = addColumnDetails("files", "files", objectSchemaInfo);
            this.foldersIndex = addColumnDetails("folders", "folders", objectSchemaInfo);
            this.modifiedDateIndex = addColumnDetails("modifiedDate", "modifiedDate", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
        }

        /**
         * Both arguments must be FolderColumnInfo instances, otherwise the casts throw
         * ClassCastException; every key is copied from src to dst.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FolderColumnInfo src = (FolderColumnInfo) rawSrc;
            final FolderColumnInfo dst = (FolderColumnInfo) rawDst;
            dst.folderIdIndex = src.folderIdIndex;
            dst.filesIndex = src.filesIndex;
            dst.foldersIndex = src.foldersIndex;
            dst.modifiedDateIndex = src.modifiedDateIndex;
            dst.nameIndex = src.nameIndex;
            dst.descriptionIndex = src.descriptionIndex;
        }
    }

    /**
     * Built once in the static block and never reassigned, describing the six persisted columns
     * and no computed ones.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Set only by realm$injectObjectContext, from the thread-local context.
     */
    public FolderColumnInfo columnInfo;
    public ProxyState<Folder> proxyState;
    /**
     * Lazily created by getFiles and then reused, so repeated calls return the same RealmList
     * wrapper.
     */
    public RealmList<File2> filesList;
    public RealmList<Folder> foldersList;

    static {
        // Six persisted slots, one per column, in the same order FolderColumnInfo registers them;
        // there are no computed properties.
        long[] persistedProperties = new long[6];
        long[] computedProperties = new long[0];
        RealmFieldType stringType = RealmFieldType.STRING;
        // The first boolean marks folderId as the primary key, which is why setFolderId refuses
        // changes after creation.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("folderId", "", Property.convertFromRealmFieldType(stringType, false), true, false);
        RealmFieldType listType = RealmFieldType.LIST;
        // The link target is the schema class named "File", not File2; toString uses the same
        // name.
        persistedProperties[1] = Property.nativeCreatePersistedLinkProperty("files", "", Property.convertFromRealmFieldType(listType, false), "File");
        persistedProperties[2] = Property.nativeCreatePersistedLinkProperty("folders", "", Property.convertFromRealmFieldType(listType, false), "Folder");
        persistedProperties[3] = Property.nativeCreatePersistedProperty("modifiedDate", "", Property.convertFromRealmFieldType(RealmFieldType.DATE, false),
                false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("name", "", Property.convertFromRealmFieldType(stringType, false), false, false);
        persistedProperties[5] = Property.nativeCreatePersistedProperty("description", "", Property.convertFromRealmFieldType(stringType, false), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "Folder", false);
        OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
        expectedObjectSchemaInfo = info;
    }

    /**
     * proxyState must already be set by realm$injectObjectContext when this runs, or this line
     * throws NullPointerException; after it, setters stop taking the under-construction path.
     */
    public FolderRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info and default-value settings out of the thread-local context
     * that copyOrUpdate fills just before calling the constructor.
     */
    @Override
    public void realm$injectObjectContext() {
        // A proxy that already has state keeps it, so repeated calls do not rebind it to another
        // row.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (FolderColumnInfo) context.columnInfo;
        ProxyState<Folder> state = new ProxyState<>(this);
        this.proxyState = state;
        state.realm = context.realm;
        state.row = context.row;
        state.acceptDefaultValue = context.acceptDefaultValue;
        state.excludeFields = context.excludeFields;
    }

    @Override
    @SuppressWarnings("cast")
    public String getFolderId() {
        // Every read first checks that the owning Realm is still usable, before touching the row.
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.folderIdIndex);
    }

    @Override
    public void setFolderId(String value) {
        // During construction the call is silently ignored, so a default id assigned by the model
        // class never reaches the row.
        if (proxyState.underConstruction) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key cannot be changed after object was created.
        throw androidx.constraintlayout.core.motion.a_2.a(proxyState.realm,
                "Primary key field 'folderId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<File2> getFiles() {
        // The Realm is checked even when a cached list is returned.
        proxyState.realm.checkIfValid();
        if (filesList != null) {
            return filesList;
        }
        // Wraps the row's native link list; the wrapper is cached in filesList for later calls.
        OsList osList = proxyState.row.getModelList(columnInfo.filesIndex);
        filesList = new RealmList<File2>(File2.class, osList, proxyState.realm);
        return filesList;
    }

    /**
     * Replaces the row's files links with the given list; null ends up as an empty list.
     */
    @Override
    public void setFiles(RealmList<File2> value) {
        if (proxyState.underConstruction) {
            // With acceptDefaultValue false, as copyOrUpdate sets it, values assigned while the
            // object is being built are dropped instead of written.
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("files")) {
                return;
            }
            // An unmanaged list is rebuilt: null items and existing proxies are kept as they are,
            // and plain File2 objects are first copied into the Realm with copyToRealmOrUpdate.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) this.proxyState.realm;
                RealmList<File2> original = value;
                value = new RealmList<File2>();
                for (File2 item : original) {
                    if (item == null || item instanceof RealmObjectProxy) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Reached both after construction and during construction when defaults are accepted.
        proxyState.realm.checkIfValid();
        OsList links = proxyState.row.getModelList(columnInfo.filesIndex);
        // Example: 3 existing links and 3 new items take this branch and set each position in
        // place; 3 existing and 2 new take the else branch.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; ) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                // Each item is checked against this proxy's Realm before its row is linked, so
                // objects that are not managed there are caught here.
                this.proxyState.checkValidObject(linkedObject);
                i = androidx.constraintlayout.core.a_2.a(((RealmObjectProxy) linkedObject).realmGet$proxyState().row, links, i, i, 1);
            }
        } else {
            // Otherwise, we clear out the existing list and will add it back from scratch
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; ) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                this.proxyState.checkValidObject(linkedObject);
                // The row linked is the one held by the item's own proxy state; the loop index
                // advances by the value that call returns.
                i = androidx.concurrent.futures.a_2.a(((RealmObjectProxy) linkedObject).realmGet$proxyState().row, links, i, 1);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<Folder> getFolders() {
        // Same lazy caching as getFiles, kept in foldersList.
        proxyState.realm.checkIfValid();
        if (foldersList != null) {
            return foldersList;
        }
        OsList osList = proxyState.row.getModelList(columnInfo.foldersIndex);
        foldersList = new RealmList<Folder>(Folder.class, osList, proxyState.realm);
        return foldersList;
    }

    /**
     * Same rules as setFiles, applied to the folders links; a folder may list itself, since links
     * are just rows.
     */
    @Override
    public void setFolders(RealmList<Folder> value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("folders")) {
                return;
            }
            // Plain Folder items are copied in with copyToRealmOrUpdate, while nulls and proxies
            // are kept unchanged.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) this.proxyState.realm;
                RealmList<Folder> original = value;
                value = new RealmList<Folder>();
                for (Folder item : original) {
                    if (item == null || item instanceof RealmObjectProxy) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        OsList links = proxyState.row.getModelList(columnInfo.foldersIndex);
        // Equal sizes set each position in place; other sizes, or null, clear the list first.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; ) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                this.proxyState.checkValidObject(linkedObject);
                i = androidx.constraintlayout.core.a_2.a(((RealmObjectProxy) linkedObject).realmGet$proxyState().row, links, i, i, 1);
            }
        } else {
            // Otherwise, we clear out the existing list and will add it back from scratch
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; ) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                this.proxyState.checkValidObject(linkedObject);
                i = androidx.concurrent.futures.a_2.a(((RealmObjectProxy) linkedObject).realmGet$proxyState().row, links, i, 1);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date getModifiedDate() {
        proxyState.realm.checkIfValid();
        // A null column returns null rather than being read as a date.
        if (proxyState.row.isNull(columnInfo.modifiedDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.modifiedDateIndex);
    }

    @Override
    public void setModifiedDate(java.util.Date value) {
        // During construction with defaults accepted, the value goes straight to the table by
        // object key and the method returns without the Realm validity check.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.modifiedDateIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.modifiedDateIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        // Null is written as a column null instead of being passed to setDate.
        if (value == null) {
            proxyState.row.setNull(columnInfo.modifiedDateIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.modifiedDateIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getName() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.nameIndex);
    }

    @Override
    public void setName(String value) {
        // During construction, defaults are written through the table by object key, with null
        // becoming a column null.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        // After construction, writes need a usable Realm; null clears the column.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.nameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getDescription() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.descriptionIndex);
    }

    @Override
    public void setDescription(String value) {
        // Same construction-time handling as setName, for the description column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.descriptionIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        // After construction, null clears the column and any other value is stored as a string.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.descriptionIndex);
            return;
        }
        proxyState.row.setString(columnInfo.descriptionIndex, value);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns a Folder managed by realm for the given object. With update true, the row whose
     * folderId matches is overwritten; otherwise, or when no row matches, a new row is created.
     * cache maps source objects to their managed copies so shared or cyclic references are copied
     * once.
     */
    public static Folder copyOrUpdate(Realm realm, FolderColumnInfo columnInfo, Folder object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live proxy from another thread is rejected; a live proxy already in a Realm with the
        // same canonical path is returned as is. Frozen proxies skip this check and are copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        ThreadLocal objectContextHolder = BaseRealm.objectContext;
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
        // A source object seen earlier in this same copy, for example through a nested list,
        // resolves to the copy already made.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Folder) cachedRealmObject;
        }

        FolderRealmProxy realmObject = null;
        boolean canUpdate;
        if (update) {
            Table table = realm.schema.getTable(Folder.class);
            long pkColumnIndex = columnInfo.folderIdIndex;
            String primaryKeyValue = object.getFolderId();
            long rowIndex;
            // A null folderId is looked up as a null key, so a row whose key is null can still be
            // matched and updated.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
            }
            // Example: update is true but no row has folderId "x", so canUpdate becomes false and
            // the object is inserted as a new row instead.
            if (rowIndex == -1L) {
                realmObject = null;
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // The context must be filled before the constructor runs, because
                    // realm$injectObjectContext reads it from there.
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    realmObject = new FolderRealmProxy();
                    // The proxy is cached before the lists are copied, so a folder that contains
                    // itself resolves to this same proxy instead of recursing forever.
                    cache.put(object, realmObject);
                } finally {
                    // The finally block clears the thread-local context even if construction
                    // throws, so a later construction on this thread cannot pick up this row.
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }

        Folder result;
        // In update mode every field, the lists included, is written through one OsObjectBuilder.
        // updateExistingTopLevelObject() then overwrites the matched row in a single step. Each
        // list is fully replaced, never merged.
        if (canUpdate) {
            Table table = realm.schema.getTable(Folder.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.addString(columnInfo.folderIdIndex, object.getFolderId());

            RealmList<File2> filesList = object.getFiles();
            if (filesList != null) {
                RealmList<File2> filesManagedCopy = new RealmList<File2>();
                for (int i = 0; i < filesList.size(); i++) {
                    File2 filesItem = filesList.get(i);
                    File2 cacheFile = (File2) cache.get(filesItem);
                    if (cacheFile != null) {
                        filesManagedCopy.add(cacheFile);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        // Nested files are always copied with update true here, whatever flags the
                        // caller set for the parent.
                        filesManagedCopy.add(FileRealmProxy.copyOrUpdate(realm, (FileRealmProxy.FileColumnInfo) schema.columnIndices.getColumnInfo(File2.class), filesItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.filesIndex, filesManagedCopy);
            } else {
                // A null source list is written as an empty list, so the matched row loses all its
                // existing file links.
                ListHelper.setEmptyList(builder, columnInfo.filesIndex);
            }

            RealmList<Folder> foldersList = object.getFolders();
            if (foldersList != null) {
                RealmList<Folder> foldersManagedCopy = new RealmList<Folder>();
                for (int i = 0; i < foldersList.size(); i++) {
                    Folder foldersItem = foldersList.get(i);
                    Folder cacheFolder = (Folder) cache.get(foldersItem);
                    if (cacheFolder != null) {
                        foldersManagedCopy.add(cacheFolder);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        // Recursion into child folders shares the same cache, which ends cycles
                        // through folders already visited.
                        foldersManagedCopy.add(copyOrUpdate(realm, (FolderColumnInfo) schema.columnIndices.getColumnInfo(Folder.class), foldersItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.foldersIndex, foldersManagedCopy);
            } else {
                ListHelper.setEmptyList(builder, columnInfo.foldersIndex);
            }
            builder.addDate(columnInfo.modifiedDateIndex, object.getModifiedDate());
            builder.addString(columnInfo.nameIndex, object.getName());
            builder.addString(columnInfo.descriptionIndex, object.getDescription());

            builder.updateExistingTopLevelObject();
            result = realmObject;
        } else {
            // Insert path: the scalar columns are written first through the builder, and the lists
            // are filled afterwards through the new proxy.
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                result = (Folder) cachedCopy;
            } else {
                Table table = realm.schema.getTable(Folder.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                builder.addString(columnInfo.folderIdIndex, object.getFolderId());
                builder.addDate(columnInfo.modifiedDateIndex, object.getModifiedDate());
                builder.addString(columnInfo.nameIndex, object.getName());
                builder.addString(columnInfo.descriptionIndex, object.getDescription());
                // The new row exists from here on, before any of its links are set.
                UncheckedRow row = builder.createNewObject();

                // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
                BaseRealm.RealmObjectContext copyContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
                RealmSchema schema = realm.schema;
                schema.checkIndices();
                ColumnInfo copyColumnInfo = schema.columnIndices.getColumnInfo(Folder.class);
                List<String> excludeFields = Collections.emptyList();
                copyContext.realm = realm;
                copyContext.row = row;
                copyContext.columnInfo = copyColumnInfo;
                copyContext.acceptDefaultValue = false;
                copyContext.excludeFields = excludeFields;
                FolderRealmProxy realmObjectCopy = new FolderRealmProxy();
                result = realmObjectCopy;
                copyContext.clear();
                // The copy is cached before the lists are filled so self-references and cycles
                // resolve to it.
                cache.put(object, realmObjectCopy);

                RealmList<File2> filesList = object.getFiles();
                if (filesList != null) {
                    RealmList<File2> filesRealmList = realmObjectCopy.getFiles();
                    // The freshly created row's list is cleared before the source items are
                    // appended in order.
                    filesRealmList.clear();
                    for (int i = 0; i < filesList.size(); i++) {
                        File2 filesItem = filesList.get(i);
                        File2 cacheFile = (File2) cache.get(filesItem);
                        if (cacheFile != null) {
                            filesRealmList.add(cacheFile);
                        } else {
                            RealmSchema fileSchema = realm.schema;
                            fileSchema.checkIndices();
                            // Nested files take the caller's update flag, so with update true but
                            // no matching parent row, existing File rows can still be updated.
                            filesRealmList.add(FileRealmProxy.copyOrUpdate(realm, (FileRealmProxy.FileColumnInfo) fileSchema.columnIndices.getColumnInfo(File2.class), filesItem, update, cache, flags));
                        }
                    }
                }

                RealmList<Folder> foldersList = object.getFolders();
                if (foldersList != null) {
                    RealmList<Folder> foldersRealmList = realmObjectCopy.getFolders();
                    foldersRealmList.clear();
                    for (int i = 0; i < foldersList.size(); i++) {
                        Folder foldersItem = foldersList.get(i);
                        Folder cacheFolder = (Folder) cache.get(foldersItem);
                        if (cacheFolder != null) {
                            foldersRealmList.add(cacheFolder);
                        } else {
                            RealmSchema folderSchema = realm.schema;
                            folderSchema.checkIndices();
                            // The same cache is passed down, so a child folder met twice is
                            // inserted only once.
                            foldersRealmList.add(copyOrUpdate(realm, (FolderColumnInfo) folderSchema.columnIndices.getColumnInfo(Folder.class), foldersItem, update, cache, flags));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds an unmanaged Folder graph from a managed one, copying lists only while currentDepth
     * is below maxDepth; returns null for a null input or when currentDepth exceeds maxDepth.
     */
    public static Folder createDetachedCopy(Folder realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // see if it's already in cache
        Folder unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // An object already copied at the same or a shallower depth is reused; if it was first
        // copied deeper, it is filled again from this shallower depth so its lists can go further.
        if (cachedObject != null) {
            // object in cache update the cache data if needed
            if (currentDepth >= cachedObject.minDepth) {
                return (Folder) cachedObject.object;
            }
            unmanagedObject = (Folder) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new Folder();
            // The copy is cached before its lists are walked, so cyclic references stop at the
            // cached object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().realm;
        unmanagedObject.setFolderId(realmObject.getFolderId());

        // Deep copy of files
        if (currentDepth == maxDepth) {
            unmanagedObject.setFiles(null);
        } else {
            RealmList<File2> managedFilesList = realmObject.getFiles();
            RealmList<File2> unmanagedFilesList = new RealmList<File2>();
            // The empty list is attached first, then filled, so items come out in the same order
            // as the managed list.
            unmanagedObject.setFiles(unmanagedFilesList);
            int nextDepth = currentDepth + 1;
            int size = managedFilesList.size();
            for (int i = 0; i < size; i++) {
                File2 item = FileRealmProxy.createDetachedCopy(managedFilesList.get(i), nextDepth, maxDepth, cache);
                unmanagedFilesList.add(item);
            }
        }

        // Deep copy of folders
        if (currentDepth == maxDepth) {
            unmanagedObject.setFolders(null);
        } else {
            RealmList<Folder> managedFoldersList = realmObject.getFolders();
            RealmList<Folder> unmanagedFoldersList = new RealmList<Folder>();
            unmanagedObject.setFolders(unmanagedFoldersList);
            int nextDepth = currentDepth + 1;
            int size = managedFoldersList.size();
            for (int i = 0; i < size; i++) {
                // Items past maxDepth come back as null and are still added, keeping positions
                // aligned with the managed list.
                Folder item = createDetachedCopy(managedFoldersList.get(i), nextDepth, maxDepth, cache);
                unmanagedFoldersList.add(item);
            }
        }
        // Scalar fields are always copied at every depth, including maxDepth.
        unmanagedObject.setModifiedDate(realmObject.getModifiedDate());
        unmanagedObject.setName(realmObject.getName());
        unmanagedObject.setDescription(realmObject.getDescription());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid proxy, such as one whose row was deleted, returns a fixed text instead of
        // reading its columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Folder = proxy[");
        stringBuilder.append("{folderId:");
        stringBuilder.append(getFolderId() != null ? getFolderId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{files:");
        // Lists are shown by size only, not by their contents.
        stringBuilder.append("RealmList<File>[").append(getFiles().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{folders:");
        stringBuilder.append("RealmList<Folder>[").append(getFolders().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modifiedDate:");
        // Null values are printed as the text "null".
        stringBuilder.append(getModifiedDate() != null ? getModifiedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription() != null ? getDescription() : "null");
        stringBuilder.append("}");
        // The closing bracket pairs with the opening "proxy[" prefix.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
