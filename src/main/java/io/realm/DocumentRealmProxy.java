package io.realm;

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

/**
 * Proxy for a Document stored in a Realm. Every getter and setter reads or writes the backing row
 * named by proxyState and columnInfo, not Java fields.
 */
public class DocumentRealmProxy extends Document
    implements qa.j_2 {

  /**
   * Holds the column key of each Document field. The keys are resolved once from the schema, so
   * the accessors never look up fields by name.
   */
  public static final class DocumentColumnInfo extends qa.c {
    public long documentIDIndex;
    public long nameIndex;
    public long descrIndex;
    public long isActiveIndex;
    public long urlIndex;
    public long documentTypeIndex;
    public long productIndex;

    public DocumentColumnInfo(OsSchemaInfo schemaInfo) {
      // There are 7 columns, one for each index field below. This count must change if a field is
      // added or removed.
      super(7, true);
      // Every column key below is resolved against the "Document" class in the schema. A column
      // that is renamed here would no longer match.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Document");
      this.documentIDIndex = (long) this.a("documentID", "documentID", objectSchemaInfo);
      this.nameIndex = (long) this.a("name", "name", objectSchemaInfo);
      this.descrIndex = (long) this.a("descr", "descr", objectSchemaInfo);
      this.isActiveIndex = (long) this.a("isActive", "isActive", objectSchemaInfo);
      this.urlIndex = (long) this.a("url", "url", objectSchemaInfo);
      this.documentTypeIndex = (long) this.a("documentType", "documentType", objectSchemaInfo);
      this.productIndex = (long) this.a("product", "product", objectSchemaInfo);
    }

    @Override
    public final void b(qa.c rawSrc, qa.c rawDst) {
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

  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

  static {
    // Declares the schema Document is expected to have: 7 persisted properties, 0 computed ones,
    // and none embedded.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Document", false, 7, 0);
    // documentID is the primary key and is indexed and required. That is why it can't be set after
    // creation and copyOrUpdate looks rows up by it.
    builder.b("", "documentID", RealmFieldType.INTEGER, true, false, true);
    builder.b("", "name", RealmFieldType.STRING, false, false, false);
    builder.b("", "descr", RealmFieldType.STRING, false, false, false);
    builder.b("", "isActive", RealmFieldType.BOOLEAN, false, false, true);
    builder.b("", "url", RealmFieldType.STRING, false, false, false);
    builder.b("", "documentType", RealmFieldType.STRING, false, false, false);
    // The product link targets the "Item" class, so accessors for this column use ItemRealmProxy
    // column info.
    builder.a("", "product", RealmFieldType.OBJECT, "Item");
    expectedObjectSchemaInfo = builder.d();
  }

  public DocumentColumnInfo columnInfo;
  public ProxyState<Document> proxyState;

  /**
   * proxyState has no initializer, so this only works when z7 has already filled it from the
   * thread-local context.
   */
  public DocumentRealmProxy() {
    this.proxyState.b();
  }

  @Override
  public void throwOnPrimaryKeyChange(int documentId) {
    // Throws on any primary-key change unless proxyState.b is set. The thrown exception's message
    // names documentID.
    if (!this.proxyState.b) {
      throw androidx.constraintlayout.core.motion.a_2.a(this.proxyState.d, "Primary key field 'documentID' cannot be changed after object was created.");
    }
  }

  @Override
  public ProxyState<?> Ib() {
    return proxyState;
  }

  @Override
  public int id() {
    // proxyState.d.d() runs before every row read or write as a check on the realm. Skipping it
    // would reach a row with no check.
    proxyState.d.d();
    return (int) proxyState.c.getLong(columnInfo.documentIDIndex);
  }

  @Override
  public String getName() {
    proxyState.d.d();
    return (java.lang.String) proxyState.c.getString(columnInfo.nameIndex);
  }

  @Override
  public void setName(String name) {
    ProxyState<Document> objProxy = this.proxyState;
    // When proxyState.b is set and e is not, the write is dropped without notice. When both are
    // set, it goes through the table with a trailing true flag.
    if (objProxy.b) {
      if (!objProxy.e) {
        return;
      }
      // A null name clears the column. name is stored as a nullable STRING.
      if (name == null) {
        objProxy.c.getTable().I(this.columnInfo.nameIndex, objProxy.c.getObjectKey(), true);
        return;
      }
      objProxy.c.getTable().J(this.columnInfo.nameIndex, objProxy.c.getObjectKey(), name, true);
      return;
    }

    objProxy.d.d();

    if (name == null) {
      this.proxyState.c.setNull(this.columnInfo.nameIndex);
      return;
    }
    this.proxyState.c.setString(this.columnInfo.nameIndex, name);
  }

  @Override
  public String getDescr() {
    proxyState.d.d();
    return (java.lang.String) proxyState.c.getString(columnInfo.descrIndex);
  }

  @Override
  public void setDescr(String descr) {
    ProxyState<Document> objProxy = this.proxyState;
    if (objProxy.b) {
      if (!objProxy.e) {
        return;
      }
      if (descr == null) {
        objProxy.c.getTable().I(this.columnInfo.descrIndex, objProxy.c.getObjectKey(), true);
        return;
      }
      objProxy.c.getTable().J(this.columnInfo.descrIndex, objProxy.c.getObjectKey(), descr, true);
      return;
    }

    objProxy.d.d();

    if (descr == null) {
      this.proxyState.c.setNull(this.columnInfo.descrIndex);
      return;
    }
    this.proxyState.c.setString(this.columnInfo.descrIndex, descr);
  }

  @Override
  public boolean isActive() {
    proxyState.d.d();
    return (boolean) proxyState.c.getBoolean(columnInfo.isActiveIndex);
  }

  @Override
  public void setIsActive(boolean isActive) {
    ProxyState<Document> objProxy = this.proxyState;
    // isActive is required, so unlike the string setters this one has no null branch.
    if (objProxy.b) {
      if (!objProxy.e) {
        return;
      }
      objProxy.c.getTable().D(this.columnInfo.isActiveIndex, objProxy.c.getObjectKey(), isActive, true);
      return;
    }

    objProxy.d.d();

    this.proxyState.c.setBoolean(this.columnInfo.isActiveIndex, isActive);
  }

  @Override
  public String getUrl() {
    proxyState.d.d();
    return (java.lang.String) proxyState.c.getString(columnInfo.urlIndex);
  }

  @Override
  public void setUrl(String url) {
    ProxyState<Document> objProxy = this.proxyState;
    if (objProxy.b) {
      if (!objProxy.e) {
        return;
      }
      if (url == null) {
        objProxy.c.getTable().I(this.columnInfo.urlIndex, objProxy.c.getObjectKey(), true);
        return;
      }
      objProxy.c.getTable().J(this.columnInfo.urlIndex, objProxy.c.getObjectKey(), url, true);
      return;
    }

    objProxy.d.d();

    if (url == null) {
      this.proxyState.c.setNull(this.columnInfo.urlIndex);
      return;
    }
    this.proxyState.c.setString(this.columnInfo.urlIndex, url);
  }

  @Override
  public String getDocumentType() {
    proxyState.d.d();
    return (java.lang.String) proxyState.c.getString(columnInfo.documentTypeIndex);
  }

  @Override
  public void setDocumentType(String documentType) {
    ProxyState<Document> objProxy = this.proxyState;
    if (objProxy.b) {
      if (!objProxy.e) {
        return;
      }
      if (documentType == null) {
        objProxy.c.getTable().I(this.columnInfo.documentTypeIndex, objProxy.c.getObjectKey(), true);
        return;
      }
      objProxy.c.getTable().J(this.columnInfo.documentTypeIndex, objProxy.c.getObjectKey(), documentType, true);
      return;
    }

    objProxy.d.d();

    if (documentType == null) {
      this.proxyState.c.setNull(this.columnInfo.documentTypeIndex);
      return;
    }
    this.proxyState.c.setString(this.columnInfo.documentTypeIndex, documentType);
  }

  @Override
  public Product getProduct() {
    this.proxyState.d.d();
    if (this.proxyState.c.isNullLink(this.columnInfo.productIndex)) {
      return null;
    }
    return this.proxyState.d.k(Product.class, this.proxyState.c.getLink(this.columnInfo.productIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void setProduct(Product product) {
    ProxyState<Document> objProxy = this.proxyState;
    BaseRealm realm = objProxy.d;
    Realm obj = (Realm) realm;
    if (objProxy.b) {
      if (!objProxy.e) {
        return;
      }
      // Returns without writing when "product" is in the excluded field list f.
      if (objProxy.f.contains("product")) {
        return;
      }
      // A Product that is not already a proxy is first passed through obj.Q, so that the link
      // always points to a row.
      if (product != null && !(product instanceof qa.j_2)) {
        product = obj.Q(product);
      }
      objProxy = this.proxyState;
      qa.l_2 row = objProxy.c;
      if (product == null) {
        row.nullifyLink(this.columnInfo.productIndex);
        return;
      }
      // Before the link is written, the target is checked with proxyState.a.
      objProxy.a(product);
      row.getTable().G(this.columnInfo.productIndex, row.getObjectKey(), ((qa.j_2) product).Ib().c.getObjectKey(), true);
      return;
    }

    realm.d();
    if (product == null) {
      this.proxyState.c.nullifyLink(this.columnInfo.productIndex);
      return;
    }
    this.proxyState.a(product);
    this.proxyState.c.setLink(this.columnInfo.productIndex, ((qa.j_2) product).Ib().c.getObjectKey());
  }

  public static Document copyOrUpdate(Realm realm, DocumentColumnInfo columnInfo,
      Document object, boolean update, Map<RealmModel, qa.j_2> cache,
      Set<ImportFlag> flags) {
    // An object that is already a proxy, on the same thread and in the same realm path, is
    // returned as is. A proxy from another thread is rejected.
    if (object instanceof qa.j_2 && !RealmObject.Fe(object)) {
      qa.j_2 proxy = (qa.j_2) object;
      if (proxy.Ib().d != null) {
        final BaseRealm otherRealm = ((qa.j_2) object).Ib().d;
        if (otherRealm.h != realm.h) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.i.c_3.equals(realm.i.c_3)) {
          return object;
        }
      }
    }
    // Per-thread context that carries realm, row and column info into the new proxy's z7. It is
    // reset in the finally block so stale values are not left for the next proxy.
    final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
    // The cache maps source objects to proxies already made in this pass. Looking it up first
    // keeps a shared or cyclic graph from being copied twice.
    final qa.j_2 cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Document) cachedRealmObject;
    }

    boolean canUpdate = update;
    Document realmObject = null;
    if (canUpdate) {
      Table table = realm.p.g(Document.class);
      long pkColumnIndex = columnInfo.documentIDIndex;
      // Finds the row by primary key. For example, id 5 with no matching row gives -1, so a new
      // row is inserted.
      long rowIndex = table.h(pkColumnIndex, object.id());
      // -1 means no row with this primary key exists yet
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          UncheckedRow row = table.t(rowIndex);
          List<String> excludeFields = Collections.<String>emptyList();
          context.a = realm;
          context.b = row;
          context.c = columnInfo;
          context.d = false;
          context.e = excludeFields;
          realmObject = new DocumentRealmProxy();
          // The proxy is cached before update follows its links, so a cycle back to this Document
          // resolves to the same proxy.
          cache.put(object, (qa.j_2) realmObject);
        } finally {
          context.a();
        }
      }
    }

    if (canUpdate) {
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      qa.j_2 cachedObject = cache.get(object);
      if (cachedObject != null) {
        return (Document) cachedObject;
      } else {
        return copy(realm, columnInfo, object, update, cache, flags);
      }
    }
  }

  private static Document copy(Realm realm, DocumentColumnInfo columnInfo, Document object,
      boolean update, Map<RealmModel, qa.j_2> cache, Set<ImportFlag> flags) {
    Table table = realm.p.g(Document.class);
    // Writes every scalar column in one builder pass. The product link is set afterwards, once the
    // row exists.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.m(columnInfo.documentIDIndex, object.id());
    builder.K(columnInfo.nameIndex, object.getName());
    builder.K(columnInfo.descrIndex, object.getDescr());
    builder.c(columnInfo.isActiveIndex, object.isActive());
    builder.K(columnInfo.urlIndex, object.getUrl());
    builder.K(columnInfo.documentTypeIndex, object.getDocumentType());

    UncheckedRow row = builder.O();
    BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
    RealmSchema realmSchemaHolder = realm.p;
    realmSchemaHolder.a();
    qa.c columnInfo2 = realmSchemaHolder.g.a(Document.class);

    List<String> excludeFields = Collections.emptyList();
    context.a = realm;
    context.b = row;
    context.c = columnInfo2;
    context.d = false;
    context.e = excludeFields;
    DocumentRealmProxy realmObject = new DocumentRealmProxy();
    // The context is reset right after the proxy is built. Otherwise the next proxy would inherit
    // this row.
    context.a();
    // The proxy is cached before the product is copied, so a product that links back to this
    // document reuses it rather than recursing without end.
    cache.put(object, realmObject);
    Product productObj = object.getProduct();
    if (productObj == null) {
      realmObject.setProduct(null);
    } else {
      Product cachedproduct = (Product) cache.get(productObj);
      if (cachedproduct != null) {
        realmObject.setProduct((Product) cachedproduct);
      } else {
        RealmSchema realmSchemaHolder1 = realm.p;
        realmSchemaHolder1.a();
        qa.c columnInfo1 = realmSchemaHolder1.g.a(Product.class);
        // An unseen product is copied or updated with the same update flag and cache before the
        // link is set.
        realmObject.setProduct(ItemRealmProxy.copyOrUpdate(realm, (ItemRealmProxy.ItemColumnInfo) columnInfo1, (Product) productObj, update, cache, flags));
      }
    }
    return realmObject;
  }

  private static Document update(Realm realm, DocumentColumnInfo columnInfo, Document realmObject, Document newObject, Map<RealmModel, qa.j_2> cache, Set<ImportFlag> flags) {
    Table table = realm.p.g(Document.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.m(columnInfo.documentIDIndex, newObject.id());
    builder.K(columnInfo.nameIndex, newObject.getName());
    builder.K(columnInfo.descrIndex, newObject.getDescr());
    builder.c(columnInfo.isActiveIndex, newObject.isActive());
    builder.K(columnInfo.urlIndex, newObject.getUrl());
    builder.K(columnInfo.documentTypeIndex, newObject.getDocumentType());
    Product productObj = newObject.getProduct();
    if (productObj == null) {
      builder.y(columnInfo.productIndex);
    } else {
      Product linkedItem = (Product) cache.get(productObj);
      if (linkedItem != null) {
        builder.B(columnInfo.productIndex, (Product) linkedItem);
      } else {
        RealmSchema realmSchemaHolder = realm.p;
        realmSchemaHolder.a();
        qa.c columnInfo2 = realmSchemaHolder.g.a(Product.class);
        ItemRealmProxy.ItemColumnInfo columnInfo1 = (ItemRealmProxy.ItemColumnInfo) columnInfo2;
        // Inside update, linked products are always upserted (true), whatever the caller passed.
        builder.B(columnInfo.productIndex, ItemRealmProxy.copyOrUpdate(realm, columnInfo1, (Product) productObj, true, cache, flags));
      }
    }
    // Applies all the collected values to the existing row in one write.
    builder.Q();
    return realmObject;
  }

  @Override
  public String toString() {
    // Returns "Invalid object" for a deleted or closed object instead of reading columns that may
    // no longer exist.
    if (!RealmObject.Ge(this)) {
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
    // The product is shown only as "Item" or "null", never expanded, which keeps output short and
    // avoids link cycles.
    return android.support.v4.media.c.c(stringBuilder, getProduct() != null ? "Item" : "null", "}", "]");
  }

  @Override
  public void z7() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
    this.columnInfo = (DocumentColumnInfo) context.c;
    this.proxyState = new ProxyState<Document>(this);
    proxyState.d = context.a;
    proxyState.c = context.b;
    proxyState.e = context.d;
    proxyState.f = context.e;
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.d.i.c_3;
    String tableName = proxyState.c.getTable().r();
    long rowIndex = proxyState.c.getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int. For example, key 0x100000001 folds to 0 because the high
    // and low halves XOR away.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || DocumentRealmProxy.class != o.getClass()) return false;

    DocumentRealmProxy aDocument = (DocumentRealmProxy)o;

    BaseRealm otherRealm = aDocument.proxyState.d;
    BaseRealm thisRealm = proxyState.d;
    String path = thisRealm.i.c_3;
    String otherPath = otherRealm.i.c_3;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // Objects are equal only if they share realm path, B() state, version, table and object key.
    // The same row at another version is not equal.
    if (thisRealm.B() != otherRealm.B()) return false;
    if (!thisRealm.k.getVersionID().equals(otherRealm.k.getVersionID())) {
      return false;
    }

    String tableName = proxyState.c.getTable().r();
    String otherTableName = aDocument.proxyState.c.getTable().r();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
    if (proxyState.c.getObjectKey() != aDocument.proxyState.c.getObjectKey())
      return false;

    return true;
  }
}
