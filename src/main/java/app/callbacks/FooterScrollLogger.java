package app.callbacks;

import android.util.Log;

import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.view.ObservableWebView;

/**
 * Scroll observer for the footer page that only logs scroll events.
 */
public class FooterScrollLogger implements ObservableWebView.ScrollListener {
    /**
     * The fragment argument is accepted but not kept.
     */
    public FooterScrollLogger(CommonFooterDetailFragment fragment) {
    }
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Every scroll event writes a debug log line and nothing else.
        Log.d("TESTSCROLLFOOTER", "onScroll: YESS");
    }
}
