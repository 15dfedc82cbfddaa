/*
 * When run, loads a notification image as a bitmap and delivers it to a NotificationImageTarget
 * built from the stored notification fields.
 */
package analytics

import imaging.ImageLoader
import refs.CallCounter

/** Requests an image for a notification and hands it to the notification's image target. */
class PendingImageLoader(
    private val owner: NotificationHelper,
    private val source: String?,
    private val sourceId: String?,
    private val groupId: String?,
    private val resultPendingIntent: CallCounter<android.app.PendingIntent>,
    private val requestCode: Int
) : Runnable {
    override fun run() {
        // sourceId and groupId must be non-null by the time run is called.
        val myTarget = NotificationHelper.NotificationImageTarget(owner, sourceId!!, groupId!!, resultPendingIntent, requestCode)
        val request = ImageLoader.with(owner.context).from(String::class.java)
        // source may be null and is stored as the request model as given.
        request.model = source
        request.modelSet = true
        request.asBitmap().into(myTarget)
    }
}
