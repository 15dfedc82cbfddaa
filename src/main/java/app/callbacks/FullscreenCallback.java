/*
 * Switches the hosting activity's window into and out of full screen when the web chrome client
 * reports a change. Entering sets the full-screen and keep-screen-on window flags and hides the
 * activity's toolbar. Leaving clears both flags, zeroes the loading view's padding and shows the
 * toolbar again.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.belrito.base.fragment.CommonUrlFragment;

import analytics.FullscreenChromeClient;

import app.variant.IdRes;

public class FullscreenCallback implements FullscreenChromeClient.FullscreenListener {
    public final CommonUrlFragment fragment;

    public FullscreenCallback(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        // 0x400 is FLAG_FULLSCREEN, 0x80 is FLAG_KEEP_SCREEN_ON
        if (fullscreen) {
            WindowManager.LayoutParams attributes = fragment.getActivity().getWindow().getAttributes();
            // Changing the flags on the attributes object has no effect until the attributes are
            // passed back through setAttributes.
            attributes.flags = (attributes.flags |= 0x400) | 0x80;
            fragment.getActivity().getWindow().setAttributes(attributes);
            Activity activity = fragment.getActivity();
            int toolbarId = IdRes.toolbar;
            // Layouts that have no toolbar view are skipped, so the setVisibility call cannot hit
            // a missing view.
            if (activity.findViewById(toolbarId) != null) {
                fragment.getActivity().findViewById(toolbarId).setVisibility(View.GONE);
            }
        } else {
            // The padding is reset on every exit from full screen, before the window flags change.
            fragment.loadingView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = fragment.getActivity().getWindow().getAttributes();
            attributes.flags = (attributes.flags &= ~0x400) & ~0x80;
            fragment.getActivity().getWindow().setAttributes(attributes);
            Activity activity = fragment.getActivity();
            int toolbarId = IdRes.toolbar;
            if (activity.findViewById(toolbarId) != null) {
                fragment.getActivity().findViewById(toolbarId).setVisibility(View.VISIBLE);
            }
        }
    }
}
