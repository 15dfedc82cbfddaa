/*
 * Runs one of two actions chosen by id against a stored target and argument. Id 0 answers a
 * WebView PermissionRequest for a PermissionChromeClient. When audio capture is requested, it also
 * makes sure the host screen holds the microphone permission. Any other id forwards the pair to
 * fs.a.
 */
package analytics;

import android.webkit.PermissionRequest;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.BaseFragment;
import com.uxcam.internals.fs;
import com.uxcam.internals.ft;

import java.util.Objects;

public final class PermissionRunnable implements Runnable {

    public final Object target;

    public final Object argument;

    public final int id;

    public PermissionRunnable(Object target, Object argument, int id) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                PermissionChromeClient client = (PermissionChromeClient) this.target;
                PermissionRequest permissionRequest = (PermissionRequest) this.argument;
                Objects.requireNonNull(client);
                // The grant always covers this fixed set of four resources, whatever the page
                // asked for. It happens before the microphone check, so the request is answered
                // even while RECORD_AUDIO is still pending.
                permissionRequest.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE", "android.webkit.resource.PROTECTED_MEDIA_ID", "android.webkit.resource.MIDI_SYSEX", "android.webkit.resource.AUDIO_CAPTURE"});
                for (String resource : permissionRequest.getResources()) {
                    if (resource.equals("android.webkit.resource.AUDIO_CAPTURE")) {
                        // Audio capture also needs the app's own microphone permission
                        if (client.host instanceof BaseFragment) {
                            // 0 is PackageManager.PERMISSION_GRANTED, so a host that already holds
                            // the permission needs nothing. Otherwise a request with code 123 goes
                            // through the fragment's activity.
                            if (ContextCompat.checkSelfPermission(((BaseFragment) client.host).getActivity(), "android.permission.RECORD_AUDIO") == 0) continue;
                            ActivityCompat.requestPermissions(((BaseFragment) client.host).getActivity(), new String[]{"android.permission.RECORD_AUDIO"}, 123);
                            continue;
                        }
                        // A host that is neither a BaseFragment nor a BelritoBaseActivity gets no
                        // permission request at all.
                        if (!(client.host instanceof BelritoBaseActivity) || ContextCompat.checkSelfPermission((BelritoBaseActivity) client.host, "android.permission.RECORD_AUDIO") == 0) continue;
                        ActivityCompat.requestPermissions((BelritoBaseActivity) client.host, new String[]{"android.permission.RECORD_AUDIO"}, 123);
                        continue;
                    }
                }
                return;
            default:
                fs.a((fs) this.target, (ft) this.argument);
                return;
        }
    }
}
