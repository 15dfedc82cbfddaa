/*
 * Click listener that picks one of five behaviours from its construction-time action code, casting
 * the shared target each time. Code 0 forwards to a review list's button handler, code 1 presses
 * back on the web checkout, code 2 opens the filters screen for a list fragment, code 3 opens a
 * web view's current URL in an external viewer, and any other code dismisses a helper's dialog.
 * The filters branch reads and updates the fragment's state before it launches with request code
 * 100.
 */
package app.callbacks2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.fragment.CommonUrlFragment;

import analytics.DialogHelper;
import analytics.ShopUtils;

import model.FeatureFlags;

import java.io.Serializable;
import java.util.Objects;

public final class FilterNavigationClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public FilterNavigationClickListener(Object target, int branch) {
        this.action = branch;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CommonReviewListActivity activity = (CommonReviewListActivity) target;
                int id = CommonReviewListActivity.initCounter;
                activity.onButtonClick();
                break;
            }
            case 1: {
                CommonWebCheckoutActivity activity = (CommonWebCheckoutActivity) target;
                int id = CommonWebCheckoutActivity.initCounter;
                activity.onBackPressed();
                break;
            }
            case 2: {
                BaseListFragment fragment = (BaseListFragment) target;
                String tag = BaseListFragment.TAG;
                Objects.requireNonNull(fragment);
                Intent intent = new Intent(fragment.getContext(), CommonFiltersActivity.class);
                // The Serializable cast lets the filter list travel as an intent extra, and the
                // list is added only when it is present.
                if (fragment.filterList != null) {
                    intent.putExtra("allShopifyFilterList", (Serializable) fragment.filterList);
                }
                // When the price filter is enabled, the maximum is computed from the filter list
                // only while needsMaxValue is set, and then cached on the fragment. A null or
                // non-positive maximum is not sent; for example, a cached 0 leaves out the
                // maxValue extra.
                if (FeatureFlags.isPriceFilterEnabled()) {
                    if (fragment.needsMaxValue) {
                        fragment.maxValue = ShopUtils.getRangeValue(fragment.filterList);
                    }
                    fragment.needsMaxValue = false;
                    if (fragment.maxValue != null && fragment.maxValue > 0) {
                        intent.putExtra("maxValue", fragment.maxValue);
                    }
                }
                if (!TextUtils.isEmpty(fragment.categoryId)) {
                    intent.putExtra("categoryId", fragment.categoryId);
                }
                if (!TextUtils.isEmpty(fragment.categoryName)) {
                    intent.putExtra("categoryName", fragment.categoryName);
                }
                if (fragment.selectedFilterList != null) {
                    intent.putExtra("selectedFilterList", fragment.selectedFilterList);
                }
                if (fragment.selectedSortKey != null) {
                    intent.putExtra("selectedSortKey", fragment.selectedSortKey);
                }
                // The cached response is not put in the intent; its string form is written to
                // shared preferences under "responseObject".
                if (FeatureFlags.isCachedResponseEnabled() && fragment.responseObject != null) {
                    BelritoApplication.instance.preferences.edit().putString("responseObject", fragment.responseObject.toString()).apply();
                }
                // This second put under the same key replaces the raw categoryId added above with
                // the value from ShopUtils.getCollectionId, so only the converted id reaches the
                // filters screen.
                if (!TextUtils.isEmpty(fragment.categoryId)) {
                    intent.putExtra("categoryId", ShopUtils.getCollectionId(fragment.categoryId));
                }
                fragment.startActivityForResult(intent, 100);
                break;
            }
            case 3: {
                CommonUrlFragment fragment = (CommonUrlFragment) target;
                int id = CommonUrlFragment.initCounter;
                Objects.requireNonNull(fragment);
                // Any exception from parsing the URL or starting the view intent, such as when no
                // app can handle it, is swallowed, and the click then does nothing.
                try {
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.webView.getUrl())));
                } catch (Exception e) {
                }
                break;
            }
            default: {
                DialogHelper helper = (DialogHelper) target;
                helper.dialogBuilder.dialog.dismiss();
                break;
            }
        }
    }
}
