/*
 * Carries one of two deferred tasks, chosen by the constructor used, in shared fields whose types
 * change with kind. Kind 0 finishes an address save: on success it tracks analytics, clears the
 * host activity's pending address id and either adopts the address as the application's shipping
 * address with a checkout-step event or hands it to BackgroundExecutor.q; on failure it posts an
 * error runnable to the UI thread. Kind 1 fetches items asynchronously when the load succeeded and
 * otherwise reports false.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import model.Customer;

import java.util.HashMap;
import java.util.List;

import app.shopify.BackgroundExecutor;
import app.shopify.MainThreadResultPoster;

import analytics.AnalyticsEvents;
import analytics.BooleanResultListener;
import analytics.ProductUtils;

import storefront.ShopifyModels.Address;

public final class ShippingLoadRunnable implements Runnable {
    /**
     * Set only by the constructors, to 0 or 1; run sends any non-zero value down the item path.
     */
    public final int kind;
    public final Object target;
    public final boolean success;
    public final Object data;
    public final Object callback;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                boolean saved = this.success;
                Customer customer = (Customer) this.data;
                Object[] args = (Object[]) this.callback;
                if (saved) {
                    // A null or empty customer id is tracked as the empty string.
                    String id = !TextUtils.isEmpty(customer.getCustomerId()) ? customer.getCustomerId() : "";
                    AnalyticsEvents.getInstance().trackAddressCreated(id);
                    AnalyticsEvents.getInstance().trackAddressCreatedEvent((Address) args[0]);
                    commonShippingFragment.hostActivity.pendingAddressId = "";
                    // Only the first saved address is adopted and announced; once one is set,
                    // later ones go to BackgroundExecutor.q with a DualCallback instead.
                    if (BelritoApplication.instance.shippingAddress == null) {
                        BelritoApplication.instance.shippingAddress = (Address) args[0];
                        org.greenrobot.eventbus.EventBus.getDefault().post(new events.CheckoutStepEvent("shipping"));
                    } else {
                        BackgroundExecutor.q((Address) args[0], new DualCallback(commonShippingFragment, args));
                    }
                } else if (commonShippingFragment.getActivity() != null) {
                    commonShippingFragment.getActivity().runOnUiThread(new app.callbacks2.BasketUpdateRunnable(commonShippingFragment, args, 1));
                }
                return;
            default:
                boolean success = this.success;
                List list = (List) this.target;
                HashMap hashMap = (HashMap) this.data;
                BooleanResultListener booleanResultListener = (BooleanResultListener) this.callback;
                if (success) {
                    // The default Realm instance is opened and closed at once before the fetch,
                    // the same step UiTaskRunnable takes before translating showcases.
                    io.realm.Realm.getDefaultInstance().close();
                    analytics.LocalDataStore.fetchItemsAsync(list, new MainThreadResultPoster(hashMap, booleanResultListener));
                    return;
                } else {
                    booleanResultListener.onResult2(false);
                    return;
                }
        }
    }

    public ShippingLoadRunnable(CommonShippingFragment commonShippingFragment, boolean success, Customer customer, Object[] args) {
        this.kind = 0;
        this.target = commonShippingFragment;
        this.success = success;
        this.data = customer;
        this.callback = args;
    }

    public ShippingLoadRunnable(boolean success, List list, HashMap hashMap, BooleanResultListener booleanResultListener) {
        this.kind = 1;
        this.success = success;
        this.target = list;
        this.data = hashMap;
        this.callback = booleanResultListener;
    }
}
