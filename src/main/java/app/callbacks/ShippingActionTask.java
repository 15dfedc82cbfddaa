/*
 * Runnable for two separate follow-ups, with the constructor fixing the mode. Mode 0 completes an
 * address creation on the shipping screen. On success it tracks analytics, stores the new address
 * as the app's shipping address, and either goes back or posts a shipping CheckoutStepEvent. On
 * failure it posts UiTaskRunnable to the UI thread. Mode 1 saves a product list and hands it to a
 * ResultCallback: the fetched list when the call succeeded, the given fallback list otherwise.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;
import java.util.Objects;

import analytics.AnalyticsEvents;
import analytics.ProductUtils;
import app.shopify.ResultCallback;
import org.greenrobot.eventbus.EventBus;
import events.CheckoutStepEvent;
import model.Customer;
import storefront.ShopifyModels;

public final class ShippingActionTask implements Runnable {
    /**
     * 0 comes from the fragment constructor and 1 from the callback constructor; the mode decides
     * how target, payload and args are cast in run.
     */
    public final int mode;
    public final Object target;
    public final boolean flag;
    public final Object payload;
    public final Object[] args;

    public ShippingActionTask(CommonShippingFragment fragment, boolean result, Customer customer, Object[] args) {
        this.mode = 0;
        this.target = fragment;
        this.flag = result;
        this.payload = customer;
        this.args = args;
    }

    public ShippingActionTask(boolean result, Object[] args, ResultCallback consumer, List products) {
        this.mode = 1;
        this.flag = result;
        this.args = args;
        this.target = consumer;
        this.payload = products;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                boolean result = this.flag;
                Customer customer = (Customer) this.payload;
                Object[] args = this.args;
                Objects.requireNonNull(fragment);
                if (result) {
                    // A null or empty email is tracked as an empty string.
                    String customerEmail = TextUtils.isEmpty(customer.getEmail()) ? "" : customer.getEmail();
                    AnalyticsEvents.getInstance().trackAddressCreated(customerEmail);
                    AnalyticsEvents.getInstance().trackAddressCreatedEvent((ShopifyModels.Address) args[0]);

                    ((CommonCheckoutActivity) fragment.checkoutActivity).from = "MY_ACCOUNT";

                    // With no shipping address yet, returnAfterSelect chooses between going back
                    // and advancing to the shipping step. With an existing address, the new one
                    // replaces it and the screen goes back. Each branch assigns args[0] before
                    // navigating, after from has been set to MY_ACCOUNT.
                    if (BelritoApplication.instance.shippingAddress == null) {
                        if (((CommonCheckoutActivity) fragment.checkoutActivity).returnAfterSelect) {
                            BelritoApplication.instance.shippingAddress = (ShopifyModels.Address) args[0];
                            fragment.checkoutActivity.onBackPressed();
                        } else {
                            BelritoApplication.instance.shippingAddress = (ShopifyModels.Address) args[0];
                            EventBus.getDefault().post(new CheckoutStepEvent("shipping"));
                        }
                    } else {
                        BelritoApplication.instance.shippingAddress = (ShopifyModels.Address) args[0];
                        ((CommonCheckoutActivity) fragment.checkoutActivity).onBackPressed();
                    }
                } else if (fragment.getActivity() != null) {
                    // Failure UI runs only while the fragment is attached; otherwise the error is
                    // dropped.
                    fragment.getActivity().runOnUiThread(new UiTaskRunnable(fragment, args, 1));
                }
                return;
            }
            default: {
                boolean flag = this.flag;
                Object[] args = this.args;
                ResultCallback consumer = (ResultCallback) this.target;
                List products = (List) this.payload;
                // Both branches save the list they deliver and report true; flag only decides
                // whether args[0] or the fallback products are used.
                if (flag) {
                    ProductUtils.saveList((List) args[0]);
                    consumer.onResult(true, args[0]);
                } else {
                    ProductUtils.saveList(products);
                    consumer.onResult(true, products);
                }
                return;
            }
        }
    }
}
