/*
 * Raises the quantity shown in the product detail's amount field by one.
 */
package app.theme5.listeners;

import android.view.View;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public class IncreaseQuantityListener implements View.OnClickListener {
    public final Theme5ProductDetailActivity activity;

    public IncreaseQuantityListener(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the current count straight from the displayed text, which must parse as an integer
        // or parseInt throws.
        int amount = Integer.parseInt(activity.amountText.getText().toString());
        ++amount;
        activity.amountText.setText(String.valueOf(amount));
    }
}
