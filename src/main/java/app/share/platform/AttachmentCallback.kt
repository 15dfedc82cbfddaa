/*
 * Serves as one callback object for several interfaces, keeping two untyped values that each
 * method casts to the types it needs, so the pair passed at construction must match the interface
 * the object is used through. The photo converter records an attachment for a share call and
 * returns its JSON entry. The other methods post work to the main thread, forward a DRM error to
 * an analytics listener, or hand a network JSON response to a result callback.
 */
package app.share.platform

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.android.volley.Response
import com.appsflyer.internal.s_2
import com.facebook.FacebookException
import com.facebook.share.model.SharePhoto
import com.google.android.exoplayer2.analytics.AnalyticsListener
import app.shopify.ErrorLogger as ErrorReporter
import app.shopify.ResultCallback
import app.shopify.StartupManager
import analytics.BooleanResultListener
import y4.ListenerNotifier
import f2.AttachmentStore
import org.json.JSONException
import org.json.JSONObject
import java.util.Objects
import java.util.UUID

class AttachmentCallback : PhotoJsonUtility.PhotoJsonConverter, ListenerNotifier.StateListener, Response.Listener<Any?>, BooleanResultListener{

    /**
     * Meaning depends on the method called: a call id, a startup manager, an event time or a
     * result callback; a wrong type fails with ClassCastException.
     */
    @JvmField val t1 : Any;
    @JvmField val t2 : Any;

    constructor(t1: Any, t2: Any) {
        this.t1 = t1
        this.t2 = t2
    }

    override fun addPhotoAttachment(photo: SharePhoto): JSONObject? {
        val mCallId = t1 as UUID
        val mPendingRequestAttachments = t2 as ArrayList<AttachmentStore.Attachment>

        val bitmap: Bitmap? = photo.bitmap
        val photoUri: Uri? = photo.imageUrl

        var attachment: AttachmentStore.Attachment? = null
        // A bitmap wins over an image URL when both are set; with neither, no attachment is
        // recorded and null is returned.
        if (bitmap != null) {
            attachment = AttachmentStore.Attachment(mCallId, bitmap, null)
        } else if (photoUri != null) {
            attachment = AttachmentStore.Attachment(mCallId, null, photoUri)
        }

        if (attachment == null) {
            return null
        }

        // Added to the pending list before the JSON is built, so it stays listed even if building
        // the JSON fails.
        mPendingRequestAttachments.add(attachment)

        val result = JSONObject()
        try {
            result.put("url", attachment.attachmentUrl)
            if (photo.userGenerated) {
                result.put("user_generated", true)
            }
        } catch (e: JSONException) {
            throw FacebookException("Unable to attach images", e)
        }


        return result
    }

    override fun onResult2(success: Boolean) {

        val manager = t1 as StartupManager;
        val jsonString =  t2 as String;

        Objects.requireNonNull(manager)
        Handler(Looper.getMainLooper()).post(s_2(manager, jsonString, 2))
    }

    override operator fun invoke(analytics : Any?) {

        (analytics as AnalyticsListener).onDrmSessionManagerError(t1 as AnalyticsListener.EventTime, t2 as Exception)
    }

    override fun onResponse(response: Any?) {

        val category: ResultCallback = t1 as ResultCallback;
        val tag : String  = t2 as String;
        val jsonObject : JSONObject = response as JSONObject;

        // If onResult(true) itself throws, the error is logged and the callback is then called a
        // second time, with false.
        try {

            category.onResult(true, jsonObject);

        } catch (e: Exception) {

            ErrorReporter.logError(tag, e, "BoostSearch", "searhaniseRequest", null)
            category.onResult(false);
        }
    }

}
