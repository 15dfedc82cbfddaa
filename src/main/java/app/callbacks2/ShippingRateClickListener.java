/*
 * Marks a tapped shipping rate row. The row's check icon is set to the selected drawable, the
 * activity's selectedRate becomes the rate at this row's position, and the whole list is told to
 * rebind.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonSelectShippingActivity;

import app.variant.DrawableRes;

public final class ShippingRateClickListener implements View.OnClickListener {
    public final CommonSelectShippingActivity.ShippingRateAdapter adapter;
    public final CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder holder;
    public final int position;

    @Override
    public void onClick(View view) {
        holder.checkIcon.setImageDrawable(adapter.activity.getResources().getDrawable(DrawableRes.selected));
        // position is fixed when the listener is created, so it must still index the same rate in
        // adapter.rates when the row is tapped.
        adapter.activity.selectedRate = adapter.rates.get(position);
        adapter.notifyDataSetChanged();
    }

    public ShippingRateClickListener(final CommonSelectShippingActivity.ShippingRateAdapter adapter, final CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
