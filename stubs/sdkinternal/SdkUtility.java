// Stand-in for the Facebook SDK's utilities (com.facebook.internal.Utility, here
// sdkinternal.SdkUtility): the application id from the app's manifest metadata.
package sdkinternal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class SdkUtility {
    private SdkUtility() {
    }

    // getMetadataApplicationId: null when the manifest has none
    public static String s(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object id = metaData.get("com.facebook.sdk.ApplicationId");
            return id != null ? String.valueOf(id) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
