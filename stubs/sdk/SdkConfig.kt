// Stand-in for the Facebook SDK's global settings (com.facebook.FacebookSdk, here sdk.SdkConfig):
// the executor the SDK runs its work on, the limit-event-usage setting (kept in the SDK's
// preferences) and the creator of Graph requests.
package sdk

import android.content.Context
import java.util.concurrent.Executor

object SdkConfig {
    private const val PREFS = "com.facebook.sdk.appEventPreferences"
    private const val LIMIT_EVENT_USAGE = "limitEventUsage"

    @JvmStatic
    var requestCreator: RequestCreator = DefaultRequestCreator()

    @JvmStatic
    fun getExecutor(): Executor = fbsdk.SdkState.e()

    @JvmStatic
    fun isEventUsageLimited(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(LIMIT_EVENT_USAGE, false)

    @JvmStatic
    fun setEventUsageLimited(context: Context, limited: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(LIMIT_EVENT_USAGE, limited).apply()
    }
}
