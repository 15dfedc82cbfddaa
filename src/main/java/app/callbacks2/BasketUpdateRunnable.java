/*
 * Handles two outcomes on the UI side. Kind 0 applies new basket quantities after a quantity
 * update: for each changed item it records the old quantity in the basket adapter, then rebuilds
 * and saves the app's basket. The changed item comes first, followed by the other saved items, and
 * the list and summary are refreshed once at the end. Any other kind reports a shipping-step
 * failure: it re-enables the continue button, hides the checkout progress bar and shows a warning.
 */
package app.callbacks2;

import android.content.SharedPreferences;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.DialogHelper;
import app.variant.StringRes2;

public final class BasketUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * For kind 0, args[0] must be a HashMap from item key to new Integer quantity. For the other
     * kind, args[0], when present, is the error message.
     */
    public final Object[] args;


    public BasketUpdateRunnable(Object target, Object[] args, int kind) {
        this.kind = kind;
        this.target = target;
        this.args = args;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonBasketActivity.QuantityUpdateCallback activity = (CommonBasketActivity.QuantityUpdateCallback) target;
                Object[] args = this.args;
                Objects.requireNonNull(activity);
                Iterator it = ((HashMap) args[0]).keySet().iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    CommonBasketAdapter2 adapter = activity.activity.basketAdapter;
                    // The old quantity comes from the saved basket. If the key is not in it,
                    // unboxing throws NullPointerException.
                    int intValue = ((Integer) BelritoApplication.instance.readBasketItems().get(str)).intValue();
                    if (adapter.updatedQuantities == null) {
                        adapter.updatedQuantities = new HashMap();
                    }
                    adapter.updatedQuantities.put(str, Integer.valueOf(intValue));
                    BelritoApplication application = BelritoApplication.instance;
                    Integer quantity = (Integer) ((HashMap) args[0]).get(str);
                    // Clearing and then inserting puts the updated item first in the map's
                    // insertion order. The remaining items are appended below from the saved copy.
                    application.basketItems.clear();
                    application.basketItems.put(str, quantity);
                    LinkedHashMap<String, Integer> linkedHashMap = application.basketItems;
                    LinkedHashMap<String, Integer> linkedHashMap2 = new LinkedHashMap<>();
                    SharedPreferences sharedPreferences = application.preferences;
                    // Without preferences, no other items are gathered, and the saved basket holds
                    // only the updated item.
                    if (sharedPreferences != null) {
                        String string = sharedPreferences.getString("basketItems", new JSONObject().toString());
                        JSONObject jSONObject = null;
                        try {
                            jSONObject = new JSONObject(string);
                            Iterator<String> keys = jSONObject.keys();
                            while (keys.hasNext()) {
                                String next = keys.next();
                                Integer valueOf = (Integer) jSONObject.get(next);
                                // The updated key is skipped here so its new quantity, already
                                // inserted, is not overwritten by the saved one. Example: saved
                                // {a:1, b:2, c:3} with b set to 5 gives {b:5, a:1, c:3}.
                                if (!str.equals(next)) {
                                    linkedHashMap2.put(next, valueOf);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    linkedHashMap.putAll(linkedHashMap2);
                    application.saveBasketItems(application.basketItems);
                    // Reading the basket back keeps the in-memory map the same as what was just
                    // saved, before the next key in the loop reads it again.
                    application.basketItems = application.readBasketItems();
                }
                // The list and totals are refreshed once, after all keys are applied, not once per
                // item.
                activity.activity.basketAdapter.refreshItems();
                activity.activity.updateSummary();
                return;
            }
            default: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                Object[] args = this.args;
                fragment.continueBtn.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressBar.setVisibility(View.GONE);
                // The error message is args[0] when the array has an element; an empty or null
                // array falls back to the generic error text.
                new DialogHelper(fragment.getBaseActivity()).showWarningAlert((args == null || args.length <= 0) ? fragment.getString(StringRes2.ann_error_has_occured) : (String) args[0], fragment.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
                return;
            }
        }
    }

}
