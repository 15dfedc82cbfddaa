/*
 * Handles one click by action code. Code 0 takes the address screen from its form back to its
 * list, and code 1 starts scanning. Any other code treats target as a w_2 and passes S() plus
 * 10000 to Y.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.ScanActivity;

public final class MixedActionClickListener implements View.OnClickListener {

	public final int action;
	public final Object target;

	public MixedActionClickListener(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0:
			final CommonChooseAdressActivity addressActivity = (CommonChooseAdressActivity) target;
			// Resets the shared address form mode to 0 before showing the list. Both address views
			// are then redrawn from the stored shipping and billing addresses.
			BelritoApplication.instance.addressFormMode = 0;
			addressActivity.addressListLayout.setVisibility(View.VISIBLE);
			addressActivity.addressFormLayout.setVisibility(View.GONE);
			addressActivity.updateShippingAddress(addressActivity.shippingAddressView, addressActivity.shippingAddress);
			addressActivity.updateBillingAddress(addressActivity.billingAddressView, addressActivity.billingAddress);
			break;

		case 1:
			((ScanActivity) target).startScanning();
			break;

		default:
			com.google.android.exoplayer2.w_2 player = (com.google.android.exoplayer2.w_2) target;
			player.Y(player.S() + 10000L);
			break;
		}
	}
}
