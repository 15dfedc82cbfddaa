/*
 * Backs a DetailTab with a row in a Realm table: l describes the table's schema with a
 * single-object link named config and a list link named tabs, and the nested a_2 holds the column
 * keys for both. Reads and writes go through the ProxyState j and its row, with the list wrapper
 * cached in k. Ie walks a managed object into an unmanaged DetailTab up to a depth limit, and He
 * does the reverse, creating a new row and copying links into it. Both take a cache map so an
 * object met twice, or in a cycle, maps to a single copy.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.DetailTab;
import model.DetailTabConfig;
import model.DetailTabTab;

public class b3_2 extends DetailTab implements RealmObjectProxy {

  /**
   * Schema for the DetailTab table, built once when the class loads.
   */
  public static final OsObjectSchemaInfo l;

  /**
   * Column keys for config and tabs, taken from the context in realm$injectObjectContext; e and f
   * are read on every link access.
   */
  public b3_2.a_2 i;
  /**
   * Realm, row and construction flags for this object; null until realm$injectObjectContext runs,
   * which is also how that method tells it has already run.
   */
  public ProxyState<DetailTab> j;
  /**
   * Lazily built wrapper over the tabs OsList, set on the first t7 call.
   */
  public RealmList<DetailTabTab> k;

  static {
    // Two persisted link properties and no computed ones; index 0 is config, index 1 is tabs.
    long[] persistedProperties = new long[2];
    long[] computedProperties = new long[0];
    persistedProperties[0] = Property.nativeCreatePersistedLinkProperty("config", "", Property.convertFromRealmFieldType(RealmFieldType.OBJECT, false),
        "DetailTabConfig");
    persistedProperties[1] = Property.nativeCreatePersistedLinkProperty("tabs", "", Property.convertFromRealmFieldType(RealmFieldType.LIST, false),
        "DetailTabTab");
    OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "DetailTab", false);
    OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
    l = info;
  }

  /**
   * j is not set by any field initializer, so realm$injectObjectContext must have run on this
   * object before the constructor reaches this call.
   */
  public b3_2() {
    // Ends the construction phase, so later calls to ac and Q2 skip the acceptDefaultValue and
    // excludeFields checks and ac writes the link directly to the row.
    j.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // A second call does nothing, so the context taken the first time is kept.
    if (j != null) {
      return;
    }
    // The per-thread context must be filled by the caller, as He does, just before the constructor
    // runs.
    final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
    this.i = (b3_2.a_2) context.columnInfo;
    this.j = new ProxyState<DetailTab>(this);
    j.realm = context.realm;
    j.row = context.row;
    j.acceptDefaultValue = context.acceptDefaultValue;
    j.excludeFields = context.excludeFields;
  }

  @Override
  public DetailTabConfig G() {
    j.realm.checkIfValid();
    // An empty link reads as null rather than as an object.
    if (j.row.isNullLink(i.e)) {
      return null;
    }
    // Wraps the linked row's key as a managed DetailTabConfig in the same Realm.
    return j.realm.get(DetailTabConfig.class, j.row.getLink(i.e), false, Collections.<String>emptyList());
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return j;
  }

  @Override
  public void ac(DetailTabConfig value) {
    ProxyState<DetailTab> state = this.j;
    BaseRealm baseRealm;
    BaseRealm currentRealm = baseRealm = state.realm;
    Realm realm = (Realm) baseRealm;
    // During construction a write is applied only when default values are accepted and config is
    // not in excludeFields; He sets acceptDefaultValue to false, so writes made while its proxy is
    // constructed are dropped.
    if (state.underConstruction) {
      if (!state.acceptDefaultValue) {
        return;
      }
      if (state.excludeFields.contains("config")) {
        return;
      }
      // An unmanaged config is first copied into this Realm, since a link can only point at a row.
      if (value != null && !(value instanceof RealmObjectProxy)) {
        value = realm.copyToRealm(value);
      }
      ProxyState<DetailTab> proxyState = this.j;
      Row row = proxyState.row;
      if (value == null) {
        row.nullifyLink(i.e);
        return;
      }
      proxyState.checkValidObject(value);
      // Writes through the table by object key rather than through the row, unlike the path after
      // construction.
      row.getTable().setLink(i.e, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey(), true);
      return;
    }
    // Outside construction the Realm must still be open and on this thread before the row is
    // touched.
    currentRealm.checkIfValid();
    if (value == null) {
      this.j.row.nullifyLink(i.e);
      return;
    }
    // The target must be a managed object of this Realm before its object key is used.
    this.j.checkValidObject(value);
    this.j.row.setLink(i.e, ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
  }

  @Override
  public RealmList<DetailTabTab> t7() {
    j.realm.checkIfValid();
    // The list wrapper is made once and reused, so every call returns the same RealmList over the
    // same OsList.
    RealmList<DetailTabTab> tabsRealmList = this.k;
    if (tabsRealmList != null) {
      return tabsRealmList;
    }
    Class classSpec = DetailTabTab.class;
    OsList linkView = j.row.getModelList(i.f);
    return this.k = new RealmList<>(classSpec, linkView, j.realm);
  }

  @Override
  public void Q2(RealmList<DetailTabTab> value) {
    ProxyState<DetailTab> state = this.j;
    boolean constructing = state.underConstruction;
    int position = 0;
    // Construction-time writes follow the same acceptDefaultValue and excludeFields rules as ac.
    if (constructing) {
      if (!state.acceptDefaultValue) {
        return;
      }
      if (state.excludeFields.contains("tabs")) {
        return;
      }
      // Unmanaged items are copied into the Realm before they are linked.
      if (value != null && !value.isManaged()) {
        Realm realm = (Realm) this.j.realm;
        RealmList<DetailTabTab> managedTabs = new RealmList<>();
        for (DetailTabTab tab : value) {
          // Null entries and entries that are already proxies are kept as they are; every other
          // entry is replaced by its copy, so the order is preserved.
          if (tab != null && !(tab instanceof RealmObjectProxy)) {
            managedTabs.add(realm.copyToRealm(tab));
            continue;
          }
          managedTabs.add(tab);
        }
        value = managedTabs;
      }
    }
    this.j.realm.checkIfValid();
    OsList osList = this.j.row.getModelList(this.i.f);
    // A null value never takes this branch, so null ends up clearing the list.
    if (value != null && value.size() == osList.size()) {
      // Same size: overwrite the existing entries in place.
      int objects = value.size();
      DetailTabTab item;
      // Each item is checked against this Realm before the update step passes its row, the OsList
      // and the index to androidx.constraintlayout.core.a_2.a, whose result becomes the next
      // index.
      for (int index = 0; index < objects; index = androidx.constraintlayout.core.a_2.a(((RealmObjectProxy) item).realmGet$proxyState().row, osList, index,
          index, 1)) {
        item = value.get(index);
        this.j.checkValidObject(item);
      }
    } else {
      // Different size: clear the list and add every item again.
      osList.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      DetailTabTab item;
      // As above, but through androidx.concurrent.futures.a_2.a, whose result becomes the next
      // position; after the clear, an empty value leaves the list empty.
      for (; position < objects; position = androidx.concurrent.futures.a_2.a(((RealmObjectProxy) item).realmGet$proxyState().row, osList, position, 1)) {
        item = value.get(position);
        this.j.checkValidObject(item);
      }
    }
  }

  public static DetailTab Ie(DetailTab realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past the depth limit, or for null input, nothing is copied; for example currentDepth 2 with
    // maxDepth 1 returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // Check if object is already in cache.
    RealmObjectProxy.CacheData cachedObject = cache.get(realmObject);
    DetailTab unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new DetailTab();
      cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
    } else {
      // A copy made at this depth or shallower is reused as is; one made deeper is refilled from
      // here, because a shallower start reaches further before maxDepth. For example, cached with
      // minDepth 3 and met again at depth 1, the copy is refilled and minDepth becomes 1.
      if (currentDepth >= cachedObject.minDepth) {
        return (DetailTab) cachedObject.object;
      }
      unmanagedObject = (DetailTab) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().realm;
    DetailTabConfig config = realmObject.G();
    int nextDepth = currentDepth + 1;
    // The link is handed one level deeper to x2_2.Ie with the same cache.
    unmanagedObject.ac(x2_2.Ie(config, nextDepth, maxDepth, cache));
    // At the last allowed level tabs are set to null instead of being walked.
    if (currentDepth == maxDepth) {
      unmanagedObject.Q2(null);
    } else {
      RealmList managedTabs = realmObject.t7();
      RealmList<DetailTabTab> unmanagedTabs = new RealmList<>();
      // The list is attached first and filled afterwards, with each tab passed to d3_2.Ie at
      // nextDepth.
      unmanagedObject.Q2(unmanagedTabs);
      int size = managedTabs.size();
      for (int index = 0; index < size; index++) {
        unmanagedTabs.add(d3_2.Ie((DetailTabTab) managedTabs.get(index), nextDepth, maxDepth, cache));
      }
    }
    return unmanagedObject;
  }

  public static DetailTab He(Realm realm, b3_2.a_2 columnInfo, DetailTab object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Objects already managed by this Realm are returned as they are.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().realm != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
        // A proxy from another thread is rejected rather than copied.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Only the same file path counts as this Realm; a proxy from another file, or a frozen
        // one, falls through and is copied.
        if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
          return object;
        }
      }
    }
    ThreadLocal contexts = BaseRealm.objectContext;
    BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) contexts.get();
    // An object already copied in this run comes back from the cache, which is how shared and
    // cyclic references end up at one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (DetailTab) cachedRealmObject;
    }
    RealmObjectProxy cachedCopy = cache.get(object);
    DetailTab realmObjectCopy;
    if (cachedCopy != null) {
      realmObjectCopy = (DetailTab) cachedCopy;
    } else {
      Table table = realm.schema.getTable(DetailTab.class);
      // A new row is created in the DetailTab table with no key lookup, so each call that misses
      // the cache adds a row.
      UncheckedRow row = new OsObjectBuilder(table, flags).createNewObject();
      BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) contexts.get();
      RealmSchema schema = realm.schema;
      schema.checkIndices();
      ColumnInfo rowColumnInfo = schema.columnIndices.getColumnInfo(DetailTab.class);
      List<String> excludeFields = Collections.emptyList();
      // The constructor reads these context fields through realm$injectObjectContext, so they must
      // be set before new b3_2() runs.
      objectContext.realm = realm;
      objectContext.row = row;
      objectContext.columnInfo = rowColumnInfo;
      int index = 0;
      // With acceptDefaultValue false, setter calls made during construction are ignored by ac and
      // Q2.
      objectContext.acceptDefaultValue = false;
      objectContext.excludeFields = excludeFields;
      b3_2 proxyObject = new b3_2();
      realmObjectCopy = proxyObject;
      // Clearing keeps this row from being picked up by the next proxy made on this thread.
      objectContext.clear();
      ((Map) cache).put(object, realmObjectCopy);
      // The copy is cached before its links are followed, so a chain that leads back to object
      // finds the copy instead of recursing forever.
      DetailTabConfig configObj = object.G();
      if (configObj == null) {
        proxyObject.ac(null);
      } else {
        // A config already copied in this run is linked directly; otherwise x2_2.He receives it
        // with the same cache and flags.
        DetailTabConfig cachedConfig = (DetailTabConfig) cache.get(configObj);
        if (cachedConfig != null) {
          proxyObject.ac(cachedConfig);
        } else {
          RealmSchema configSchema = realm.schema;
          configSchema.checkIndices();
          proxyObject.ac(x2_2.He(realm, (x2_2.a_2) configSchema.columnIndices.getColumnInfo(DetailTabConfig.class), configObj, update, cache, flags));
        }
      }
      RealmList tabsList = object.t7();
      if (tabsList != null) {
        RealmList<DetailTabTab> tabsRealmList = proxyObject.t7();
        // Existing entries are removed, then tabs are added in order, each taken from the cache or
        // passed to d3_2.He.
        tabsRealmList.clear();
        for (; index < tabsList.size(); index++) {
          DetailTabTab tabsItem = (DetailTabTab) tabsList.get(index);
          DetailTabTab cachedTab = (DetailTabTab) cache.get(tabsItem);
          if (cachedTab != null) {
            tabsRealmList.add(cachedTab);
          } else {
            RealmSchema tabSchema = realm.schema;
            tabSchema.checkIndices();
            tabsRealmList.add(d3_2.He(realm, (d3_2.a_2) tabSchema.columnIndices.getColumnInfo(DetailTabTab.class), tabsItem, update, cache, flags));
          }
        }
      }
    }
    return realmObjectCopy;
  }

  @Override
  public String toString() {
    // A deleted or closed object prints a placeholder instead of touching its row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Only whether config is set and the number of tabs are printed; with three tabs the list part
    // reads RealmList<DetailTabTab>[3].
    StringBuilder stringBuilder = android.support.v4.media.g_2.a("DetailTab = proxy[", "{config:");
    android.support.v4.media.h_2.b(stringBuilder, G() != null ? "DetailTabConfig" : "null", "}", ",", "{tabs:");
    return stringBuilder.append("RealmList<DetailTabTab>[").append(t7().size()).append("]").append("}").append("]")
        .toString();
  }

  @Override
  public int hashCode() {
    String realmName = j.realm.configuration.canonicalPath;
    String tableName = j.row.getTable().getName();
    long rowIndex = j.row.getObjectKey();

    // Mixes file path, table name and object key with the 31 multiplier, the same path, table and
    // key that equals compares.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The 64-bit key is folded to 32 bits by XOR of its halves; key 5 gives 5, while key 2^32
    // gives 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o != null) {
      Class otherClass = o.getClass();
      // Only another b3_2 can be equal; a plain unmanaged DetailTab never is.
      if (b3_2.class == otherClass) {
        b3_2 aDetailTab = (b3_2) o;
        BaseRealm realm = j.realm;
        BaseRealm otherRealm = aDetailTab.j.realm;
        String path = realm.configuration.canonicalPath;
        String otherPath = otherRealm.configuration.canonicalPath;
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
          return false;
        }
        // A frozen and a live view of the same row, or views at different versions, are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) {
          return false;
        }
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
          return false;
        }
        String tableName = j.row.getTable().getName();
        String otherTableName = aDetailTab.j.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
          return false;
        }
        // With file, frozen state, version and table equal, the object key decides.
        return j.row.getObjectKey() == aDetailTab.j.row.getObjectKey();
      }
    }
    return false;
  }

  /**
   * Column keys for the DetailTab table, looked up by property name from the schema; e is the
   * config link and f the tabs list.
   */
  public static final class a_2 extends ColumnInfo {
    public long e;
    public long f;

    public a_2(OsSchemaInfo schemaInfo) {
      // Two columns are registered, matching the two properties in l.
      super(2, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DetailTab");
      this.e = addColumnDetails("config", "config", objectSchemaInfo);
      this.f = addColumnDetails("tabs", "tabs", objectSchemaInfo);
    }

    @Override
    public final void copy(ColumnInfo src, ColumnInfo dst) {
      final b3_2.a_2 src1 = (b3_2.a_2) src;
      final b3_2.a_2 dst1 = (b3_2.a_2) dst;
      dst1.e = src1.e;
      dst1.f = src1.f;
    }
  }
}
