/*
 * Either forwards a DRM session manager error to a listener or, for any other kind, handles a
 * storefront page query result. A successful result with nodes has each usable node mapped to a
 * Page, all pages written to the default Realm in one transaction, and true reported to the
 * callback. Otherwise the query and result are logged under the "getPagesByIDs" label and false is
 * reported. The three untyped slots change meaning with kind.
 */
package app.dispatch2;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback2;

import analytics.ProductMapper;

import app.annotation.CustomerAccessRequest;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import model.Page;

import storefront.ApiResult;
import storefront.ShopifyModels;

public final class PagesSaveRunnable implements Runnable {
    // selects which action run() performs
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public PagesSaveRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher dispatcher = (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) this.first;
                    com.google.android.exoplayer2.drm.DrmSessionEventListener listener = (com.google.android.exoplayer2.drm.DrmSessionEventListener) this.second;
                    Exception error = (Exception) this.third;
                    // The Exception in third is passed along with the dispatcher's window index and period id.
                    listener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, error);
                    return;
                }
            // first is the API result, second the callback told whether pages were saved, and
            // third the query used for error logging.
            default:
                {
                    ApiResult result = (ApiResult) this.first;
                    ResultCallback2 callback = (ResultCallback2) this.second;
                    ShopifyModels.ListQueryBuilder query = (ShopifyModels.ListQueryBuilder) this.third;
                    // Only a FetcherHolder counts as success, so every other ApiResult subtype
                    // goes to the logging branch and reports false.
                    if (result instanceof ApiResult.FetcherHolder) {
                        ApiResult.FetcherHolder success = (ApiResult.FetcherHolder) result;
                        CustomerAccessRequest data = success.response.data;
                        // A null data object or a null node list is handled like a failed result.
                        if (data != null && ((ShopifyModels.ResponseData) data).getNodes() != null) {
                            List<ShopifyModels.Node> nodes = ((ShopifyModels.ResponseData) success.response.data).getNodes();
                            RealmList realmList = new RealmList<>();
                            for (ShopifyModels.Node node : nodes) {
                                // Null nodes and nodes without an id are skipped, so three nodes
                                // with one null id yield two pages. Each node is cast to PageData
                                // before mapping, so a node of another type throws here, outside
                                // the try below, and no callback runs.
                                if (node != null && node.getId() != null) {
                                    realmList.add(ProductMapper.toPage((ShopifyModels.PageData) node, true));
                                }
                            }
                            try (Realm realm = Realm.getDefaultInstance()) {
                                // If realm.isInTransaction() holds, realm.commitTransaction() is
                                // called before a new transaction begins.
                                if (realm.isInTransaction()) {
                                    realm.commitTransaction();
                                }
                                // All pages are written inside one transaction that
                                // realm.commitTransaction() ends after the loop.
                                realm.beginTransaction();
                                for (Page page : (RealmList<Page>) realmList) {
                                    // copyToRealmOrUpdate replaces a stored page with the same
                                    // primary key and does not add a second copy.
                                    realm.copyToRealmOrUpdate(page);
                                }
                                realm.commitTransaction();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callback.onResult(true);
                        } else {
                            ErrorLogger.log(query, result, "Shopify", "getPagesByIDs", null);
                            callback.onResult(false);
                        }
                    } else {
                        ErrorLogger.log(query, result, "Shopify", "getPagesByIDs", null);
                        callback.onResult(false);
                    }
                    return;
                }
        }
    }
}
