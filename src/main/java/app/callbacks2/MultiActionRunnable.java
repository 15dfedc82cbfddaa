/*
 * Runnable that casts its single untyped target according to type. Each caller must pass the
 * matching object: a CommonLoginActivity, a CommonSearchFilterActivity, a CommonShippingFragment
 * hosted by a CommonCheckoutActivity, or a DialogHelper whose context is an Activity.
 */
package app.callbacks2;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.DialogHelper;
import analytics.ProductUtils;
import events.CategoriesLoadedEvent;
import io.realm.Realm;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Runnable whose behaviour is selected by {@code type}: 0 re-enables the login
 * button, 1 loads and sorts the categories of the search filter, 2 re-enables
 * the shipping form and any other value asks for the call permission.
 */
public final class MultiActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public MultiActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
              CommonLoginActivity commonLoginActivity = (CommonLoginActivity) target;
                commonLoginActivity.loginButton.setEnabled(true);
                break;
            case 1:
                CommonSearchFilterActivity activity2 = (CommonSearchFilterActivity) target;
                    ArrayList categories = new ArrayList<>();
                    // Categories come from the shop settings' category ids when that list is
                    // non-null and non-empty; otherwise every category in the default Realm is
                    // used.
                    if (analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).getCategoryIds() == null || analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).getCategoryIds().size() <= 0) {
                        categories.addAll(ProductUtils.getAllCategories(Realm.getDefaultInstance()));
                    } else {
                        categories.addAll(analytics.LocalDataStore.findCategoriesByIds(Realm.getDefaultInstance(), analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).getCategoryIds()));
                    }
                    // The loaded categories are appended to the activity's existing list, and the
                    // whole list is then sorted with LowercaseNameComparator. Earlier entries are
                    // therefore re-sorted too, and duplicates are kept.
                    activity2.categories.addAll(categories);
                    Collections.sort(activity2.categories, LowercaseNameComparator.INSTANCE);
                    // The application flag is set before the event is posted, so a subscriber that
                    // reads categoriesLoaded on receipt sees true.
                    BelritoApplication.instance.categoriesLoaded = true;
                    EventBus.getDefault().post(new CategoriesLoadedEvent());
                break;
            case 2:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) target;
                shippingFragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) shippingFragment.getActivity()).progressLayout.setVisibility(View.GONE);
                break;
            default:
                DialogHelper dh = (DialogHelper) target;

                Activity activity =  ((Activity) dh.context);
                // The CALL_PHONE request, with request code 203, is made only when no rationale
                // should be shown; otherwise this branch does nothing.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 203);
                }
                break;
        }
    }
}
