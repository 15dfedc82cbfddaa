/*
 * Receives AppsFlyer request outcomes and only logs them at info level under one tag: success as a
 * plain message, errors with their numeric code and message text.
 */
package analytics;

import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import org.jetbrains.annotations.NotNull;

public class AppsFlyerLogListener implements AppsFlyerRequestListener
{

    public AppsFlyerLogListener(AnalyticsManager analyticsHelper)
    {
    }

    @Override
    public void onSuccess() {
        Log.i("appssflyer","success");
    }

    @Override
    public void onError(int i, @NonNull @NotNull String s) {
        Log.i("appssflyer","error "+i+" "+s);
    }
}
