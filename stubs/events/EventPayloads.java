// Stand-in for the Facebook SDK's app-events payload builder (com.facebook.appevents.internal
// AppEventsLoggerUtility, here events.EventPayloads): the graph object of an activity post.
package events;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import attribution.AttributionIds;

public final class EventPayloads {

    public enum ActivityType {
        MOBILE_INSTALL_EVENT("MOBILE_APP_INSTALL");

        public final String eventName;

        ActivityType(String eventName) {
            this.eventName = eventName;
        }
    }

    private EventPayloads() {
    }

    public static JSONObject buildGraphObject(ActivityType activityType, AttributionIds identifiers,
            String anonymousDeviceId, boolean limitEventUsage, Context context) throws JSONException {
        JSONObject graphObject = new JSONObject();
        graphObject.put("event", activityType.eventName);
        if (identifiers != null) {
            if (identifiers.attributionId != null) {
                graphObject.put("attribution", identifiers.attributionId);
            }
            if (identifiers.androidAdvertiserId != null) {
                graphObject.put("advertiser_id", identifiers.androidAdvertiserId);
                graphObject.put("advertiser_tracking_enabled", !identifiers.isTrackingLimited);
            }
            if (identifiers.androidInstallerPackage != null) {
                graphObject.put("installer_package", identifiers.androidInstallerPackage);
            }
        }
        graphObject.put("anon_id", anonymousDeviceId);
        graphObject.put("application_tracking_enabled", !limitEventUsage);
        graphObject.put("application_package_name", context.getPackageName());
        // Returns without the extended device info (extinfo) and user data fields that the SDK's
        // builder also adds.
        return graphObject;
    }
}
