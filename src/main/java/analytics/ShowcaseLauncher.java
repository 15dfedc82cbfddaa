/*
 * Runnable that, when shouldOpen is set, opens the product list for a showcase category. It builds
 * sort options, posts the category name as a SearchTextEvent, packs the parameters into a Bundle
 * through ParamBundle, and replaces the container fragment with a PRODUCT fragment tagged
 * "showcase". With shouldOpen false it does nothing.
 */
package analytics;

import android.os.Bundle;

import app.variant.IdRes;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import events.SearchTextEvent;

import storefront.ShopifyModels;

import model.ProductOptions;

public final class ShowcaseLauncher implements Runnable {
    public final ShowcaseRenderer presenter;
    public final boolean shouldOpen;
    public final boolean reverse;
    public final String graphQlSort;
    public final String categoryId;

    public ShowcaseLauncher(ShowcaseRenderer presenter, boolean shouldOpen, boolean reverse, String str, String categoryId) {
      this.presenter = presenter;
      this.shouldOpen = shouldOpen;
      this.reverse = reverse;
      this.graphQlSort = str;
      this.categoryId = categoryId;
    }

    @Override
    public final void run() {
      ShowcaseRenderer renderer = this.presenter;
      boolean open = this.shouldOpen;
      boolean isReverse = this.reverse;
      String sortName = this.graphQlSort;
      String category = this.categoryId;
      if (open) {
        ProductOptions productOptions = new ProductOptions();
        productOptions.reverse = isReverse;
        // The sort key is parsed from its GraphQL name; the options carry the reverse flag and
        // start unselected.
        productOptions.sortKey = ShopifyModels.ProductSortKeys.fromGraphQl(sortName);
        productOptions.setSelected(false);
        // The category must exist in the local store, since its name is read straight from the
        // lookup result.
        org.greenrobot.eventbus.EventBus.getDefault().post(new SearchTextEvent(LocalDataStore.findCategoryById(io.realm.Realm.getDefaultInstance(), category).getName()));
        ParamBundle paramBundle = new ParamBundle();
        // ProductOptions reaches the Bundle only if it matches one of the types toBundle handles;
        // otherwise sortKey is left out.
        paramBundle.values.put("sortKey", productOptions);
        paramBundle.values.put("showcaseId", renderer.showcaseId);
        paramBundle.values.put("from", "SHOWCASE");
        paramBundle.values.put("categoryId", category);
        Bundle toBundle = paramBundle.toBundle();
        // renderer.activity must be a BelritoBaseActivity, or this cast throws.
        BelritoBaseActivity belritoBaseActivity = (BelritoBaseActivity) renderer.activity;
        BaseFragment test = ShopUtils.createFragment(AppConstants.DeepLinkType.PRODUCT.toString(), true, belritoBaseActivity, toBundle);
        BelritoBaseActivity belritoBaseActivity2 = (BelritoBaseActivity) renderer.activity;
        // The same activity is passed as both target and argument, and the new fragment replaces
        // whatever sits in the container.
        belritoBaseActivity2.replaceFragment(IdRes.container, belritoBaseActivity2, test, "showcase", (short) 0);
      }
    }
}
