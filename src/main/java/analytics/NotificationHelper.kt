/*
 * Turns push payloads into system notifications and logs their delivery. handlePushIntent first
 * reports a delivered event to each enabled analytics backend when the intent has a
 * notificationId. It then wraps the intent in a PendingIntent and either posts a
 * PendingImageLoader to the main looper for an image notification or calls showNotification for a
 * text one. NotificationImageTarget builds a big-picture notification from a bitmap and falls back
 * to showNotification in b. Both paths share the helper's context and channelId and take
 * notification ids from nextRequestCode.
 */
package analytics

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.variant.AppResources
import app.variant.DrawableRes
import helpers.BranchEventFactory
import refs.CallCounter
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.belrito.BelritoApplication
import model.FeatureFlags
import s0.f_2
import tracking.EventTracker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotificationHelper(mContext: Context) {
    val context: Context
    /**
     * Holds the application name, used both as the channel id and, on Android O and later, as the
     * channel's visible name.
     */
    var channelId: String

    init {
        context = mContext
        channelId = ShopUtils.getApplicationName(BelritoApplication.instance)
    }

    // Request code built from the current day and time of day
    fun nextRequestCode(): Int {
        var requestCode: Int
        val rightNow = Date()
        // Example: the 7th at 14:05:09 formats to "07140509", which parses to 7140509; the largest
        // value, 31235959, fits in an Int. Two calls in the same second give the same number, and
        // values repeat each month.
        requestCode = SimpleDateFormat("ddHHmmss", Locale.US).format(rightNow).toInt()
        return requestCode
    }


    @SuppressLint("UnspecifiedImmutableFlag", "SuspiciousIndentation")
    fun handlePushIntent(title: String?, text: String?, intent: Intent?, imageUrl: String?) {
        // Delivery tracking runs only when the intent carries a non-empty notificationId; the
        // notification itself is built below either way.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("notificationId"))) {
            if (FeatureFlags.isEventTrackerEnabled()) {
                // Every backend gets the same payload: action "delivered", type "regular", and
                // pushId, groupId, productId and collectionId only when the matching extra is
                // non-empty. The extras shopifyProductId and categoryId are renamed to productId
                // and collectionId.
                val eventProperties: HashMap<String, String> =
                    hashMapOf("action" to "delivered", "type" to "regular")
                if (!TextUtils.isEmpty(intent.getStringExtra("notificationId"))) {
                    eventProperties["pushId"] =
                        intent.getStringExtra("notificationId")!!
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("groupId"))) {
                    eventProperties["groupId"] =
                        intent.getStringExtra("groupId")!!
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("shopifyProductId"))) {
                    eventProperties["productId"] =
                        intent.getStringExtra("shopifyProductId")!!
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("categoryId"))) {
                    eventProperties["collectionId"] =
                        intent.getStringExtra("categoryId")!!
                }
                EventTracker.getInstance().trackEvent("shopneyPush", eventProperties)
            }
            val analyticsManager = AnalyticsManager.getInstance()
            // The event token is looked up under "shopneyPush" in the token map, and each property
            // is added as both a callback and a partner parameter.
            if (FeatureFlags.isAdjustEnabled() && analyticsManager.adjustEventTokens != null) {
                val event = AdjustEvent(analyticsManager.adjustEventTokens!!["shopneyPush"])
                event.addCallbackParameter("action", "delivered")
                event.addPartnerParameter("action", "delivered")
                event.addCallbackParameter("type", "regular")
                event.addPartnerParameter("type", "regular")
                if (!TextUtils.isEmpty(intent.getStringExtra("notificationId"))) {
                    val stringExtra = intent.getStringExtra("notificationId")
                    event.addCallbackParameter("pushId", stringExtra)
                    event.addPartnerParameter("pushId", stringExtra)
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("groupId"))) {
                    val stringExtra = intent.getStringExtra("groupId")
                    event.addCallbackParameter("groupId", stringExtra)
                    event.addPartnerParameter("groupId", stringExtra)
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("shopifyProductId"))) {
                    val stringExtra = intent.getStringExtra("shopifyProductId")
                    event.addCallbackParameter("productId", stringExtra)
                    event.addPartnerParameter("productId", stringExtra)
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("categoryId"))) {
                    val stringExtra = intent.getStringExtra("categoryId")
                    event.addCallbackParameter("collectionId", stringExtra)
                    event.addPartnerParameter("collectionId", stringExtra)
                }
                Adjust.trackEvent(event)
            }

            if (FeatureFlags.isBranchEnabled()) {
                // The Branch event starts with the action "delivered" property; the other
                // properties are added as custom properties before builder.log is called with the
                // application context.
                val builder = BranchEventFactory.create(
                    "shopneyPush",
                    "shopneyPush",
                    "action",
                    "delivered"
                )
                builder.addCustomProperty("type", "regular")
                if (!TextUtils.isEmpty(intent.getStringExtra("notificationId"))) {
                    builder.addCustomProperty(
                        "pushId",
                        intent.getStringExtra("notificationId")
                    )
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("groupId"))) {
                    builder.addCustomProperty(
                        "groupId",
                        intent.getStringExtra("groupId")
                    )
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("shopifyProductId"))) {
                    builder.addCustomProperty(
                        "productId",
                        intent.getStringExtra("shopifyProductId")
                    )
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("categoryId"))) {
                    builder.addCustomProperty(
                        "collectionId",
                        intent.getStringExtra("categoryId")
                    )
                }
                builder.log(BelritoApplication.instance.applicationContext)
            }

        }
        val R_drawable_icon = AppResources.ic_launcher
        // Holds the PendingIntent so it can be handed to the image loader; it is assigned only
        // when intent is non-null.
        val pendingIntentCallCounter = CallCounter<PendingIntent>()
        if (intent != null) {
            // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
            intent.flags =
                603979776
            // A fresh action string makes each intent differ under Intent.filterEquals, so
            // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's
            // PendingIntent.
            intent.action = "" + nextRequestCode()
            // Math.random() returns a value below 1, so toInt() gives request code 0 and
            // uniqueness rests on the action set above.
            pendingIntentCallCounter.value = PendingIntent.getActivity(
                context, Math.random().toInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        // Without both a title and a text, no notification is posted, though the tracking above
        // has already run.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
            title!!
            text!!
            if (!TextUtils.isEmpty(imageUrl)) {
                // Only a string longer than four characters that matches Patterns.WEB_URL takes
                // the image path; any other imageUrl falls through to the text notification.
                if (imageUrl!!.length > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                    try {
                        // Returning after the post keeps the text notification from also
                        // appearing; if posting throws, the error is logged and nothing is shown.
                        Handler(Looper.getMainLooper()).post(
                            PendingImageLoader(
                                this, imageUrl, title,
                                text, pendingIntentCallCounter, R_drawable_icon
                            )
                        )
                        return
                    } catch (e: Exception) {
                        Log.e("glidebltmap", e.localizedMessage)
                        return
                    }
                }
            }
            showNotification(R_drawable_icon, title, text, pendingIntentCallCounter.value)
        }
    }

    /**
     * Posts a text notification. Title and text are parsed as HTML for the collapsed view and
     * flattened to plain strings for BigTextStyle, and the icon resource is decoded as the large
     * icon.
     */
    fun showNotification(
        R_drawable_icon: Int,
        title: String,
        text: String,
        pendingIntent: PendingIntent?
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder =
            NotificationCompat.Builder(context, channelId)
        builder.setChannelId(channelId).setSmallIcon(DrawableRes.notification)
            .setColor(ContextCompat.getColor(context, android.R.color.transparent))
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.getResources(),
                    R_drawable_icon
                )
            ).setContentTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setContentText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(
                        HtmlCompat.fromHtml(
                            title,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        ).toString()
                    )
                    .bigText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
            ).setContentIntent(pendingIntent).setAutoCancel(true)
        // The pattern alternates off and on in milliseconds: no delay, 100 ms vibration, 220 ms
        // pause, 120 ms vibration.
        builder.setVibrate(longArrayOf(0, 100, 220, 120))
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent)
        }
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        // Channels exist only from Android O; creating one with an existing id does not add a
        // second channel, so repeated calls keep a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId,
                ShopUtils.getApplicationName(BelritoApplication.instance), NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notification = builder.build()
        // Each notification gets a time-based id, so a second notification in the same second
        // reuses the id and replaces the first.
        val nextNotificationId = nextRequestCode()
        notificationManager.notify(nextNotificationId, notification)
    }

    /**
     * Builds a big-picture notification from a bitmap using the PendingIntent in holder, which is
     * read inside a rather than at construction; iconRes is used only by the fallback in b.
     */
    class NotificationImageTarget internal constructor(
        private val helper: NotificationHelper,
        private val title: String,
        private val text: String,
        private val holder: CallCounter<PendingIntent>,
        private val iconRes: Int
    ) : f_2<Bitmap>(1024, 512) {
        /**
         * Uses the bitmap as both the large icon and the expanded picture, with the title as the
         * expanded heading and the text as its summary line. Vibration, sound, channel setup and
         * the id come the same way as in showNotification.
         */
        override fun a(
            bitmap: Bitmap,
            transition: r0.c<in Bitmap>?
        ) {
            val pendingIntent = holder.value
            val notificationManager: NotificationManager =
                helper.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val nextNotificationId: Int = helper.nextRequestCode()
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(
                helper.context,
                helper.channelId
            )
            val bigPictureStyle: NotificationCompat.BigPictureStyle =
                NotificationCompat.BigPictureStyle()
            bigPictureStyle.setBigContentTitle(
                HtmlCompat.fromHtml(
                    title,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            bigPictureStyle.bigPicture(bitmap)
            bigPictureStyle.setSummaryText(
                HtmlCompat.fromHtml(
                    text,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            builder.setChannelId(helper.channelId).setAutoCancel(true)
                .setContentTitle(
                    HtmlCompat.fromHtml(
                        title,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
                .setContentText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setContentIntent(pendingIntent)
                .setSmallIcon(DrawableRes.notification)
                .setColor(ContextCompat.getColor(helper.context, android.R.color.transparent))
                .setLargeIcon(bitmap)
                .setStyle(bigPictureStyle)
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent)
            }
            builder.setVibrate(longArrayOf(0, 100, 220, 120))
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    helper.channelId,
                    ShopUtils.getApplicationName(BelritoApplication.instance),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(notificationChannel)
            }
            val notification: Notification = builder.build()
            notificationManager.notify(nextNotificationId, notification)
        }

        /**
         * Ignores the exception and drawable and posts the text-only notification with the same
         * title, text and PendingIntent.
         */
        override fun b(e: Exception?, errorDrawable: Drawable?) {
            helper.showNotification(iconRes, title, text, holder.value)
        }

    }
}
