// Stand-in for the Facebook SDK's attribution identifiers (com.facebook.internal
// AttributionIdentifiers, here attribution.AttributionIds): the ids an install is attributed by.
// This device has neither the Facebook app nor an advertising id service, so only the installer
// package is known.
package attribution;

import android.content.Context;

public final class AttributionIds {
    public final String attributionId;
    public final String androidAdvertiserId;
    public final String androidInstallerPackage;
    public final boolean isTrackingLimited;

    private AttributionIds(String attributionId, String androidAdvertiserId, String androidInstallerPackage,
            boolean isTrackingLimited) {
        this.attributionId = attributionId;
        this.androidAdvertiserId = androidAdvertiserId;
        this.androidInstallerPackage = androidInstallerPackage;
        this.isTrackingLimited = isTrackingLimited;
    }

    public static AttributionIds fromContext(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Here attributionId and androidAdvertiserId are always null and isTrackingLimited is
        // always false, whatever the device's ad-tracking setting.
        return new AttributionIds(null, null, installer, false);
    }
}
