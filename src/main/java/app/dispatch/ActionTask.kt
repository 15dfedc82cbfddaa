/*
 * A Runnable that stores two untyped values and an int selector; run() casts them according to
 * type and does one of four jobs. Type 0 publishes a mobile-install activity for an application ID
 * and stores a per-app ping time. Type 1 sends a legacy analytics event, type 2 passes a counter's
 * current value to a listener, and any other type shows an info dialog for a message. Callers must
 * pair each type with the matching object kinds, or the casts throw ClassCastException.
 */
package app.dispatch

import android.content.Context
import android.view.View
import attribution.AttributionIds
import app.callbacks2.MultiActionClickListener3
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.belrito.base.util.BelritoAlertDialogBuilder
import counter.Counter
import events.EventPayloads
import java.util.Locale
import java.util.Objects
import logging.EventLogger
import model.ApplicationMessage as ApplicationMessage2
import org.json.JSONException
import org.json.JSONObject
import instrument.CrashGuard
import suggestions.Analytics
import sdk.DefaultRequestCreator
import sdk.SdkConfig
import app.variant.ColorRes
import app.variant.DrawableRes
import app.variant.StringRes2

class ActionTask(val first: Any, val second: Any, val type: Int) :
    Runnable {

    /**
     * The arguments are swapped: buttonText becomes first and queriedEvent becomes second, with
     * type 1. Case 1 passes second before first, so the event call still gets queriedEvent
     * followed by buttonText.
     */
    constructor(queriedEvent: String, buttonText: String) : this(buttonText, queriedEvent, 1)

    override fun run() {
        when (type) {
            0 -> {
                val context = first as Context
                val applicationId = second as String
                val sdk = SdkConfig
                // The whole install publish is skipped while the crash guard reports this SDK
                // config as disabled.
                if (!CrashGuard.isDisabled(sdk)) {
                    try {
                        val identifiers = AttributionIds.fromContext(context)
                        // Mode 0 is a private preferences file, shared by every application ID.
                        val preferences =
                            context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                        // The key is the ID plus a suffix, e.g. "123" gives "123ping"; lastPing 0
                        // means no ping has been stored yet.
                        val pingKey = applicationId + "ping"
                        val lastPing = preferences.getLong(pingKey, 0L)
                        val graphObject: JSONObject
                        try {
                            graphObject =
                                EventPayloads.buildGraphObject(
                                    EventPayloads.ActivityType.MOBILE_INSTALL_EVENT,
                                    identifiers,
                                    EventLogger.getAnonymousDeviceId(context),
                                    SdkConfig.isEventUsageLimited(context),
                                    context
                                )
                        } catch (e: JSONException) {
                            // The wrapped exception is caught by the outer catch (Exception)
                            // below, so a payload error ends this run quietly.
                            throw FacebookException("An error occurred while publishing install.", e)
                        }
                        // For application ID "123" this gives the path "123/activities".
                        val publishPath = String.format("%s/activities", applicationId)
                        // A null or differently typed request creator throws here, and the outer
                        // catch drops that exception too.
                        Objects.requireNonNull(SdkConfig.requestCreator as DefaultRequestCreator)
                        val request = GraphRequest.j.i(null, publishPath, graphObject, null)
                        // the install is only recorded once, after the first successful ping
                        if (lastPing == 0L && request.c().error == null) {
                            val editor = preferences.edit()
                            // Once this timestamp is written, lastPing is nonzero on later runs,
                            // so the timestamp is never overwritten.
                            editor.putLong(pingKey, System.currentTimeMillis())
                            editor.apply()
                        }
                    } catch (e: Exception) {
                        // a failed install ping is ignored
                    } catch (e: Throwable) {
                        // Only non-Exception throwables, such as errors, reach here; they go to
                        // the crash guard with the same config.
                        CrashGuard.handleThrowable(e, sdk)
                    }
                }
                return
            }

            1 -> {
                // An empty FloatArray passes no numeric values with the event.
                Analytics.instance._legacy_event(second as String, first as String, FloatArray(0))
                return
            }

            2 -> {
                val counter = first as Counter
                val listener = second as Counter.CounterListener
                // The lock is held only while reading, so the listener runs outside it and may
                // receive a value that is already stale.
                val value = synchronized(counter.lock) { counter.count }
                listener.onCount(value)
                return
            }

            else -> {
                // Every type other than 0, 1 or 2 ends up here.
                val context = first as Context
                val msg = second as ApplicationMessage2
                val dialog =
                    BelritoAlertDialogBuilder(
                        context,
                        context.getString(StringRes2.alert_title_info).uppercase(Locale.getDefault()),
                        msg.text,
                        null,
                        null,
                        DrawableRes.alert_info,
                        -1
                    )
                dialog.show()
                // The button text and the colour both use the app's resources, with the text
                // upper-cased for the default locale.
                dialog.positiveButton.text =
                    context.getString(StringRes2.button_title_ok).uppercase(Locale.getDefault())
                dialog.positiveButton.setBackgroundColor(context.resources.getColor(ColorRes.alert_info))
                dialog.positiveButton.setOnClickListener(MultiActionClickListener3(dialog, 7))
                // The positive button is made visible explicitly after it has been styled.
                dialog.positiveButton.visibility = View.VISIBLE
                return
            }
        }
    }
}
