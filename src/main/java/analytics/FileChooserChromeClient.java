/*
 * WebChromeClient that handles a WebView file input. It builds the chooser intent from the file
 * chooser parameters and starts it from the host, which may be a Fragment or an Activity, with
 * request code 100. The pending ValueCallback is kept in filePathCallback until the selection
 * comes back.
 */
package analytics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class FileChooserChromeClient extends WebChromeClient {
    public ValueCallback<Uri[]> filePathCallback;
    public final Object host;

    public FileChooserChromeClient(Object host) {
        this.host = host;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A callback still pending from an earlier request is answered with null, which cancels
        // that request, before the new one is kept.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }

        this.filePathCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        try {
            // A Fragment host is checked first, so the result comes back to the fragment's
            // onActivityResult with request code 100.
            if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, 100);
            } else if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, 100);
            }
        } catch (ActivityNotFoundException e) {
            // If no activity can handle the intent, the callback is cleared and false tells the
            // WebView that no chooser is showing.
            this.filePathCallback = null;
            return false;
        }
        return true;
    }

}
