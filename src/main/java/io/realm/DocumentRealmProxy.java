/*
 * Backs a Document with a row in the realm's Document table: getters read columns located through
 * DocumentColumnInfo, setters write them, and copyOrUpdate turns a Document into a managed one. A
 * new proxy takes its realm, row and column info from the per-thread BaseRealm.objectContext,
 * which copyOrUpdate and copy fill just before constructing it and clear afterwards. copyOrUpdate
 * looks up the documentID primary key and either overwrites the found row through update or
 * inserts a new row through copy. Both follow the product link into ItemRealmProxy.copyOrUpdate
 * and share one cache, so an object reached twice maps to one proxy.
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

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.Document;
import model.Product;

public class DocumentRealmProxy extends Document
    implements RealmObjectProxy {

  /**
   * Holds the column key of each of the seven Document properties, looked up by name in the
   * schema; super(7, true) passes a count that matches the seven addColumnDetails calls below.
   */
  public static final class DocumentColumnInfo extends ColumnInfo {
    public long documentIDIndex;
    public long nameIndex;
    public long descrIndex;
    public long isActiveIndex;
    public long urlIndex;
    public long documentTypeIndex;
    public long productIndex;

    public DocumentColumnInfo(OsSchemaInfo schemaInfo) {
      super(7, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Document");
      // Each addColumnDetails call returns the key of the named column in the Document object
      // schema, and the same string is passed as both Java field name and column name.
      this.documentIDIndex = (long) this.addColumnDetails("documentID", "documentID", objectSchemaInfo);
      this.nameIndex = (long) this.addColumnDetails("name", "name", objectSchemaInfo);
      this.descrIndex = (long) this.addColumnDetails("descr", "descr", objectSchemaInfo);
      this.isActiveIndex = (long) this.addColumnDetails("isActive", "isActive", objectSchemaInfo);
      this.urlIndex = (long) this.addColumnDetails("url", "url", objectSchemaInfo);
      this.documentTypeIndex = (long) this.addColumnDetails("documentType", "documentType", objectSchemaInfo);
      this.productIndex = (long) this.addColumnDetails("product", "product", objectSchemaInfo);
    }

    /**
     * Overwrites every column key in dst with the one in src; both arguments must be
     * DocumentColumnInfo or the casts throw ClassCastException, and a new column must be added
     * here as well as in the constructor.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      DocumentColumnInfo src = (DocumentColumnInfo) rawSrc;
      DocumentColumnInfo dst = (DocumentColumnInfo) rawDst;
      dst.documentIDIndex = src.documentIDIndex;
      dst.nameIndex = src.nameIndex;
      dst.descrIndex = src.descrIndex;
      dst.isActiveIndex = src.isActiveIndex;
      dst.urlIndex = src.urlIndex;
      dst.documentTypeIndex = src.documentTypeIndex;
      dst.productIndex = src.productIndex;
    }
  }

  /**
   * The Document schema this proxy expects: documentID is the required integer primary key,
   * isActive is a required boolean, and the four string columns are nullable.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

  static {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Document", false, 7, 0);
    builder.addPersistedProperty("", "documentID", RealmFieldType.INTEGER, true, false, true);
    builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "descr", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "isActive", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "url", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "documentType", RealmFieldType.STRING, false, false, false);
    // product links to the Item class, not to a class named Product, which is why copy and update
    // go through ItemRealmProxy for this field.
    builder.addPersistedLinkProperty("", "product", RealmFieldType.OBJECT, "Item");
    expectedObjectSchemaInfo = builder.build();
  }

  /**
   * Column keys used by every accessor; set from the per-thread context in
   * realm$injectObjectContext, never in a constructor.
   */
  public DocumentColumnInfo columnInfo;
  public ProxyState<Document> proxyState;

  /**
   * proxyState has no initializer, so this only works when realm$injectObjectContext has already
   * filled it from the thread-local context.
   */
  public DocumentRealmProxy() {
    this.proxyState.setConstructionFinished();
  }

  @Override
  public void throwOnPrimaryKeyChange(int documentId) {
    // Throws on any primary-key change unless proxyState.underConstruction is set. The thrown
    // exception's message names documentID.
    if (!this.proxyState.underConstruction) {
      throw androidx.constraintlayout.core.motion.a_2.a(this.proxyState.realm, "Primary key field 'documentID' cannot be changed after object was created.");
    }
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public int id() {
    // proxyState.realm.checkIfValid() runs before every row read or write as a check on the realm.
    // Skipping it would reach a row with no check.
    proxyState.realm.checkIfValid();
    // documentID is stored as a 64-bit integer and the cast keeps only its low 32 bits, so a key
    // must fit in an int to read back unchanged.
    return (int) proxyState.row.getLong(columnInfo.documentIDIndex);
  }

  @Override
  public String getName() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.nameIndex);
  }

  @Override
  public void setName(String name) {
    ProxyState<Document> objProxy = this.proxyState;
    // When proxyState.underConstruction is set and acceptDefaultValue is not, the write is dropped
    // without notice. When both are set, it goes through the table with a trailing true flag.
    if (objProxy.underConstruction) {
      if (!objProxy.acceptDefaultValue) {
        return;
      }
      // A null name is stored as a null cell, which the schema allows because name is not
      // required.
      if (name == null) {
        objProxy.row.getTable().setNull(this.columnInfo.nameIndex, objProxy.row.getObjectKey(), true);
        return;
      }
      objProxy.row.getTable().setString(this.columnInfo.nameIndex, objProxy.row.getObjectKey(), name, true);
      return;
    }

    // Outside construction, the realm is checked and the write goes straight to the row.
    objProxy.realm.checkIfValid();

    if (name == null) {
      this.proxyState.row.setNull(this.columnInfo.nameIndex);
      return;
    }
    this.proxyState.row.setString(this.columnInfo.nameIndex, name);
  }

  @Override
  public String getDescr() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.descrIndex);
  }

  @Override
  public void setDescr(String descr) {
    ProxyState<Document> objProxy = this.proxyState;
    // Same pattern as setName; copy and copyOrUpdate build proxies with acceptDefaultValue false,
    // so a write made during that construction is skipped.
    if (objProxy.underConstruction) {
      if (!objProxy.acceptDefaultValue) {
        return;
      }
      if (descr == null) {
        objProxy.row.getTable().setNull(this.columnInfo.descrIndex, objProxy.row.getObjectKey(), true);
        return;
      }
      objProxy.row.getTable().setString(this.columnInfo.descrIndex, objProxy.row.getObjectKey(), descr, true);
      return;
    }

    objProxy.realm.checkIfValid();

    if (descr == null) {
      this.proxyState.row.setNull(this.columnInfo.descrIndex);
      return;
    }
    this.proxyState.row.setString(this.columnInfo.descrIndex, descr);
  }

  @Override
  public boolean isActive() {
    proxyState.realm.checkIfValid();
    return (boolean) proxyState.row.getBoolean(columnInfo.isActiveIndex);
  }

  @Override
  public void setIsActive(boolean isActive) {
    ProxyState<Document> objProxy = this.proxyState;
    // No null branch is needed: isActive is a primitive boolean and its column is required.
    if (objProxy.underConstruction) {
      if (!objProxy.acceptDefaultValue) {
        return;
      }
      objProxy.row.getTable().setBoolean(this.columnInfo.isActiveIndex, objProxy.row.getObjectKey(), isActive, true);
      return;
    }

    objProxy.realm.checkIfValid();

    this.proxyState.row.setBoolean(this.columnInfo.isActiveIndex, isActive);
  }

  @Override
  public String getUrl() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.urlIndex);
  }

  @Override
  public void setUrl(String url) {
    ProxyState<Document> objProxy = this.proxyState;
    if (objProxy.underConstruction) {
      if (!objProxy.acceptDefaultValue) {
        return;
      }
      if (url == null) {
        objProxy.row.getTable().setNull(this.columnInfo.urlIndex, objProxy.row.getObjectKey(), true);
        return;
      }
      objProxy.row.getTable().setString(this.columnInfo.urlIndex, objProxy.row.getObjectKey(), url, true);
      return;
    }

    objProxy.realm.checkIfValid();

    if (url == null) {
      this.proxyState.row.setNull(this.columnInfo.urlIndex);
      return;
    }
    this.proxyState.row.setString(this.columnInfo.urlIndex, url);
  }

  @Override
  public String getDocumentType() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.documentTypeIndex);
  }

  @Override
  public void setDocumentType(String documentType) {
    ProxyState<Document> objProxy = this.proxyState;
    if (objProxy.underConstruction) {
      if (!objProxy.acceptDefaultValue) {
        return;
      }
      if (documentType == null) {
        objProxy.row.getTable().setNull(this.columnInfo.documentTypeIndex, objProxy.row.getObjectKey(), true);
        return;
      }
      objProxy.row.getTable().setString(this.columnInfo.documentTypeIndex, objProxy.row.getObjectKey(), documentType, true);
      return;
    }

    objProxy.realm.checkIfValid();

    if (documentType == null) {
      this.proxyState.row.setNull(this.columnInfo.documentTypeIndex);
      return;
    }
    this.proxyState.row.setString(this.columnInfo.documentTypeIndex, documentType);
  }

  @Override
  public Product getProduct() {
    this.proxyState.realm.checkIfValid();
    // An empty link yields null; otherwise the stored object key is resolved to a Product in the
    // same realm, with default values not accepted and no excluded fields.
    if (this.proxyState.row.isNullLink(this.columnInfo.productIndex)) {
      return null;
    }
    return this.proxyState.realm.get(Product.class, this.proxyState.row.getLink(this.columnInfo.productIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void setProduct(Product product) {
    ProxyState<Document> objProxy = this.proxyState;
    BaseRealm realm = objProxy.realm;
    // The realm is cast to Realm here, before any branch, so a BaseRealm of another kind makes
    // every call throw ClassCastException.
    Realm obj = (Realm) realm;
    if (objProxy.underConstruction) {
      if (!objProxy.acceptDefaultValue) {
        return;
      }
      // A product named in excludeFields is left untouched.
      if (objProxy.excludeFields.contains("product")) {
        return;
      }
      if (product != null && !(product instanceof RealmObjectProxy)) {
        // An unmanaged product is first copied into the realm, or updates the stored object with
        // the same key, so that it has a row the link can point to.
        product = obj.copyToRealmOrUpdate(product);
      }
      objProxy = this.proxyState;
      Row row = objProxy.row;
      if (product == null) {
        row.nullifyLink(this.columnInfo.productIndex);
        return;
      }
      // Before the link is written, the target is checked with proxyState.checkValidObject.
      objProxy.checkValidObject(product);
      row.getTable().setLink(this.columnInfo.productIndex, row.getObjectKey(), ((RealmObjectProxy) product).realmGet$proxyState().row.getObjectKey(), true);
      return;
    }

    // Unlike the construction path, this branch does not copy an unmanaged product into the realm;
    // it passes it straight to checkValidObject and then casts it to RealmObjectProxy.
    realm.checkIfValid();
    if (product == null) {
      this.proxyState.row.nullifyLink(this.columnInfo.productIndex);
      return;
    }
    this.proxyState.checkValidObject(product);
    this.proxyState.row.setLink(this.columnInfo.productIndex, ((RealmObjectProxy) product).realmGet$proxyState().row.getObjectKey());
  }

  /**
   * Returns a managed Document for object. A non-frozen proxy from a realm on this thread with the
   * same canonical path is returned as is, and one from another thread is rejected. Any other
   * object is looked up in the cache; then, with update set, the documentID primary key decides
   * between update of the existing row and copy into a new row.
   */
  public static Document copyOrUpdate(Realm realm, DocumentColumnInfo columnInfo,
      Document object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen proxies skip this check and go on to be copied like unmanaged objects.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().realm != null) {
        final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
          return object;
        }
      }
    }
    // Per-thread context that carries realm, row and column info into the new proxy's
    // realm$injectObjectContext. It is reset in the finally block so stale values are not left for
    // the next proxy.
    final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
    // The cache maps source objects to proxies already made in this pass, so an object reached
    // again through a link resolves to the same proxy.
    final RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Document) cachedRealmObject;
    }

    boolean canUpdate = update;
    Document realmObject = null;
    if (canUpdate) {
      Table table = realm.schema.getTable(Document.class);
      long pkColumnIndex = columnInfo.documentIDIndex;
      // Searches the primary-key column for object.id().
      long rowIndex = table.findFirstLong(pkColumnIndex, object.id());
      // -1 means no row with this primary key exists yet
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          UncheckedRow row = table.getUncheckedRow(rowIndex);
          List<String> excludeFields = Collections.<String>emptyList();
          // The context is filled before the constructor runs because realm$injectObjectContext
          // reads it; acceptDefaultValue false makes setter calls during construction be ignored.
          context.realm = realm;
          context.row = row;
          context.columnInfo = columnInfo;
          context.acceptDefaultValue = false;
          context.excludeFields = excludeFields;
          realmObject = new DocumentRealmProxy();
          // The proxy is cached before update runs, so links that lead back to object resolve to
          // it.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          context.clear();
        }
      }
    }

    // With update false, or with no row for the key, the object is inserted as a new row, after
    // one more look in the cache.
    if (canUpdate) {
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      RealmObjectProxy cachedObject = cache.get(object);
      if (cachedObject != null) {
        return (Document) cachedObject;
      } else {
        return copy(realm, columnInfo, object, update, cache, flags);
      }
    }
  }

  /**
   * Inserts object as a new row: the scalar columns go through OsObjectBuilder in one
   * createNewObject call, then a proxy is built on that row and the product link is set through
   * the proxy's own setter.
   */
  private static Document copy(Realm realm, DocumentColumnInfo columnInfo, Document object,
      boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.schema.getTable(Document.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addInteger(columnInfo.documentIDIndex, object.id());
    builder.addString(columnInfo.nameIndex, object.getName());
    builder.addString(columnInfo.descrIndex, object.getDescr());
    builder.addBoolean(columnInfo.isActiveIndex, object.isActive());
    builder.addString(columnInfo.urlIndex, object.getUrl());
    builder.addString(columnInfo.documentTypeIndex, object.getDocumentType());

    // The row is created with documentID and the five other scalar columns; the product link is
    // not in the builder and is written afterwards.
    UncheckedRow row = builder.createNewObject();
    BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
    RealmSchema realmSchemaHolder = realm.schema;
    realmSchemaHolder.checkIndices();
    // The proxy gets the column info held in the schema's column indices for Document.class, not
    // the columnInfo argument.
    ColumnInfo columnInfo2 = realmSchemaHolder.columnIndices.getColumnInfo(Document.class);

    List<String> excludeFields = Collections.emptyList();
    context.realm = realm;
    context.row = row;
    context.columnInfo = columnInfo2;
    context.acceptDefaultValue = false;
    context.excludeFields = excludeFields;
    DocumentRealmProxy realmObject = new DocumentRealmProxy();
    context.clear();
    // Cached before the product is followed, so a link back to object reuses this proxy.
    cache.put(object, realmObject);
    Product productObj = object.getProduct();
    if (productObj == null) {
      // These setProduct calls run after construction has finished, so they take the checked,
      // non-construction branch of setProduct.
      realmObject.setProduct(null);
    } else {
      // A product already copied in this pass is linked directly; otherwise it goes through
      // ItemRealmProxy.copyOrUpdate with the caller's update flag, cache and flags.
      Product cachedproduct = (Product) cache.get(productObj);
      if (cachedproduct != null) {
        realmObject.setProduct((Product) cachedproduct);
      } else {
        RealmSchema realmSchemaHolder1 = realm.schema;
        realmSchemaHolder1.checkIndices();
        ColumnInfo columnInfo1 = realmSchemaHolder1.columnIndices.getColumnInfo(Product.class);
        realmObject.setProduct(ItemRealmProxy.copyOrUpdate(realm, (ItemRealmProxy.ItemColumnInfo) columnInfo1, (Product) productObj, update, cache, flags));
      }
    }
    return realmObject;
  }

  /**
   * Overwrites the existing row behind realmObject with every column of newObject, product link
   * included, in one builder pass, and returns realmObject itself.
   */
  private static Document update(Realm realm, DocumentColumnInfo columnInfo, Document realmObject, Document newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.schema.getTable(Document.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addInteger(columnInfo.documentIDIndex, newObject.id());
    builder.addString(columnInfo.nameIndex, newObject.getName());
    builder.addString(columnInfo.descrIndex, newObject.getDescr());
    builder.addBoolean(columnInfo.isActiveIndex, newObject.isActive());
    builder.addString(columnInfo.urlIndex, newObject.getUrl());
    builder.addString(columnInfo.documentTypeIndex, newObject.getDocumentType());
    Product productObj = newObject.getProduct();
    if (productObj == null) {
      // A null product clears the stored link.
      builder.addNull(columnInfo.productIndex);
    } else {
      Product linkedItem = (Product) cache.get(productObj);
      if (linkedItem != null) {
        builder.addObject(columnInfo.productIndex, (Product) linkedItem);
      } else {
        RealmSchema realmSchemaHolder = realm.schema;
        realmSchemaHolder.checkIndices();
        ColumnInfo columnInfo2 = realmSchemaHolder.columnIndices.getColumnInfo(Product.class);
        ItemRealmProxy.ItemColumnInfo columnInfo1 = (ItemRealmProxy.ItemColumnInfo) columnInfo2;
        // An uncached product is copied with update true, whatever flag the caller passed to
        // copyOrUpdate.
        builder.addObject(columnInfo.productIndex, ItemRealmProxy.copyOrUpdate(realm, columnInfo1, (Product) productObj, true, cache, flags));
      }
    }
    // Applies the collected values to the existing row matched by the documentID primary key.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  @Override
  public String toString() {
    // An invalid proxy returns "Invalid object" instead of reading its row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = android.support.v4.media.g_2.a("Document = proxy[", "{documentID:");
    stringBuilder.append(id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    android.support.v4.media.h_2.b(stringBuilder, getName() != null ? getName() : "null", "}", ",", "{descr:");
    android.support.v4.media.h_2.b(stringBuilder, getDescr() != null ? getDescr() : "null", "}", ",", "{isActive:");
    stringBuilder.append(isActive());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{url:");
    android.support.v4.media.h_2.b(stringBuilder, getUrl() != null ? getUrl() : "null", "}", ",", "{documentType:");
    android.support.v4.media.h_2.b(stringBuilder, getDocumentType() != null ? getDocumentType() : "null", "}", ",", "{product:");
    // For the product link only "Item" or "null" is chosen, never the linked object's fields, so
    // toString does not follow the link.
    return android.support.v4.media.c.c(stringBuilder, getProduct() != null ? "Item" : "null", "}", "]");
  }

  @Override
  public void realm$injectObjectContext() {
    // Runs at most once per proxy: a non-null proxyState means the context was already taken.
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
    // The cast needs a DocumentColumnInfo in the context; copy supplies the one held in the schema
    // for Document.class.
    this.columnInfo = (DocumentColumnInfo) context.columnInfo;
    this.proxyState = new ProxyState<Document>(this);
    proxyState.realm = context.realm;
    proxyState.row = context.row;
    proxyState.acceptDefaultValue = context.acceptDefaultValue;
    proxyState.excludeFields = context.excludeFields;
  }

  /**
   * Built from canonical path, table name and object key, the same values equals compares, so
   * equal proxies get equal hashes.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.realm.configuration.canonicalPath;
    String tableName = proxyState.row.getTable().getName();
    long rowIndex = proxyState.row.getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit object key into an int by XOR of its high and low halves; for example, key
    // 0x100000001 gives 0x100000000, which casts to 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only another DocumentRealmProxy can be equal; an unmanaged Document never is.
    if (o == null || DocumentRealmProxy.class != o.getClass()) return false;

    DocumentRealmProxy aDocument = (DocumentRealmProxy)o;

    BaseRealm otherRealm = aDocument.proxyState.realm;
    BaseRealm thisRealm = proxyState.realm;
    String path = thisRealm.configuration.canonicalPath;
    String otherPath = otherRealm.configuration.canonicalPath;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // Objects are equal only if they share realm path, isFrozen() state, version, table and object
    // key. The same row at another version is not equal.
    if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.row.getTable().getName();
    String otherTableName = aDocument.proxyState.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
    // Object keys are compared as longs, after path, frozen state, version and table all match.
    if (proxyState.row.getObjectKey() != aDocument.proxyState.row.getObjectKey())
      return false;

    return true;
  }
}
