/*
 * Extends the file-chooser chrome client to answer a web page's permission requests. It finds the
 * hosting activity and hands the request to a PermissionRunnable on that activity's UI thread.
 */
package analytics;

import android.app.Activity;
import android.webkit.PermissionRequest;

import androidx.fragment.app.Fragment;

/**
 * A web screen's chrome client that also answers the page's camera and microphone requests;
 * PermissionRunnable grants them on the UI thread and asks for the app permission where needed.
 */
public class PermissionChromeClient extends FileChooserChromeClient {

    public PermissionChromeClient(Object host) {
        super(host);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // host is either a Fragment or an Activity. Any other type fails the cast.
        Activity activity = host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
        if (activity == null) {
            // A fragment without an activity cannot ask for anything, so the request is denied at
            // once.
            request.deny();
            return;
        }
        activity.runOnUiThread(new PermissionRunnable(this, request, 0));
    }
}
