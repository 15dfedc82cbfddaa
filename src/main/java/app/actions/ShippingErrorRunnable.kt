/*
 * run re-enables the fragment's continue control first, and then opens a single warning alert with
 * an upper-cased OK button.
 */
package app.actions

import analytics.DialogHelper
import app.variant.StringRes2
import com.belrito.base.fragment.CommonShippingFragment

/**
 * Creating the shipping address failed (the app uses kind 2 only): the step can be tried again,
 * and the first arg is shown as the error, or the general error when there is none.
 */
class ShippingErrorRunnable(private val fragment: CommonShippingFragment, private val args: Array<Any?>?, private val kind: Int) : Runnable {
    override fun run() {
        fragment.enableContinue()
        // For args of ["Address invalid"] the alert shows that text. Null args, an empty array or
        // a null first entry all fall back to the general error string.
        val message = if (args != null && args.isNotEmpty() && args[0] != null) args[0].toString()
        else fragment.getString(StringRes2.ann_error_has_occured)
        DialogHelper(fragment.context).showWarningAlert(message,
            fragment.getString(StringRes2.button_title_ok).uppercase(), null, false)
    }
}
