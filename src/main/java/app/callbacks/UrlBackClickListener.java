/*
 * Click handler that moves the fragment's web view one step back in its history. On the first
 * page, where there is nothing to go back to, it does nothing.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

public final class UrlBackClickListener implements View.OnClickListener {
    public final CommonUrlFragment fragment;

    @Override
    public final void onClick(View view) {
        CommonUrlFragment fragment = this.fragment;
        if (fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        }
    }

    public UrlBackClickListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }
}
