/*
 * Click handler whose flag picks the target. Flag 0 sends back navigation to a
 * DetailTabDescriptionActivity, and any other value drives the shipping step of a
 * CommonShippingFragment. For the shipping step it drops the click while the checkout's progress
 * layout is visible, and otherwise shows that layout, so taps during a running request are
 * ignored. The action then depends on the shipping info's mode, guest checkout, the application's
 * checkout type, login state and default address.
 */
package app.callbacks2

import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonCheckoutActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.fragment.CommonShippingFragment

class CheckoutNavClickListener(
    val activity: Any,
    val flag: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (flag) {
            0 -> {
                val activity = activity as DetailTabDescriptionActivity
                activity.onBackPressed()
            }
            else -> {
                val activity = activity as CommonShippingFragment
                if (activity.activity != null) {
                    // Ignore clicks while the checkout is already busy
                    if ((activity.activity as CommonCheckoutActivity).progressLayout.visibility == View.VISIBLE) {
                        return
                    }
                    if (activity.activity != null) {
                        activity.activity!!.runOnUiThread {
                            (activity.activity as CommonCheckoutActivity).progressLayout.visibility = View.VISIBLE
                        }
                    }
                }
                // "addressEdit" submits an edit, or updates the guest address. "addressCreate"
                // creates an address, or a guest address. Any other mode tries to submit the
                // current address.
                val addressMode: String = activity.shippingInfo.mode
                if (addressMode != "addressEdit") {
                    if (addressMode != "addressCreate") {
                        // In this other-mode path a guest checkout does nothing further after the
                        // progress layout is shown.
                        if (!(activity.activity as CommonCheckoutActivity).isGuestCheckout) {
                            // Checkout type 1 skips the address step before any login or
                            // default-address check, here and in the create path.
                            if (BelritoApplication.instance.checkoutType == 1) {
                                activity.skipAddressStep()
                            } else if (activity.requiresLogin &&
                                !BelritoApplication.instance.loggedIn
                            ) {
                                // The prompt is given "addressCreate" even though the current mode
                                // is neither edit nor create.
                                activity.showLoginPrompt("addressCreate")
                            } else if (BelritoApplication.instance.loggedIn &&
                                BelritoApplication.instance.defaultAddress == null
                            ) {
                                // A logged-in user with no default address gets createAddress
                                // instead of a submit. For example, a non-guest, logged-in user
                                // with type 0 and no default address is sent to creation.
                                activity.createAddress()
                            } else {
                                activity.submitAddress(activity.shippingInfo.mode)
                            }
                        }
                    } else if (!(activity.activity as CommonCheckoutActivity).isGuestCheckout) {
                        if (BelritoApplication.instance.checkoutType == 1) {
                            activity.skipAddressStep()
                        } else if (activity.requiresLogin && !BelritoApplication.instance.loggedIn) {
                            activity.showLoginPrompt("addressCreate")
                        } else {
                            activity.createAddress()
                        }
                    } else {
                        activity.createGuestAddress()
                    }
                } else if (!(activity.activity as CommonCheckoutActivity).isGuestCheckout) {
                    activity.submitAddress("addressEdit")
                } else {
                    activity.updateGuestAddress()
                }
            }
        }
    }
}
