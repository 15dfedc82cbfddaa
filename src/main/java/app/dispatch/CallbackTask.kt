/*
 * A Runnable that stores two untyped values and an int selector; run() casts them according to
 * type. Type 0 delivers each stored response to its request callback, then tells every batch
 * callback that the batch is done. Type 1 hands a preview request to the camera's handler only
 * when the camera is open. Any other type shows a no-internet alert for a shipping fragment.
 */
package app.dispatch

import android.util.Log
import android.util.Pair
import analytics.DialogHelper
import camera.Camera
import camera.PreviewCallback
import com.facebook.GraphRequest
import com.facebook.GraphResponse as Response2
import com.belrito.base.fragment.CommonShippingFragment
import model.Schema.ShippingOption

class CallbackTask(val first: Any, val second: Any, val type: Int) :
    Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Every pair is delivered before any batch callback runs, so batch callbacks see
                // every request already handled.
                val pairs = first as ArrayList<*>
                val requests = second as RequestBatch
                val iterator: Iterator<*> = pairs.iterator()
                while (iterator.hasNext()) {
                    val pair = iterator.next() as Pair<*, *>
                    val callback = pair.first as GraphRequest.b_2
                    callback.b(pair.second as Response2)
                }
                val workQueueIterator: MutableIterator<*> =
                    requests.callbacks.iterator() as MutableIterator<*>
                while (workQueueIterator.hasNext()) {
                    val callback2 = workQueueIterator.next() as RequestBatch.Callback
                    callback2.onBatchCompleted(requests)
                }
                return
            }

            1 -> {
                val camera = first as Camera
                val callback = second as PreviewCallback
                // When the camera is closed, the task logs a message and returns without posting
                // anything.
                if (!camera.open) {
                    Log.d("d", "Camera is closed, not requesting preview")
                    return
                } else {
                    // Posting runs the preview request on the camera handler's thread, not on the
                    // thread running this task.
                    camera.handler.post(PreviewRunnable(camera, callback, 1))
                    return
                }
            }

            else -> {
                // Every type other than 0 or 1 ends up here.
                val fragment = first as CommonShippingFragment
                val shippingOption = second as ShippingOption
                val dlg = DialogHelper(fragment.activityContext)
                dlg.showNoInternetAlert(
                    androidx.constraintlayout.motion.widget.a_2(fragment, shippingOption, 4),
                    true,
                    null
                )
                return
            }
        }
    }
}
