/*
 * Binds a Gallery to one row of the "Gallery" table, and provides the static routines that copy an
 * unmanaged Gallery and its file and folder lists into a Realm. A proxy is only built while
 * copyOrUpdate or copy has filled the thread-local object context. realm$injectObjectContext moves
 * that context into proxyState, and every getter and setter then uses it with the column keys in
 * GalleryColumnInfo. copyOrUpdate returns objects already in the same Realm unchanged and reuses
 * the shared cache. Otherwise it either finds an existing row by id and calls update, or calls
 * copy to insert a new row, recursing into FileRealmProxy and FolderRealmProxy for list elements.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import model.File2;
import model.Folder;
import model.Gallery;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

@SuppressWarnings("all")
public class GalleryRealmProxy extends Gallery
    implements RealmObjectProxy {

  /**
   * Holds the column key of each persisted Gallery field, looked up once from the schema so
   * accessors can address row columns directly.
   */
  public static final class GalleryColumnInfo extends ColumnInfo {
    public long idIndex;
    public long menuIdIndex;
    public long updateDateIndex;
    public long createDateIndex;
    public long activeIndex;
    public long filesIndex;
    public long foldersIndex;

    public GalleryColumnInfo(OsSchemaInfo schemaInfo) {
      // Seven slots are reserved, one for each addColumnDetails call below.
      super(7, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Gallery");
      // Each key is resolved by name in the "Gallery" object schema; the field name and the column
      // name are identical for every property here.
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.menuIdIndex = addColumnDetails("menuId", "menuId", objectSchemaInfo);
      this.updateDateIndex = addColumnDetails("updateDate", "updateDate", objectSchemaInfo);
      this.createDateIndex = addColumnDetails("createDate", "createDate", objectSchemaInfo);
      this.activeIndex = addColumnDetails("active", "active", objectSchemaInfo);
      this.filesIndex = addColumnDetails("files", "files", objectSchemaInfo);
      this.foldersIndex = addColumnDetails("folders", "folders", objectSchemaInfo);
    }

    /**
     * Overwrites all seven keys of the destination with those of the source; both arguments must
     * be GalleryColumnInfo or the casts throw ClassCastException.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final GalleryColumnInfo src = (GalleryColumnInfo) rawSrc;
      final GalleryColumnInfo dst = (GalleryColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.menuIdIndex = src.menuIdIndex;
      dst.updateDateIndex = src.updateDateIndex;
      dst.createDateIndex = src.createDateIndex;
      dst.activeIndex = src.activeIndex;
      dst.filesIndex = src.filesIndex;
      dst.foldersIndex = src.foldersIndex;
    }
  }

  /**
   * Built once when the class loads, describing the schema this proxy expects for "Gallery".
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * columnInfo and proxyState stay null until realm$injectObjectContext runs; every accessor
   * dereferences them.
   */
  public GalleryColumnInfo columnInfo;
  public ProxyState<Gallery> proxyState;
  /**
   * Lazily filled by getFiles and getFolders, so later calls return the same list instance.
   */
  public RealmList<File2> filesList;
  public RealmList<Folder> foldersList;

  /**
   * proxyState is set only by realm$injectObjectContext, so the construction flag is closed only
   * when that has already run before this body.
   */
  public GalleryRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // A second call is a no-op, so the context captured first stays in force.
    if (this.proxyState != null) {
      return;
    }
    // The thread-local context is filled by copyOrUpdate or copy just before a proxy is
    // constructed, then cleared, so injection only sees valid values inside that window.
    final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
    this.columnInfo = (GalleryColumnInfo) context.columnInfo;
    this.proxyState = new ProxyState<Gallery>(this);
    proxyState.realm = context.realm;
    proxyState.row = context.row;
    // acceptDefaultValue and excludeFields are copied here because the setters consult them while
    // the proxy is still under construction.
    proxyState.acceptDefaultValue = context.acceptDefaultValue;
    proxyState.excludeFields = context.excludeFields;
  }

  @Override
  @SuppressWarnings("cast")
  public String getId() {
    // Getters validate the Realm before touching the row, so a read on an unusable Realm fails
    // here rather than in the row access.
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.idIndex);
  }

  /**
   * During construction this writes nothing, because copy already stores the id through
   * OsObjectBuilder before the proxy exists; after construction any call throws.
   */
  @Override
  public void setId(String value) {
    // The primary key is only accepted while the object is under construction
    if (!proxyState.underConstruction) {
      proxyState.realm.checkIfValid();
      throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getMenuId() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.menuIdIndex);
  }

  @Override
  public void setMenuId(String value) {
    // Calls made while the proxy is being constructed go straight to the table with the
    // default-value flag set, instead of through the row accessor.
    if (proxyState.underConstruction) {
      // copyOrUpdate and copy both set acceptDefaultValue to false, so during their construction
      // these calls are ignored and cannot overwrite values the builder wrote.
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.menuIdIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.menuIdIndex, row.getObjectKey(), value, true);
      }
    } else {
      // Outside construction a null value clears the column and any other value overwrites it.
      proxyState.realm.checkIfValid();
      if (value == null) {
        proxyState.row.setNull(columnInfo.menuIdIndex);
      } else {
        proxyState.row.setString(columnInfo.menuIdIndex, value);
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public Date getUpdateDate() {
    proxyState.realm.checkIfValid();
    // A null column yields null before any date is read from it.
    if (proxyState.row.isNull(columnInfo.updateDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.row.getDate(columnInfo.updateDateIndex);
  }

  @Override
  public void setUpdateDate(Date value) {
    // Same construction and managed branches as setMenuId, storing a Date instead of a String.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.updateDateIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setDate(columnInfo.updateDateIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.realm.checkIfValid();
      if (value == null) {
        proxyState.row.setNull(columnInfo.updateDateIndex);
      } else {
        proxyState.row.setDate(columnInfo.updateDateIndex, value);
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public Date getCreateDate() {
    proxyState.realm.checkIfValid();
    if (proxyState.row.isNull(columnInfo.createDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.row.getDate(columnInfo.createDateIndex);
  }

  @Override
  public void setCreateDate(Date value) {
    // Same pattern as setUpdateDate, applied to the createDate column.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.createDateIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setDate(columnInfo.createDateIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.realm.checkIfValid();
      if (value == null) {
        proxyState.row.setNull(columnInfo.createDateIndex);
      } else {
        proxyState.row.setDate(columnInfo.createDateIndex, value);
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public Boolean getActive() {
    proxyState.realm.checkIfValid();
    // active is a nullable boolean column, so null is reported as a boxed null rather than false.
    if (proxyState.row.isNull(columnInfo.activeIndex)) {
      return null;
    }
    return (java.lang.Boolean) proxyState.row.getBoolean(columnInfo.activeIndex);
  }

  @Override
  public void setActive(Boolean value) {
    // Same construction and managed branches as the other scalar setters, storing a boolean.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.activeIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setBoolean(columnInfo.activeIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.realm.checkIfValid();
      if (value == null) {
        proxyState.row.setNull(columnInfo.activeIndex);
      } else {
        // null was handled in the branch above, so unboxing here never sees null.
        proxyState.row.setBoolean(columnInfo.activeIndex, value.booleanValue());
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public RealmList<File2> getFiles() {
    // The list wraps the row's OsList, so once cached it stays bound to this row's files column.
    proxyState.realm.checkIfValid();
    // use the cached value if available
    if (filesList != null) {
      return filesList;
    } else {
      OsList osList = proxyState.row.getModelList(columnInfo.filesIndex);
      filesList = new RealmList<File2>(File2.class, osList, proxyState.realm);
      return filesList;
    }
  }

  @Override
  public void setFiles(RealmList<File2> value) {
    // Construction branch: honours acceptDefaultValue and excludeFields, then turns an unmanaged
    // list into one holding Realm objects before writing.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      // A field listed in excludeFields is left as it is in the row.
      if (proxyState.excludeFields.contains("files")) {
        return;
      }
      // For an unmanaged list a new list is built: null and proxy elements are kept as they are,
      // and any other element is replaced by realm.copyToRealm(item); for example [plain a, proxy
      // p] becomes [copy of a, p].
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.realm;
        final RealmList<File2> original = value;
        value = new RealmList<File2>();
        for (File2 item : original) {
          if (item == null || item instanceof RealmObjectProxy) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }

      // After conversion every element is a proxy or null, which the casts to RealmObjectProxy
      // below rely on.
      proxyState.realm.checkIfValid();
      OsList osList = proxyState.row.getModelList(columnInfo.filesIndex);
      // Lists of equal length are updated element by element
      if (value != null && value.size() == osList.size()) {
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          File2 linkedObject = value.get(i);
          proxyState.checkValidObject(linkedObject);
          // Example: with a stored list of 3 and a value of 3, positions 0 to 2 are overwritten in
          // place by object key; a value of 2 takes the branch below instead.
          osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getObjectKey());
        }
      } else {
        // With a size mismatch or null value the stored list is emptied first; null then leaves it
        // empty.
        osList.removeAll();
        if (value == null) {
          return;
        }
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          File2 linkedObject = value.get(i);
          proxyState.checkValidObject(linkedObject);
          // Elements are appended in order by object key, so the stored order matches the given
          // list.
          osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getObjectKey());
        }
      }
    } else {
      // Managed branch: elements are used as given, without the copyToRealm step, then written
      // with the same equal-size or clear-and-append logic.
      proxyState.realm.checkIfValid();
      OsList osList = proxyState.row.getModelList(columnInfo.filesIndex);
      // Lists of equal length are updated element by element
      if (value != null && value.size() == osList.size()) {
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          proxyState.checkValidObject(value.get(i));
          osList.setRow(i, ((RealmObjectProxy) value.get(i)).realmGet$proxyState().row.getObjectKey());
        }
      } else {
        osList.removeAll();
        if (value == null) {
          return;
        }
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          proxyState.checkValidObject(value.get(i));
          osList.addRow(((RealmObjectProxy) value.get(i)).realmGet$proxyState().row.getObjectKey());
        }
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public RealmList<Folder> getFolders() {
    // Same caching as getFiles, for the folders column.
    proxyState.realm.checkIfValid();
    // use the cached value if available
    if (foldersList != null) {
      return foldersList;
    } else {
      OsList osList = proxyState.row.getModelList(columnInfo.foldersIndex);
      foldersList = new RealmList<Folder>(Folder.class, osList, proxyState.realm);
      return foldersList;
    }
  }

  @Override
  public void setFolders(RealmList<Folder> value) {
    // Mirrors setFiles for the folders column, including the copyToRealm step for unmanaged lists
    // and the excludeFields check on "folders".
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      if (proxyState.excludeFields.contains("folders")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.realm;
        final RealmList<Folder> original = value;
        value = new RealmList<Folder>();
        for (Folder item : original) {
          if (item == null || item instanceof RealmObjectProxy) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }

      proxyState.realm.checkIfValid();
      OsList osList = proxyState.row.getModelList(columnInfo.foldersIndex);
      // Lists of equal length are updated element by element
      if (value != null && value.size() == osList.size()) {
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          Folder linkedObject = value.get(i);
          proxyState.checkValidObject(linkedObject);
          osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getObjectKey());
        }
      } else {
        // A size mismatch or null value empties the stored list; null leaves it empty.
        osList.removeAll();
        if (value == null) {
          return;
        }
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          Folder linkedObject = value.get(i);
          proxyState.checkValidObject(linkedObject);
          osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getObjectKey());
        }
      }
    } else {
      // Managed branch: elements are used as given and written with the same equal-size or
      // clear-and-append logic as setFiles.
      proxyState.realm.checkIfValid();
      OsList osList = proxyState.row.getModelList(columnInfo.foldersIndex);
      // Lists of equal length are updated element by element
      if (value != null && value.size() == osList.size()) {
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          proxyState.checkValidObject(value.get(i));
          osList.setRow(i, ((RealmObjectProxy) value.get(i)).realmGet$proxyState().row.getObjectKey());
        }
      } else {
        osList.removeAll();
        if (value == null) {
          return;
        }
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          proxyState.checkValidObject(value.get(i));
          osList.addRow(((RealmObjectProxy) value.get(i)).realmGet$proxyState().row.getObjectKey());
        }
      }
    }
  }

  /**
   * Exposes the proxy state so other proxies can read this object's row and object key when
   * linking to it.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Describes class "Gallery" with seven persisted properties: id is the primary key, no property
   * is required so every scalar accepts null, and files and folders are lists linking to the
   * schema classes "File" and "Folder".
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
      OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Gallery", false, 7, 0);
                                 builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
                                 builder.addPersistedProperty("", "menuId", RealmFieldType.STRING, false, false, false);
                                 builder.addPersistedProperty("", "updateDate", RealmFieldType.DATE, false, false, false);
                                 builder.addPersistedProperty("", "createDate", RealmFieldType.DATE, false, false, false);
                                 builder.addPersistedProperty("", "active", RealmFieldType.BOOLEAN, false, false, false);
                                 builder.addPersistedLinkProperty("", "files", RealmFieldType.LIST, "File");
                                 builder.addPersistedLinkProperty("", "folders", RealmFieldType.LIST, "Folder");
      return builder.build();
  }

  /**
   * Returns the managed Gallery for object: the object itself if it already belongs to this Realm,
   * a cached proxy if one exists, otherwise the result of update on a row found by id or of copy
   * into a new row.
   */
  public static Gallery copyOrUpdate(Realm realm, GalleryColumnInfo columnInfo, Gallery object, boolean update, 
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Only unfrozen proxies are checked here; a frozen proxy falls through and is copied like an
    // unmanaged object.
    if (object instanceof RealmObjectProxy
        && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().realm != null) {
        final BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
        // A proxy from a Realm opened on another thread is rejected with IllegalArgumentException.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        // A proxy from a Realm at the same canonical path is already managed here and is returned
        // unchanged; one from a different file is copied.
        if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
    // The cache maps source objects to their managed proxies and is shared through every recursive
    // call, so repeated or cyclic references produce one row each.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Gallery) cachedRealmObject;
    }

    Gallery realmObject = null;
    boolean canUpdate = update;
    // Update mode looks the row up by primary key; a null id matches a row whose id is null.
    if (canUpdate) {
      Table table = realm.schema.getTable(Gallery.class);
      long pkColumnIndex = columnInfo.idIndex;
      String value = object.getId();
      long objKey;
      if (value == null) {
        objKey = table.findFirstNull(pkColumnIndex);
      } else {
        objKey = table.findFirstString(pkColumnIndex, value);
      }
      // A key of -1 means no such row exists, so the call falls back to inserting through copy.
      if (objKey == -1L) {
        canUpdate = false;
      } else {
        // The context is filled only around the constructor call and cleared in finally, so a
        // failing constructor cannot leave stale state on the thread.
        try {
          UncheckedRow row = table.getUncheckedRow(objKey);
          objContext.realm = realm;
          objContext.row = row;
          objContext.columnInfo = columnInfo;
          objContext.acceptDefaultValue = false;
          objContext.excludeFields = Collections.emptyList();
          realmObject = new io.realm.GalleryRealmProxy();
          // The proxy is cached before update runs, so list elements that link back to this object
          // resolve to it.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objContext.clear();
        }
      }
    }

    return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  private static Gallery copy(Realm realm, GalleryColumnInfo columnInfo, Gallery newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Gallery) cachedRealmObject;
    }

    // flags are passed to the builder, which applies them when the row is created.
    OsObjectBuilder builder = new OsObjectBuilder(realm.schema.getTable(Gallery.class), flags);

    // The id is stored here with the other scalars, which is why setId writes nothing during
    // construction.
    builder.addString(columnInfo.idIndex, newObject.getId());
    builder.addString(columnInfo.menuIdIndex, newObject.getMenuId());
    builder.addDate(columnInfo.updateDateIndex, newObject.getUpdateDate());
    builder.addDate(columnInfo.createDateIndex, newObject.getCreateDate());
    builder.addBoolean(columnInfo.activeIndex, newObject.getActive());

    // Create the row and cache the new proxy before the lists are copied
    UncheckedRow row = builder.createNewObject();
    // The column info for the new proxy is read from the Realm's schema after checkIndices, not
    // from the columnInfo argument.
    BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
    RealmSchema schemaHolder = realm.schema;
    schemaHolder.checkIndices();
    ColumnInfo copyColumnInfo = schemaHolder.columnIndices.getColumnInfo(Gallery.class);
    objectContext.realm = realm;
    objectContext.row = row;
    objectContext.columnInfo = copyColumnInfo;
    objectContext.acceptDefaultValue = false;
    objectContext.excludeFields = Collections.emptyList();
    io.realm.GalleryRealmProxy realmObjectCopy = new io.realm.GalleryRealmProxy();
    // The context is cleared immediately after construction so later proxies on this thread start
    // from an empty context.
    objectContext.clear();
    // Caching the new proxy now lets a child copied below that refers back to this gallery find it
    // instead of creating a second row.
    cache.put(newObject, realmObjectCopy);

    // Copy the linked lists
    RealmList<File2> fileslist = newObject.getFiles();
    // A null source list leaves the new row's list untouched.
    if (fileslist != null) {
      RealmList<File2> filesRealmList = realmObjectCopy.getFiles();
      // The managed list is emptied before elements are appended in source order.
      filesRealmList.clear();
      for (int i = 0; i < fileslist.size(); i++) {
        File2 filesItem = fileslist.get(i);
        // Elements already copied in this operation are reused from the cache; the others are
        // copied recursively with the same update flag, cache and flags.
        File2 cachefiles = (File2) cache.get(filesItem);
        if (cachefiles != null) {
          filesRealmList.add(cachefiles);
        } else {
          RealmSchema realmConfig = realm.schema;
          realmConfig.checkIndices();
          filesRealmList.add(FileRealmProxy.copyOrUpdate(realm, (FileRealmProxy.FileColumnInfo) realmConfig.columnIndices.getColumnInfo(File2.class), filesItem, update, cache, flags));
        }
      }
    }

    // Same procedure as the files list, recursing through FolderRealmProxy.
    RealmList<Folder> folderslist = newObject.getFolders();
    if (folderslist != null) {
      RealmList<Folder> foldersRealmList = realmObjectCopy.getFolders();
      foldersRealmList.clear();
      for (int i = 0; i < folderslist.size(); i++) {
        Folder foldersItem = folderslist.get(i);
        Folder cachefolders = (Folder) cache.get(foldersItem);
        if (cachefolders != null) {
          foldersRealmList.add(cachefolders);
        } else {
          RealmSchema realmConfig = realm.schema;
          realmConfig.checkIndices();
          foldersRealmList.add(FolderRealmProxy.copyOrUpdate(realm, (FolderRealmProxy.FolderColumnInfo) realmConfig.columnIndices.getColumnInfo(Folder.class), foldersItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  /**
   * Rewrites every scalar column and both lists of an existing row from newObject in one builder
   * write, then returns the proxy bound to that row.
   */
  private static Gallery update(Realm realm, GalleryColumnInfo columnInfo, Gallery realmObject, Gallery newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    OsObjectBuilder builder = new OsObjectBuilder(realm.schema.getTable(Gallery.class), flags);

                    // The id is written too; it equals the value copyOrUpdate used to find this
                    // row.
                    builder.addString(columnInfo.idIndex, newObject.getId());
                    builder.addString(columnInfo.menuIdIndex, newObject.getMenuId());
                    builder.addDate(columnInfo.updateDateIndex, newObject.getUpdateDate());
                    builder.addDate(columnInfo.createDateIndex, newObject.getCreateDate());
                    builder.addBoolean(columnInfo.activeIndex, newObject.getActive());

    RealmList<File2> fileslist = newObject.getFiles();
    if (fileslist != null) {
      // An unmanaged list collects the managed elements, and the builder then writes it into the
      // files column.
      RealmList<File2> filesManagedCopy = new RealmList<File2>();
      for (int i = 0; i < fileslist.size(); i++) {
        File2 filesItem = fileslist.get(i);
        File2 cachefiles = (File2) cache.get(filesItem);
        if (cachefiles != null) {
          filesManagedCopy.add(cachefiles);
        } else {
          RealmSchema schemaHolder = realm.schema;
          schemaHolder.checkIndices();
          // Child elements are always copied with update set to true, whatever flags the caller
          // passed.
          filesManagedCopy.add(FileRealmProxy.copyOrUpdate(realm, (FileRealmProxy.FileColumnInfo) schemaHolder.columnIndices.getColumnInfo(File2.class), filesItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.filesIndex, filesManagedCopy);
    } else {
      // Unlike copy, a null source list here is stored as an empty list rather than left as it
      // was.
      ListHelper.setEmptyList(builder, columnInfo.filesIndex);
    }

    RealmList<Folder> folderslist = newObject.getFolders();
    if (folderslist != null) {
      RealmList<Folder> foldersManagedCopy = new RealmList<Folder>();
      for (int i = 0; i < folderslist.size(); i++) {
        Folder foldersItem = folderslist.get(i);
        Folder cachefolders = (Folder) cache.get(foldersItem);
        if (cachefolders != null) {
          foldersManagedCopy.add(cachefolders);
        } else {
          RealmSchema schemaHolder = realm.schema;
          schemaHolder.checkIndices();
          foldersManagedCopy.add(FolderRealmProxy.copyOrUpdate(realm, (FolderRealmProxy.FolderColumnInfo) schemaHolder.columnIndices.getColumnInfo(Folder.class), foldersItem, true, cache, flags));
        }
      }
      // Same handling for folders: cached elements are reused and the rest are copied recursively
      // with update set to true.
      builder.addObjectList(columnInfo.foldersIndex, foldersManagedCopy);
    } else {
      ListHelper.setEmptyList(builder, columnInfo.foldersIndex);
    }


             // All columns collected above are applied to the existing row in this one call.
             builder.updateExistingTopLevelObject();
    
                // realmObject is the proxy copyOrUpdate built on the found row and put in the
                // cache.
                return realmObject;
  }

  @Override
  public String toString() {
    // A deleted or otherwise invalid object gets a fixed string instead of a row read that would
    // fail.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Produces, for example, Gallery =
    // proxy[{id:g1},{menuId:null},{updateDate:...},{createDate:null},{active:true},{files:RealmList<File>[2]},{folders:RealmList<Folder>[0]}],
    // with dates printed by Date.toString.
    StringBuilder stringBuilder = new StringBuilder("Gallery = proxy[");
    
    
    stringBuilder.append("{id:");
    stringBuilder.append(getId() != null ? getId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    
    
    stringBuilder.append("{menuId:");
    stringBuilder.append(getMenuId() != null ? getMenuId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    
    
    stringBuilder.append("{updateDate:");
    stringBuilder.append(getUpdateDate() != null ? getUpdateDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    
    
    stringBuilder.append("{createDate:");
    stringBuilder.append(getCreateDate() != null ? getCreateDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    
    
    stringBuilder.append("{active:");
    stringBuilder.append(getActive() != null ? getActive() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    
    
    stringBuilder.append("{files:");
    // Lists are shown only by their size; calling getFiles here also fills the cached filesList.
    stringBuilder.append("RealmList<File>[").append(getFiles().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    
    
    stringBuilder.append("{folders:");
    // The folders entry is the last one, so the closing bracket replaces the trailing comma.
    stringBuilder.append("RealmList<Folder>[").append(getFolders().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

}
