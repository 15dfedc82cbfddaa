/*
 * Runs a confirmed dialog action on the two objects it was built with; only kind 1 has a body, so
 * any other kind does nothing. For kind 1, the adapter's activity is put into a busy state and a
 * storefront mutation removing the address is queued on the application's GraphQL client. Its
 * result comes back on the UI thread through AddressStoreUpdateTask.
 */
package confirmations;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

import analytics.ShopUtils;
import app.callbacks2.AddressStoreUpdateTask;
import app.callbacks2.MultiResultCallback;
import app.shopify.RemoveAddressHandler;
import io.realm.Realm;
import model.Customer;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * The action of a confirmation dialog; kind picks it and the types target and item must have.
 * Kind 1: the customer confirmed deleting an address from the address list.
 */
public final class ConfirmActionListener implements Runnable {
    public final Object target;
    public final Object item;
    public final int kind;

    public ConfirmActionListener(Object target, Object item, int kind) {
        this.target = target;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // Both casts throw ClassCastException if the dialog was built with other types.
                CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) target;
                ShopifyModels.Address address = (ShopifyModels.Address) item;
                // The customer record is read from the default Realm, and its access token
                // authorises the mutation.
                Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
                String accessToken = customer != null ? customer.getAccessToken() : null;
                // The list only shows for a signed-in customer, so the token is there.
                adapter.activity.actionButton.setEnabled(false);
                adapter.activity.progressLayout.setVisibility(View.VISIBLE);
                // customerAddressDelete(id:…,customerAccessToken:…); AddressStoreUpdateTask
                // reloads the list or shows the error.
                ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(),
                        new MultiResultCallback(address.getId(), accessToken, 0));
                QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
                // The handler's callback may run off the main thread, so the list update is posted
                // with runOnUiThread before it touches any views.
                call.enqueue(new RemoveAddressHandler(mutation,
                        (success, results) -> adapter.activity.runOnUiThread(new AddressStoreUpdateTask(adapter, success, results))));
                break;
            }
        }
    }
}
