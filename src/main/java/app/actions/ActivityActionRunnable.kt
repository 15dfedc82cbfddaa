/*
 * Runs one of seven follow-up actions chosen by the integer type given at construction, with
 * target cast to the class that action needs. The caller has to pair type and target correctly,
 * because a mismatched pair fails with ClassCastException only when run executes. The actions are
 * loading a showcase, hiding loading views, going back, requesting the phone-call permission,
 * re-enabling a shipping button, and detaching a pager adapter. Fields dereferenced with !! must
 * already be set when the action runs.
 */
package app.actions

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import com.belrito.base.activity.CommonCheckoutActivity
import com.belrito.base.activity.CommonReviewListActivity
import com.belrito.base.activity.CustomizeProductDetailActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.fragment.GroupShowcaseFragment
import instrument.CrashGuard as ErrorLogger

class ActivityActionRunnable(private val target: Any?, private val type: Int) : java.lang.Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val showcaseLoader = target as ShowcaseLoader
                // load is skipped while ErrorLogger reports ShowcaseLoader as disabled, and any
                // Throwable it throws goes to handleThrowable instead of escaping run.
                if (!ErrorLogger.isDisabled(ShowcaseLoader::class.java)) {
                    try {
                        showcaseLoader.load()
                    } catch (th: Throwable) {
                        ErrorLogger.handleThrowable(th, ShowcaseLoader::class.java)
                    }
                }
            }
            1 -> {
                val listActivity = target as CommonReviewListActivity
                listActivity.loadingView!!.visibility = View.GONE
            }
            2 -> {
                val productDetailActivity = target as CustomizeProductDetailActivity
                productDetailActivity.onBackPressed()
            }
            3 -> {
                val activity = target as BelritoBaseActivity
                val context = activity.currentContext() as Activity
                // The permission is requested only when no rationale is due, so if the user should
                // see an explanation, this branch does nothing. 203 is the request code the
                // activity receives back with the permission result.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        context,
                        "android.permission.CALL_PHONE"
                    )
                ) {
                    ActivityCompat.requestPermissions(
                        context,
                        arrayOf("android.permission.CALL_PHONE"),
                        203
                    )
                }
            }
            4 -> {
                val fragment = target as CommonReviewFragment
                fragment.loadingView!!.visibility = View.GONE
            }
            5 -> {
                val shippingFragment = target as CommonShippingFragment
                shippingFragment.submitButton!!.isEnabled = true
                // The host activity is cast to CommonCheckoutActivity. When the fragment is
                // detached, activity is null and the !! on the next line throws.
                val activity2 = shippingFragment.activity as CommonCheckoutActivity?
                activity2!!.loadingView!!.visibility = View.GONE
            }
            else -> {
                // Any type outside 0 through 5 lands here, so an unexpected value is treated as a
                // GroupShowcaseFragment target.
                val groupShowcaseFragment = target as GroupShowcaseFragment
                groupShowcaseFragment.groupVp!!.adapter = null
            }
        }
    }
}
