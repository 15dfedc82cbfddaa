/*
 * Lowers the quantity shown in the product detail's amount field by one, stopping at 1.
 */
package app.theme5.listeners;

import android.view.View;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public class DecreaseQuantityListener implements View.OnClickListener {
    public final Theme5ProductDetailActivity activity;

    public DecreaseQuantityListener(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The field's text is the only store of the quantity; parseInt throws if it does not hold
        // an integer.
        int amount = Integer.parseInt(activity.amountText.getText().toString());
        // The quantity never drops below 1 from this button.
        if (amount <= 1) return;
        --amount;
        activity.amountText.setText(String.valueOf(amount));
    }
}
