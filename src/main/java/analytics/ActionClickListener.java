/*
 * Handles a click in one of two ways chosen by id, casting owner and data to the types that id
 * expects. Id 0 closes the helper's dialog and defers the given Runnable. Any other id opens
 * SizeGuideActivity for the product shown on a Theme5ProductDetailActivity.
 */
package analytics;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import java.util.Objects;

import catalog.SizeChart;

public final class ActionClickListener implements View.OnClickListener {
    public final Object data;
    public final int id;
    public final Object owner;

    public ActionClickListener(Object owner, Object data, int id) {
        this.id = id;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                DialogHelper dialogHelper = (DialogHelper) this.owner;
                Runnable action = (Runnable) this.data;
                dialogHelper.dialogBuilder.dialog.dismiss();
                // Handler() binds to the looper of the thread running onClick, so the action runs
                // half a second after the dismiss call rather than inside the same click.
                new Handler().postDelayed(new app.clicklisteners.DeferredActionRunnable(action, 2), 500);
                return;
            }
            // Every id other than 0 lands here, so owner must be a Theme5ProductDetailActivity and
            // data a SizeChart, or the casts throw ClassCastException.
            default: {
                Theme5ProductDetailActivity t5ProductDetailActivity = (Theme5ProductDetailActivity) this.owner;
                SizeChart sizeChart = (SizeChart) this.data;
                int zeroValue = Theme5ProductDetailActivity.ZERO_VALUE;
                Objects.requireNonNull(t5ProductDetailActivity);
                Intent intent = new Intent(t5ProductDetailActivity, SizeGuideActivity.class);
                intent.putExtra("sizeChart", sizeChart);
                intent.putExtra("productId", t5ProductDetailActivity.productId);
                t5ProductDetailActivity.startActivity(intent);
                return;
            }
        }
    }
}
