/*
 * Dispatches a click to one of several screens, chosen by the integer type given at construction.
 * The target object is cast to the screen class that type expects, so a mismatched pair throws
 * ClassCastException on click. Types 0 to 5 start an activity, go back, or open the current web
 * page in an external viewer. Any other value posts a CategoryEvent on the default EventBus.
 */
package app.callbacks2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import analytics.ShopUtils;

import app.category.CategoryEvent;
import app.category.CategoryHolder;
import app.models.FilterItem;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.Theme2ShowPhotoActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.filters.FilterListTypeFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class ActionClickListener3 implements View.OnClickListener {

    /**
     * Selects the onClick branch; values 0 to 5 each have their own case and every other value
     * falls to the category branch.
     */
    public final int type;

    /**
     * Held as Object so one listener class can serve unrelated owners; its real class must match
     * the type.
     */
    public final Object target;

    public ActionClickListener3(Object programEntity, int i) {
        this.type = i;
        this.target = programEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View programEntity) {
        switch (this.type) {
            case 0: {
                BlogArticleDetailActivity activity = (BlogArticleDetailActivity) this.target;
                // The basket screen class is resolved through ShopUtils rather than named, so the
                // started activity depends on that lookup.
                Class basketClass = ShopUtils.getActivityClass("basket", false);
                activity.startActivity(new Intent(activity, basketClass));
                return;
            }
            case 1:
                ((CommonLoyaltyActivity) this.target).onBackPressed();
                return;
            case 2: {
                CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity) this.target;
                // Failures while building or starting the VIEW intent, including
                // ActivityNotFoundException when no app handles it, are caught and ignored, so the
                // click then does nothing.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.webView.getUrl())));
                } catch (Exception e) {}
                return;
            }
            case 3:
                ((Theme2ShowPhotoActivity) this.target).onBackPressed();
                return;
            case 4: {
                CommonPageFragment fragment = (CommonPageFragment) this.target;
                try {
                    // Same external-open step as case 2, but started from the fragment with its
                    // own web view's current URL.
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.webView.getUrl())));
                } catch (Exception e) {}
                return;
            }
            case 5: {
                // Order matters here: setFilter must run before the selections are added below,
                // then the activity is marked as having applied filters, and only then does it go
                // back.
                FilterListTypeFragment fragment = (FilterListTypeFragment) this.target;
                ((CommonFiltersActivity) fragment.getActivity()).setFilter(fragment.filter);
                CommonFiltersActivity filtersActivity = (CommonFiltersActivity) fragment.getActivity();
                ArrayList<FilterItem> items = fragment.selectedItems;
                // setFilter has dropped the filter's earlier selections, so addAll does not add
                // them twice.
                filtersActivity.selectedFilters.addAll(items);
                ((CommonFiltersActivity) fragment.getActivity()).filtersApplied = true;
                // Going back last means the previous screen is shown only after the filter state
                // is updated.
                fragment.getActivity().onBackPressed();
                return;
            }
            default: {
                // Any unlisted type lands here, so the target must be a CategoryHolder.
                CategoryHolder holder = (CategoryHolder) this.target;
                EventBus eventBus = EventBus.getDefault();
                CategoryEvent event = new CategoryEvent();
                event.category = holder.category;
                // Subscribers registered on the default bus receive an event carrying the holder's
                // category.
                eventBus.post(event);
                return;
            }
        }
    }
}
