/*
 * Moves each result onto the main thread by posting a ListUpdateTask built from the success flag,
 * the notification fragment and the arguments spread into a new array.
 */
package app.callbacks

import android.os.Handler
import android.os.Looper
import app.callbacks2.ListUpdateTask
import app.shopify.ResultCallback
import com.belrito.base.fragment.CommonNotificationFragment

class NotificationListener(
    val fragment: CommonNotificationFragment
) : ResultCallback {
    override fun onResult(success: Boolean, vararg args: Any?) {
        Handler(Looper.getMainLooper())
            .post(ListUpdateTask(success, fragment, arrayOf(*args)))
    }
}
