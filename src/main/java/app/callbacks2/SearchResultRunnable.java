/*
 * Runnable whose type is fixed by the constructor used. Type 0 carries a search-filter activity, a
 * query string and a VariantSelectionListener; type 1 carries a collection, a RealmList and a
 * FeaturedProductUpdater. Both share the same untyped fields. In both, flag selects the success
 * path and args[0] holds the payload. Type 0 parses a JSON search response into products and
 * paging, reports them, and publishes categories to the filters. Type 1 fills the featured-product
 * list and picks its title.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.util.Log;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import analytics.AnalyticsEvents;
import analytics.ShopUtils;
import analytics.VariantSelectionListener;
import app.clicklisteners.FeaturedProductUpdater;
import filterevents.CategoryHolder;
import filters.FilterUtils;
import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;
import model.FeatureFlags;
import model.Product;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public final class SearchResultRunnable implements Runnable {
    public final int type;

    public final Object activity;
    public final boolean flag;
    public final Object[] args;
    public final Object data;
    public final Object callback;

    public SearchResultRunnable(IntegrationSearchFilterActivity activity, boolean flag,
                                Object[] args, String data,
                                VariantSelectionListener callback) {
        this.type = 0;
        this.activity = activity;
        this.flag = flag;
        this.args = args;
        this.data = data;
        this.callback = callback;
    }

    public SearchResultRunnable(boolean flag, storefront.ShopifyModels.CollectionData activity,
                                Object[] args, RealmList data,
                                FeaturedProductUpdater callback) {
        this.type = 1;
        this.flag = flag;
        this.activity = activity;
        this.args = args;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                IntegrationSearchFilterActivity irsActivity =
                        (IntegrationSearchFilterActivity) activity;
                String paramStringL = (String) data;
                VariantSelectionListener productApiListLoaded = (VariantSelectionListener) callback;

                summarizeData(irsActivity, paramStringL, productApiListLoaded);
                break;
            default:
                boolean isIt = flag;
                storefront.ShopifyModels.CollectionData baseFeatCat = (storefront.ShopifyModels.CollectionData) activity;
                Object[] parametersList = args;
                RealmList realmListV1 = (RealmList) data;
                FeaturedProductUpdater updaterF = (FeaturedProductUpdater) callback;

                if (isIt) {
                    // a matching category from the API overrides the collection title
                    String catNm = baseFeatCat.getTitle();
                    // If several categories match, the last match in the list sets the title; a
                    // name whose string form is empty keeps the collection title.
                    if (!BelritoApplication.instance.categories.isEmpty()) {
                        for (CategoryDto cat : BelritoApplication.instance.categories) {
                            // Both ids are base64-decoded before they are compared, so they must
                            // decode to the same string to match.
                            if (ShopUtils.decodeBase64(cat.getCollectionId()).equals(ShopUtils.decodeBase64(baseFeatCat.getId().value))) {
                                catNm = !TextUtils.isEmpty(String.valueOf(cat.getName())) ? String.valueOf(cat.getName()) : baseFeatCat.getTitle();
                            }
                        }
                    }

                    // args[0] must be a RealmList. A null entry adds nothing, but the updater is
                    // still called with the title.
                    RealmList paramPDList = (RealmList) parametersList[0];
                    if (paramPDList != null) {
                        realmListV1.addAll(paramPDList);
                    }
                    updaterF.updateFeaturedProduct(realmListV1, catNm);
                } else {
                    updaterF.updateFeaturedProduct(null, null);
                }
                break;
        }
    }

    /**
     * Does nothing when flag is false, so the listener is not called at all then. args[0] must be
     * the JSONObject response, which is stored on the activity before parsing.
     */
    private void summarizeData(IntegrationSearchFilterActivity irsActivity, String strParam, VariantSelectionListener productApiListLoaded) {
        if (flag) {
            boolean delivered = false;
            try {
                irsActivity.searchResponse = (JSONObject) args[0];
                ArrayList<Product> listProducts;

                listProducts = FilterUtils.parseProducts(irsActivity.searchResponse);

                // Without JSON paging, hasNextPage comes from parsePaging even when no products
                // were parsed. With JSON paging it is updated only after products were parsed.
                if (!FeatureFlags.usesJsonPaging()) {
                    irsActivity.hasNextPage = FilterUtils.parsePaging(irsActivity.searchResponse, irsActivity.page).hasNext;
                }
                if (listProducts != null) {
                    if (FeatureFlags.usesJsonPaging()) {
                        irsActivity.hasNextPage = FilterUtils.hasNextPage(irsActivity.searchResponse);
                    }
                    // The tracked count is the size of the activity's existing products list, or 0
                    // if that list is null, not the size of the list just parsed.
                    AnalyticsEvents.getInstance().trackProductSearch(strParam, irsActivity.products != null ? irsActivity.products.size() : 0);
                    productApiListLoaded.onVariantsSelected(listProducts, String.valueOf(irsActivity.page),
                            listProducts.size(), irsActivity.hasNextPage, null, 0);
                    delivered = true;

                    // Categories come from the JSON response when JSON filters or paging are on,
                    // otherwise from filterCategories when stored filters are on, otherwise
                    // nothing is posted. updateFilters runs in all three cases.
                    if (FeatureFlags.usesJsonFilters() || FeatureFlags.usesJsonPaging()) {
                        EventBus bus = EventBus.getDefault();
                        CategoryHolder holder = new CategoryHolder();
                        holder.categories = FilterUtils.parseCategories(irsActivity.searchResponse);
                        bus.post(holder);
                    } else if (FeatureFlags.usesStoredFilters()) {
                        EventBus bus = EventBus.getDefault();
                        CategoryHolder holder = new CategoryHolder();
                        holder.categories = irsActivity.filterCategories;
                        bus.post(holder);
                    }
                    irsActivity.updateFilters();
                } else {
                    productApiListLoaded.onVariantsSelected(null, "0", 0, false, null, 0);
                }
            } catch (Exception e) {
                // Any parsing failure before the page is handed over is logged and reported like a
                // null product list.
                Log.d("test event", String.valueOf(e.getLocalizedMessage()));
                // Because delivered is set right after the page is handed over, a later failure
                // while posting or in updateFilters is only logged and the listener is not called
                // a second time.
                if (!delivered) {
                    productApiListLoaded.onVariantsSelected(null, "0", 0, false, null, 0);
                }
            }
        }
    }

}
