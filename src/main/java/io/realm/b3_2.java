package io.realm;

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

/**
 * Managed proxy for DetailTab, reading and writing its two links through the row held in j, with
 * column keys taken from i.
 */
public class b3_2 extends DetailTab implements qa.j_2 {

  /**
   * Schema for the DetailTab table, built once when the class loads: one object link "config" and
   * one list link "tabs".
   */
  public static final OsObjectSchemaInfo l;

  public b3_2.a_2 i;
  public l0_2<DetailTab> j;
  public w0_2<DetailTabTab> k;

  static {
    long[] persistedProperties = new long[2];
    long[] computedProperties = new long[0];
    persistedProperties[0] = Property.nativeCreatePersistedLinkProperty("config", "", Property.a(RealmFieldType.OBJECT, false),
        "DetailTabConfig");
    persistedProperties[1] = Property.nativeCreatePersistedLinkProperty("tabs", "", Property.a(RealmFieldType.LIST, false),
        "DetailTabTab");
    // The table is given no primary key, so copies made by He always insert a new row.
    OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "DetailTab", false, null);
    OsObjectSchemaInfo.a(info.a, persistedProperties, computedProperties);
    l = info;
  }

  /**
   * j is not set by any field initializer, so z7 must have run on this object before the
   * constructor reaches this call.
   */
  public b3_2() {
    j.b();
  }

  @Override
  public void z7() {
    // Runs at most once per object; a later call keeps the existing state rather than reading the
    // thread-local context again.
    if (j != null) {
      return;
    }
    // Row, Realm, column info and exclude list are taken from the thread-local context, which He
    // fills in just before it constructs the proxy.
    final io.realm.a_2.b_2 context = (io.realm.a_2.b_2) io.realm.a_2.o.get();
    this.i = (b3_2.a_2) context.c;
    this.j = new l0_2<DetailTab>(this);
    j.d = context.a;
    j.c = context.b;
    j.e = context.d;
    j.f = context.e;
  }

  @Override
  public DetailTabConfig G() {
    // Checks the Realm before the row is read; a link of null yields null rather than an object.
    j.d.d();
    if (j.c.isNullLink(i.e)) {
      return null;
    }
    return j.d.k(DetailTabConfig.class, j.c.getLink(i.e), false, Collections.<String>emptyList());
  }

  @Override
  public l0_2<?> Ib() {
    return j;
  }

  @Override
  public void ac(DetailTabConfig value) {
    l0_2<DetailTab> state = this.j;
    io.realm.a_2 baseRealm;
    io.realm.a_2 currentRealm = baseRealm = state.d;
    m0_2 realm = (m0_2) baseRealm;
    // While the object is being built, a write is ignored when e is false or when "config" is in
    // the exclude list, and the write goes to the table without a realm check.
    if (state.b) {
      if (!state.e) {
        return;
      }
      if (state.f.contains("config")) {
        return;
      }
      // An unmanaged config is copied into this Realm first, so the link always points at a
      // managed row.
      if (value != null && !(value instanceof qa.j_2)) {
        value = realm.O(value);
      }
      l0_2<DetailTab> proxyState = this.j;
      qa.l_2 row = proxyState.c;
      if (value == null) {
        row.nullifyLink(i.e);
        return;
      }
      proxyState.a(value);
      row.getTable().G(i.e, row.getObjectKey(), ((qa.j_2) value).Ib().c.getObjectKey(), true);
      return;
    }
    // Outside construction the Realm is checked before the link is written.
    currentRealm.d();
    if (value == null) {
      this.j.c.nullifyLink(i.e);
      return;
    }
    this.j.a(value);
    this.j.c.setLink(i.e, ((qa.j_2) value).Ib().c.getObjectKey());
  }

  @Override
  public w0_2<DetailTabTab> t7() {
    j.d.d();
    // The list wrapper is made once and reused, so every call returns the same w0_2 over the same
    // OsList.
    w0_2<DetailTabTab> tabsRealmList = this.k;
    if (tabsRealmList != null) {
      return tabsRealmList;
    }
    Class classSpec = DetailTabTab.class;
    OsList linkView = j.c.getModelList(i.f);
    return this.k = new w0_2<>(classSpec, linkView, j.d);
  }

  @Override
  public void Q2(w0_2<DetailTabTab> value) {
    l0_2<DetailTab> state = this.j;
    boolean constructing = state.b;
    int position = 0;
    if (constructing) {
      if (!state.e) {
        return;
      }
      if (state.f.contains("tabs")) {
        return;
      }
      // Unmanaged items are copied into the Realm before they are linked.
      if (value != null && !value.l()) {
        m0_2 realm = (m0_2) this.j.d;
        w0_2<DetailTabTab> managedTabs = new w0_2<>();
        for (DetailTabTab tab : value) {
          if (tab != null && !(tab instanceof qa.j_2)) {
            managedTabs.add(realm.O(tab));
            continue;
          }
          managedTabs.add(tab);
        }
        value = managedTabs;
      }
    }
    this.j.d.d();
    OsList osList = this.j.c.getModelList(this.i.f);
    // When the sizes match, existing slots are overwritten and no entries are removed; otherwise
    // the list is cleared and refilled, and a null value leaves it empty.
    if (value != null && value.size() == osList.W()) {
      // Same size: overwrite the existing entries in place.
      int objects = value.size();
      DetailTabTab item;
      for (int index = 0; index < objects; index = androidx.constraintlayout.core.a_2.a(((qa.j_2) item).Ib().c, osList, index,
          index, 1)) {
        item = value.get(index);
        this.j.a(item);
      }
    } else {
      // Different size: clear the list and add every item again.
      osList.I();
      if (value == null) {
        return;
      }
      int objects = value.size();
      DetailTabTab item;
      for (; position < objects; position = androidx.concurrent.futures.a_2.a(((qa.j_2) item).Ib().c, osList, position, 1)) {
        item = value.get(position);
        this.j.a(item);
      }
    }
  }

  /**
   * Makes a detached copy down to maxDepth. The cache maps each managed object to its copy and the
   * shallowest depth it was copied at; a null object or a depth past maxDepth gives null.
   */
  public static DetailTab Ie(DetailTab realmObject, int currentDepth, int maxDepth, Map<y0_2, qa.j_2.a_2<y0_2>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // Check if object is already in cache.
    qa.j_2.a_2 cachedObject = cache.get(realmObject);
    DetailTab unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new DetailTab();
      cache.put(realmObject, new qa.j_2.a_2<>(currentDepth, unmanagedObject));
    } else {
      // A copy made at the same or a shallower depth is already at least as deep, so it is reused
      // as it is; a deeper copy is filled in again from this shallower depth.
      if (currentDepth >= cachedObject.a) {
        return (DetailTab) cachedObject.b;
      }
      unmanagedObject = (DetailTab) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    m0_2 realm = (m0_2) ((qa.j_2) realmObject).Ib().d;
    DetailTabConfig config = realmObject.G();
    int nextDepth = currentDepth + 1;
    unmanagedObject.ac(x2_2.Ie(config, nextDepth, maxDepth, cache));
    // At maxDepth the tabs list is set to null rather than to an empty list; config is still
    // passed down and comes back null one level deeper.
    if (currentDepth == maxDepth) {
      unmanagedObject.Q2(null);
    } else {
      w0_2 managedTabs = realmObject.t7();
      w0_2<DetailTabTab> unmanagedTabs = new w0_2<>();
      // The list is attached before it is filled, and the items added afterwards still end up in
      // the copy.
      unmanagedObject.Q2(unmanagedTabs);
      int size = managedTabs.size();
      for (int index = 0; index < size; index++) {
        unmanagedTabs.add(d3_2.Ie((DetailTabTab) managedTabs.get(index), nextDepth, maxDepth, cache));
      }
    }
    return unmanagedObject;
  }

  /**
   * Copies an object into this Realm as a new row, following config and tabs. The cache keeps
   * shared or cyclic references to a single copy each.
   */
  public static DetailTab He(m0_2 realm, b3_2.a_2 columnInfo, DetailTab object, boolean update, Map<y0_2, qa.j_2> cache, Set<x_2> flags) {
    // Objects already managed by this Realm are returned as they are.
    if (object instanceof qa.j_2 && !b1_2.Fe(object)) {
      qa.j_2 proxy = (qa.j_2) object;
      if (proxy.Ib().d != null) {
        io.realm.a_2 otherRealm = proxy.Ib().d;
        // A proxy from a Realm on another thread is rejected before anything is written.
        if (otherRealm.h != realm.h) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A proxy from the same Realm path is returned without making a copy.
        if (otherRealm.i.c_3.equals(realm.i.c_3)) {
          return object;
        }
      }
    }
    ThreadLocal contexts = io.realm.a_2.o;
    io.realm.a_2.b_2 context = (io.realm.a_2.b_2) contexts.get();
    qa.j_2 cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (DetailTab) cachedRealmObject;
    }
    qa.j_2 cachedCopy = cache.get(object);
    DetailTab realmObjectCopy;
    if (cachedCopy != null) {
      realmObjectCopy = (DetailTab) cachedCopy;
    } else {
      Table table = realm.p.g(DetailTab.class);
      UncheckedRow row = new OsObjectBuilder(table, flags).O();
      io.realm.a_2.b_2 objectContext = (io.realm.a_2.b_2) contexts.get();
      f1_2 schema = realm.p;
      schema.a();
      qa.c rowColumnInfo = schema.g.a(DetailTab.class);
      List<String> excludeFields = Collections.emptyList();
      objectContext.a = realm;
      objectContext.b = row;
      objectContext.c = rowColumnInfo;
      int index = 0;
      objectContext.d = false;
      objectContext.e = excludeFields;
      b3_2 proxyObject = new b3_2();
      realmObjectCopy = proxyObject;
      objectContext.a();
      ((Map) cache).put(object, realmObjectCopy);
      DetailTabConfig configObj = object.G();
      if (configObj == null) {
        proxyObject.ac(null);
      } else {
        DetailTabConfig cachedConfig = (DetailTabConfig) cache.get(configObj);
        if (cachedConfig != null) {
          proxyObject.ac(cachedConfig);
        } else {
          f1_2 configSchema = realm.p;
          configSchema.a();
          proxyObject.ac(x2_2.He(realm, (x2_2.a_2) configSchema.g.a(DetailTabConfig.class), configObj, update, cache, flags));
        }
      }
      // A null source list leaves the new row's list untouched.
      w0_2 tabsList = object.t7();
      if (tabsList != null) {
        w0_2<DetailTabTab> tabsRealmList = proxyObject.t7();
        tabsRealmList.clear();
        for (; index < tabsList.size(); index++) {
          DetailTabTab tabsItem = (DetailTabTab) tabsList.get(index);
          DetailTabTab cachedTab = (DetailTabTab) cache.get(tabsItem);
          if (cachedTab != null) {
            tabsRealmList.add(cachedTab);
          } else {
            f1_2 tabSchema = realm.p;
            tabSchema.a();
            tabsRealmList.add(d3_2.He(realm, (d3_2.a_2) tabSchema.g.a(DetailTabTab.class), tabsItem, update, cache, flags));
          }
        }
      }
    }
    return realmObjectCopy;
  }

  @Override
  public String toString() {
    if (!b1_2.Ge(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = android.support.v4.media.g_2.a("DetailTab = proxy[", "{config:");
    android.support.v4.media.h_2.b(stringBuilder, G() != null ? "DetailTabConfig" : "null", "}", ",", "{tabs:");
    return stringBuilder.append("RealmList<DetailTabTab>[").append(t7().size()).append("]").append("}").append("]")
        .toString();
  }

  @Override
  public int hashCode() {
    // The hash is built from the Realm path, table name and object key, matching the fields equals
    // compares; equals also checks the Realm version.
    String realmName = j.d.i.c_3;
    String tableName = j.c.getTable().r();
    long rowIndex = j.c.getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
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
      if (b3_2.class == otherClass) {
        b3_2 aDetailTab = (b3_2) o;
        io.realm.a_2 realm = j.d;
        io.realm.a_2 otherRealm = aDetailTab.j.d;
        String path = realm.i.c_3;
        String otherPath = otherRealm.i.c_3;
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
          return false;
        }
        if (realm.B() != otherRealm.B()) {
          return false;
        }
        if (!realm.k.getVersionID().equals(otherRealm.k.getVersionID())) {
          return false;
        }
        String tableName = j.c.getTable().r();
        String otherTableName = aDetailTab.j.c.getTable().r();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
          return false;
        }
        return j.c.getObjectKey() == aDetailTab.j.c.getObjectKey();
      }
    }
    return false;
  }

  /**
   * Column keys for DetailTab: e holds "config" and f holds "tabs".
   */
  public static final class a_2 extends qa.c {
    public long e;
    public long f;

    public a_2(OsSchemaInfo schemaInfo) {
      super(2, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("DetailTab");
      this.e = a("config", "config", objectSchemaInfo);
      this.f = a("tabs", "tabs", objectSchemaInfo);
    }

    @Override
    public final void b(qa.c src, qa.c dst) {
      final b3_2.a_2 src1 = (b3_2.a_2) src;
      final b3_2.a_2 dst1 = (b3_2.a_2) dst;
      dst1.e = src1.e;
      dst1.f = src1.f;
    }
  }
}
