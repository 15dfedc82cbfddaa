/*
 * One click listener class shared by several screens: kind picks the action and target is cast to
 * the matching type. Kind 0 goes back from the currency screen, kinds 1 and 2 step a WebView
 * forward, and kind 3 resets or applies a price-range filter. Any other kind dismisses a
 * DialogHelper's dialog. A kind that does not match the target's actual type throws
 * ClassCastException on click.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;

import java.util.Locale;
import java.util.Objects;

import analytics.DialogHelper;

import model.FeatureFlags;

public final class SwitchClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // CommonChooseCurrencyActivity
                CommonChooseCurrencyActivity activity = (CommonChooseCurrencyActivity) this.target;
                int count = CommonChooseCurrencyActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                break;
            }
            case 1: {
                // CommonShowcaseUrlActivity
                CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity) this.target;
                // Guarded so that a click with no forward history does nothing.
                if (activity.webView.canGoForward()) {
                    activity.webView.goForward();
                }
                break;
            }
            case 2: {
                // CommonPageFragment
                CommonPageFragment commonPageFragment =
                        (CommonPageFragment) this.target;
                // Same guard as kind 1, applied to the page fragment's WebView.
                if (commonPageFragment.webView.canGoForward()) {
                    commonPageFragment.webView.goForward();
                }
                break;
            }
            case 3: {
                // FilterRangeTypeFragment
                FilterRangeTypeFragment fragment = (FilterRangeTypeFragment) this.target;
                int count = FilterRangeTypeFragment.DEFAULT_VALUE;
                Objects.requireNonNull(fragment);
                // Without either filter or search integration, the range is reset: the hints show
                // the minimum and maximum prices with two decimals and both inputs are cleared.
                // With either integration, the filter is applied and the screen closes.
                if (!FeatureFlags.isFilterIntegrationEnabled() && !FeatureFlags.isSearchIntegrationEnabled()) {
                    fragment.minPriceInput.setHint(
                            "" + String.format(new Locale("en", "US"), "%.2f", new Object[]{
                                    fragment.minPrice}));
                    fragment.maxPriceInput.setHint(
                            "" + String.format(new Locale("en", "US"), "%.2f", new Object[]{
                                    fragment.maxPrice}));

                    fragment.minPriceInput.setText("");
                    fragment.maxPriceInput.setText("");

                } else {
                    ((CommonFiltersActivity) fragment.getActivity()).applyFilter(fragment.filter);
                    ((CommonFiltersActivity) fragment.getActivity()).rangeChanged = true;
                    fragment.getActivity().onBackPressed();
                }

                break;
            }
            default: {
                // Every kind outside 0 to 3 lands here, so target must be a DialogHelper whose
                // builder has already been created.
                DialogHelper helper = (DialogHelper) this.target;
                helper.dialogBuilder.dialog.dismiss();
                break;
            }
        }
    }
}
