// Stand-in for the proxy that Realm's annotation processor generates for model.DetailTabTab (its
// generated source is not in the project; Realm's native core does not run on a JVM either). The
// store keeps the managed DetailTabTab objects themselves, as objects of this class, and copies
// values into them field by field; the generated proxies that link to DetailTabTab call the static
// members below.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;

import java.util.Map;
import java.util.Set;

import model.DetailTabTab;

public class d3_2 extends DetailTabTab implements RealmObjectProxy {

    /**
     * The objects are kept whole, so there are no column keys to hold.
     */
    public static final class a_2 extends ColumnInfo {

        /**
         * The schema info is ignored and no column key is read, unlike a column info generated by
         * Realm, which looks up the key of each field in the schema.
         */
        public a_2(OsSchemaInfo schemaInfo) {
            super(0, true);
        }

        @Override
        protected void copy(ColumnInfo src, ColumnInfo dst) {
            // No column keys to copy.
        }
    }

    public ProxyState<DetailTabTab> proxyState;

    public d3_2() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        proxyState = new ProxyState<DetailTabTab>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Copies an object into the Realm, or onto the stored one with the same primary key when update
     * is set, and returns the managed object.
     */
    public static <E extends RealmModel> E He(Realm realm, a_2 columnInfo, E object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // columnInfo is not passed on; RealmProxyMediator copies the object field by field without
        // it.
        return RealmProxyMediator.copyOrUpdate(realm, object, update, cache, flags);
    }

    /**
     * An unmanaged copy of a managed object, following its links down to maxDepth.
     */
    public static <E extends RealmModel> E Ie(E realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return RealmProxyMediator.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }
}
