package app.startup

import analytics.DialogHelper
import android.view.View
import app.callbacks.ShippingRunnable
import app.variant.DrawableRes
import app.variant.StringRes
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.fragment.CommonShippingFragment
import instrument.CrashGuard as ErrorLogger
import java.util.Locale

/**
 * [Runnable] that runs one of three small tasks on `target` and `payload`,
 * chosen by `kind`:
 *
 *  - kind 0: stores the [RequestBatch] payload for the [AccessTokenAppId]
 *    target through [CacheManager.save] unless [ErrorLogger] suppresses
 *    [SyncController].
 *  - kind 1: hides the [CommonSignUpActivity] progress view, re-enables its
 *    sign-up button and shows an alert with the first String parameter
 *    (falling back to the generic error text, or to the login error text
 *    when the parameter is null).
 *  - any other kind: shows a warning-icon alert for the
 *    [CommonShippingFragment] with the first String parameter as message
 *    (falling back to the generic error text) and an OK button that runs
 *    [ShippingRunnable].
 */
class PayloadTaskRunnable(
    private val target: Any,
    private val payload: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> if (!ErrorLogger.isDisabled(
                    SyncController::class.java
                )
            ) {
                try {
                    // Failures are logged against SyncController and not rethrown.
                    CacheManager.save((target as AccessTokenAppId), (payload as RequestBatch))
                } catch (th: Throwable) {
                    ErrorLogger.handleThrowable(
                        th,
                        SyncController::class.java
                    )
                }
            }

            1 -> {
                val activity = (target as CommonSignUpActivity)
                // The payload may be null, so it is cast to a nullable array.
                val params = (payload as Array<out Any?>?)
                var str: String?
                if (params != null && params.size > 0) {
                    str = (params[0] as String?)
                }
                else {
                    str = activity.getString(StringRes.ann_error_has_occured)
                }
                // The progress view is hidden and the button re-enabled before the alert appears.
                activity.progressView.visibility = View.GONE
                activity.signUpButton.isEnabled = true
                if (str == null) {
                    str = activity.getString(StringRes.login_alert_message_error)
                }
                DialogHelper(activity).showWarningAlert(
                    str,
                    activity.getString(StringRes.button_title_ok)
                        .uppercase(Locale.getDefault()), null, false
                )
            }

            else -> {
                val fragment = (target as CommonShippingFragment)
                val params = (payload as Array<out Any?>?)
                val dialog = DialogHelper(fragment.getHostActivity())
                // Button and title text are uppercased with the default locale.
                val iconRes: Int = DrawableRes.warning_icon
                val title = fragment.getString(StringRes.alert_title_warning)
                    .uppercase(Locale.getDefault())
                var str: String? = fragment.getString(StringRes.ann_error_has_occured)
                // Unlike kind 1, a null first element is passed on as a null message with no
                // further fallback.
                if (params != null && params.size > 0) {
                    str = params[0] as String?
                }
                // Tapping OK runs ShippingRunnable for this fragment with kind 0.
                dialog.showIconAlert(
                    iconRes, title, str,
                    fragment.getString(StringRes.button_title_ok)
                        .uppercase(Locale.getDefault()), ShippingRunnable(fragment, 0), false
                )
            }
        }
    }
}
