/*
 * Page loader listener for the URL fragment that reacts only when loading ends: it hides the
 * loading view and clears the fragment's loading flag. Start and progress updates are ignored.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

public class UrlProgressListener implements app.web.PageLoader.Listener {
    public final CommonUrlFragment fragment;

    public UrlProgressListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(app.web.PageLoader progress) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    @Override
    public void onStart(app.web.PageLoader progress) {}

    @Override
    public void onUpdate(app.web.PageLoader progress) {}
}
