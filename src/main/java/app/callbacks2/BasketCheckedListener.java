/*
 * Reacts to a basket checkbox. Checking adds the activity's selectedOption through
 * FeatureFlags.addSelection, and unchecking removes it through the application's removeSelection.
 * Either way the basket is refreshed and the basket adapter redrawn.
 */
package app.callbacks2;

import android.widget.CompoundButton;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import model.FeatureFlags;

import java.util.Objects;

public final class BasketCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CommonBasketActivity activity;

    public BasketCheckedListener(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CommonBasketActivity commonBasketActivity = this.activity;
        Objects.requireNonNull(commonBasketActivity);
        if (isChecked) {
            FeatureFlags.addSelection(commonBasketActivity.selectedOption);
            commonBasketActivity.refreshBasket();
        } else {
            BelritoApplication.instance.removeSelection(commonBasketActivity.selectedOption);
            commonBasketActivity.refreshBasket();
        }
        // Runs after refreshBasket in both branches, so the adapter redraws once for each toggle.
        commonBasketActivity.basketAdapter.refresh();
    }
}
