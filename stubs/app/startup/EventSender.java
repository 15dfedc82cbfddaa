// Stand-in for the Facebook SDK's internal app events logger (InternalAppEventsLogger, here
// app.startup.EventSender): logs an event through the app events logger stand-in, which keeps it.
package app.startup;

import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;

public final class EventSender {
    private final p1.m_2 logger;

    public EventSender(Context context, String applicationId, AccessToken accessToken) {
        this.logger = new p1.m_2(context, null,
                applicationId != null ? applicationId : fbsdk.SdkState.getApplicationId(), accessToken);
    }

    public void logEvent(String eventName, Bundle parameters) {
        logger.loggerImpl.logEvent(eventName, parameters);
    }
}
