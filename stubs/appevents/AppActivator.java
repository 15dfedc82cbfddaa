// Stand-in for the Facebook SDK's app activation (com.facebook.appevents.AppEventsLogger
// .activateApp, here appevents.AppActivator): logs the activate-app event through the logger
// stand-in.
package appevents;

import android.app.Application;

public final class AppActivator {
    private AppActivator() {
    }

    public static void a(Application application) {
        new p1.m_2(application, null, fbsdk.SdkState.getApplicationId(), null)
                .loggerImpl.logEvent("fb_mobile_activate_app", null);
    }
}
