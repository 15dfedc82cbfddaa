/*
 * Runs one of two jobs, chosen by kind, on the target. Kind 2 sends an account deletion request on
 * behalf of a CommonProfileFragment, and any other kind marks the first menu entry in a
 * Theme5MainActivity's drawer. The deletion reads the stored customer from the default Realm and
 * sets the application's auth token on the application's ApiClient. It then hands the later answer
 * to CustomerInfoCallback together with a ProfileLoadCallback for the fragment.
 */
package com.google.android.exoplayer2.ui;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.theme5.activity.Theme5MainActivity;

import java.util.UUID;

import analytics.LocalDataStore;
import app.callbacks.ProfileLoadCallback;
import app.shopify.CustomerInfoCallback;
import app.shopify.ResultCallback;
import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.CustomerInfoRequestDto;
import model.Customer;
import model.MenuItem;

/**
 * The app's own Runnable (not ExoPlayer code); kind picks the job and target must be the type
 * that case casts to.
 */
public final class v_2 implements Runnable {
    public final Object target;
    public final int kind;

    public v_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                // Account deletion confirmed: the backend is asked to delete the signed-in
                // customer's account; ProfileLoadCallback shows the outcome.
                CommonProfileFragment fragment = (CommonProfileFragment) this.target;
                ResultCallback resultCallback = new ProfileLoadCallback(fragment);
                // With no stored customer, the body goes out with neither a customer id nor an
                // e-mail set.
                Customer customer = LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
                CustomerInfoRequestDto body = new CustomerInfoRequestDto();
                if (customer != null) {
                    body.setCustomerId(customer.getCustomerId());
                    body.setEmail(customer.getEmail());
                }
                BelritoApplication application = BelritoApplication.instance;
                ApiClient apiClient = application.apiClient;
                // This ApiClient is the one object held by the application instance, so the token
                // stays set on it for every later call made with that client.
                apiClient.setAccessToken(application.authToken);
                // The request id goes with the error log, so a failure can be matched to it.
                String requestId = UUID.randomUUID().toString();
                try {
                    new ApplicationConfigEndpointsApi(apiClient).deleteAccountAsync(body,
                            new CustomerInfoCallback(body, requestId, resultCallback));
                } catch (ApiException e) {
                    resultCallback.onResult(false);
                }
                return;
            }
            default: {
                // The first screen of the menu is open: its entry is marked in the drawer.
                Theme5MainActivity activity = (Theme5MainActivity) this.target;
                // Each check guards the next: with no adapter yet, an empty menu, or a first entry
                // that is not a MenuItem, the drawer is left as it is.
                if (activity.adapter != null && !activity.menuItems.isEmpty()
                        && activity.menuItems.get(0) instanceof MenuItem) {
                    activity.adapter.selectedKey = ((MenuItem) activity.menuItems.get(0)).getId();
                    // Setting selectedKey is a plain field write that redraws nothing by itself,
                    // so the adapter must be told its data changed.
                    activity.adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
