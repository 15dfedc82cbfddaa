/*
 * Lets a WebView play video in fullscreen. The page's custom view is added on top of the
 * activity's decor view and removed again when the page leaves fullscreen. customView and
 * customViewCallback hold the single view being shown; they are set together and cleared on hide.
 * The listener is told after each change so the host can adjust its window.
 */
package analytics;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Shows web video in fullscreen: the page's custom view covers the activity while it plays, and
 * the listener adjusts the window around it.
 */
public class FullscreenChromeClient extends WebChromeClient {

    /**
     * Told when the web content enters or leaves fullscreen.
     */
    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }

    public final Activity activity;

    public final FullscreenListener listener;

    /**
     * Not null exactly while a fullscreen view is attached to the decor view.
     */
    public View customView;

    public CustomViewCallback customViewCallback;

    public FullscreenChromeClient(Activity activity, FullscreenListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while one is showing is refused, as the WebView expects.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Matching the parent in both directions makes the view cover the whole decor view.
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onFullscreenChanged(true);
    }

    @Override
    public void onHideCustomView() {
        // A hide call with no view showing is ignored, and the listener is not told.
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        if (customViewCallback != null) {
            // Tells the WebView its view is gone. The callback is then cleared so it is called
            // only once.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        listener.onFullscreenChanged(false);
    }
}
