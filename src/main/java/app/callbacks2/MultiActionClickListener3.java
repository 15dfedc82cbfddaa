/*
 * Click listener that switches on an integer selector and runs one of eight actions, each casting
 * the stored target to the screen type that case expects. The actions are opening the basket,
 * applying a language and currency choice, starting sign-up, launching the filters screen, opening
 * product search, confirming logout, applying a vendor filter, or dismissing a dialog. The
 * selector and target are fixed at construction, so callers must pair them correctly; a mismatch
 * throws ClassCastException on click.
 */
package app.callbacks2;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import analytics.AppConstants;
import analytics.DialogHelper;
import analytics.ShopUtils;
import app.variant.StringRes2;
import app.models.FilterItem;
import model.FeatureFlags;
import storefront.ShopifyModels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MultiActionClickListener3 implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public MultiActionClickListener3(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                ChooseVariantActivity target = (ChooseVariantActivity) this.target;
                // The basket screen's class is looked up by key through ShopUtils instead of being
                // referenced directly.
                Class cls = ShopUtils.getActivityClass("basket", false);
                Intent intent = new Intent(target, cls);
                target.startActivity(intent);
                return;
            case 1:
                CommonChooseLanguageAndCurrencyActivity chooseActivity = (CommonChooseLanguageAndCurrencyActivity) this.target;
                chooseActivity.applySelection();
                return;
            case 2:
                CommonSignUpActivity signUpActivity = (CommonSignUpActivity) this.target;
                // Progress is shown and the button disabled before signUp runs, so further taps on
                // the button are ignored while sign-up proceeds.
                signUpActivity.progressBar.setVisibility(View.VISIBLE);
                signUpActivity.signUpButton.setEnabled(false);
                signUpActivity.signUp();
                return;
            case 3:
                IntegrationSearchFilterActivity searchFilterActivity = (IntegrationSearchFilterActivity) this.target;
                // Builds the filters intent from the search screen's current state; each extra is
                // added only when it has a usable value, and the result comes back to this
                // activity with request code 100.
                Intent filterIntent = new Intent(searchFilterActivity, CommonFiltersActivity.class);
                if (!TextUtils.isEmpty(searchFilterActivity.categoryId)) {
                    filterIntent.putExtra("categoryId", searchFilterActivity.categoryId);
                }
                ArrayList<FilterItem> selectedFilters = searchFilterActivity.selectedFilterList;
                if (selectedFilters != null) {
                    filterIntent.putExtra("selectedFilterList", selectedFilters);
                }
                // The server response goes through shared preferences rather than the intent; a
                // null response removes the key so no earlier value remains under it.
                if (searchFilterActivity.responseObject != null) {
                    BelritoApplication.instance.preferences.edit().putString("responseObject", searchFilterActivity.responseObject.toString()).apply();
                } else {
                    BelritoApplication.instance.preferences.edit().remove("responseObject").apply();
                }
                List<ShopifyModels.FilterItem> list = searchFilterActivity.allShopifyFilterList;
                if (list != null) {
                    filterIntent.putExtra("allShopifyFilterList", (Serializable) list);
                    if (FeatureFlags.isPriceRangeFilterActive()) {
                        // The maximum price is derived from the full filter list only while the
                        // flag is set; the flag is then cleared, so later opens reuse the stored
                        // maxValue.
                        if (searchFilterActivity.calculateMaxValue) {
                            searchFilterActivity.maxValue = ShopUtils.getRangeValue(searchFilterActivity.allShopifyFilterList);
                        }
                        searchFilterActivity.calculateMaxValue = Boolean.FALSE;
                        Float maxValue = searchFilterActivity.maxValue;
                        // A missing or non-positive maximum, such as 0.0, is left out of the
                        // intent.
                        if (maxValue != null && maxValue.floatValue() > 0.0f) {
                            filterIntent.putExtra("maxValue", searchFilterActivity.maxValue);
                        }
                    }
                }
                int totalSearchCount = searchFilterActivity.totalSearchCount;
                if (totalSearchCount > 0) {
                    filterIntent.putExtra("totalSearchCount", totalSearchCount);
                }
                if (!TextUtils.isEmpty(searchFilterActivity.searchView.getQuery())) {
                    filterIntent.putExtra("query", searchFilterActivity.searchView.getQuery().toString());
                }
                if (searchFilterActivity.selectedSortKey != null) {
                    filterIntent.putExtra("selectedSortKey", searchFilterActivity.selectedSortKey);
                }
                // Unless the raw-id flag is on, this replaces the raw categoryId extra added
                // earlier with its collection id, because a later putExtra under the same key
                // overwrites the first.
                if (!TextUtils.isEmpty(searchFilterActivity.categoryId) && !FeatureFlags.isRawCategoryIdEnabled()) {
                    filterIntent.putExtra("categoryId", ShopUtils.getCollectionId(searchFilterActivity.categoryId));
                }
                searchFilterActivity.startActivityForResult(filterIntent, 100);
                return;
            case 4:
                AllCollectionType2Fragment allCollectionType2Fragment = (AllCollectionType2Fragment) this.target;
                // Opens search in product deep-link mode, with every optional filter argument left
                // null.
                ShopUtils.openSearch(allCollectionType2Fragment.getSafeContext(), "TYPE1", null, null, null, null, AppConstants.DeepLinkType.PRODUCT.toString());
                return;
            case 5:
                CommonProfileFragment commonProfileFragment = (CommonProfileFragment) this.target;
                // Asks for confirmation before logout; the logout title also serves as the
                // uppercased confirm button label, and the confirm action is bound to the profile
                // fragment.
                DialogHelper dialogHelper = new DialogHelper(commonProfileFragment.getSafeContext());
                Resources resources = BelritoApplication.instance.getResources();
                int logoutTitle = StringRes2.alert_title_logout;
                dialogHelper.showQuestionAlert(resources.getString(logoutTitle), BelritoApplication.instance.getResources().getString(StringRes2.logout_alert_message), new androidx.constraintlayout.helper.widget.a_2(commonProfileFragment, 3),
                        BelritoApplication.instance.getResources().getString(logoutTitle).toUpperCase(), BelritoApplication.instance.getResources().getString(StringRes2.button_title_cancel).toUpperCase());
                return;
            case 6:
                FilterVendorTypeFragment vendorTypeFragment = (FilterVendorTypeFragment) this.target;
                ((CommonFiltersActivity) vendorTypeFragment.getActivity()).onFilterSelected(vendorTypeFragment.selectedFilter);
                return;
            // Any selector other than 0 to 6 treats the target as a dialog builder and dismisses
            // its dialog.
            default:
                ((BelritoAlertDialogBuilder) this.target).dialog.dismiss();
                return;
        }
    }
}
