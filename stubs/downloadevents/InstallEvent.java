// Stand-in for Matomo's download tracker (org.matomo.sdk.extra.DownloadTracker, here
// downloadevents.InstallEvent): reports the app's installation once per app version.
package downloadevents;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class InstallEvent {
    private final tf.d_2 tracker;
    // guards the once-per-version check
    public final Object b = new Object();
    // the tracker's preferences, where the sent versions are noted
    public final SharedPreferences d;
    // version name, when the caller set one
    public String f;
    // the app's package
    public final PackageInfo g;

    public InstallEvent(tf.d_2 tracker) {
        this.tracker = tracker;
        this.d = tracker.a();
        Context context = tracker.getMatomo().b;
        try {
            this.g = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // Sends the download request: the app's package and version as the download address.
    public void a(tf.c baseTrackMe, Data.Download extra) {
        String version = f != null ? f : Integer.toString(g.versionCode);
        String downloadUrl = "http://" + g.packageName + ":" + version + extra.path();
        tf.c trackMe = new tf.c(baseTrackMe);
        trackMe.c(tf.b_2.URL_PATH, downloadUrl);
        synchronized (trackMe) {
            trackMe.a.put("download", downloadUrl);
            trackMe.a.put("urlref", "android-app://" + g.packageName);
        }
        tracker.d(trackMe);
    }

    public static final class Data {
        private Data() {
        }

        // No extra detail: the download address is the package and version only.
        public static final class Download {
            String path() {
                return "";
            }
        }
    }
}
