/*
 * Adapts one stored target object to five unrelated callback interfaces; each callback casts
 * target to the type it needs and forwards the event. Web view scrolling hides or restores a
 * fragment's bottom bar, a JSON network response is reported as a success, a messaging task result
 * becomes a registration string or an IOException, and a map snapshot is passed on. On a given
 * instance only the callbacks that match the target's type work; the others throw
 * ClassCastException.
 */
package app.adapters;

import app.callbacks.BottomBarHideListener;
import app.shopify.ResultCallback;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import y0.AnimationTechnique;
import y0.ViewAnimations;

import com.android.volley.Response;
import player.Player;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.view.ObservableWebView;
import com.uxcam.internals.dq;

import java.io.IOException;
import java.util.Objects;

import messaging.MessagingRpc;

import org.json.JSONObject;

import playback.ListenerHub;

public final class MultiCallback implements ListenerHub.StateListener, Continuation, ObservableWebView.OnScrollChangedCallback, Response.Listener, GoogleMap.SnapshotReadyCallback {

    public final Object target;

    public MultiCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scrolling down (t greater than oldt) while the bar is not GONE (8) hides it. Scrolling
        // up, for example from oldt 300 to t 120, while the bar is not VISIBLE (0) shows it again,
        // but only if the web view can go back or forward.
        CommonUrlFragment commonUrlFragment = (CommonUrlFragment) target;
        // The hidden flag is set before the animation starts, so later scroll events do not
        // restart it.
        if (!commonUrlFragment.bottomBarHidden && t > oldt && commonUrlFragment.bottomBar.getVisibility() != 8) {
            commonUrlFragment.bottomBarHidden = true;
            ViewAnimations.Builder animation = ViewAnimations.with(AnimationTechnique.SlideOutDown);
            animation.duration = commonUrlFragment.animationDuration;
            BottomBarHideListener hideListener = new BottomBarHideListener(commonUrlFragment);
            animation.listeners.add(hideListener);
            animation.playOn(commonUrlFragment.bottomBar);
        } else if (oldt <= t || commonUrlFragment.bottomBar.getVisibility() == 0) {
        } else {
            if (commonUrlFragment.webView.canGoForward() || commonUrlFragment.webView.canGoBack()) {
                commonUrlFragment.showBottomBar();
            }
        }
    }

    @Override
    public final void invoke(Object event) {
        com.google.android.exoplayer2.i_2 player = (com.google.android.exoplayer2.i_2) target;
        ((Player.c) event).A(player.C);
    }

    @Override
    public final void onResponse(Object event) {
        ResultCallback callback = (ResultCallback) target;

        // Every response that reaches this listener is reported with true and the JSON object.
        callback.onResult(true, (JSONObject) event);
    }

    @Override
    public final Object then(Task task) throws Exception {
        Object source = target;

        MessagingRpc rpc = (MessagingRpc) source;

        // Throws NullPointerException before the result is read if the target is null.
        Objects.requireNonNull(rpc);

        Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String registrationId = bundle.getString("registration_id");
        if (registrationId != null) {
            return registrationId;
        }
        String unregistered = bundle.getString("unregistered");
        if (unregistered != null) {
            return unregistered;
        }
        String error = bundle.getString("error");
        // RST maps to INSTANCE_ID_RESET; any other error text becomes the exception message.
        if ("RST".equals(error)) {
            throw new IOException("INSTANCE_ID_RESET");
        } else if (error != null) {
            throw new IOException(error);
        } else {
            // None of the known keys is present: the whole bundle is logged with a stack trace,
            // then the result is treated as an unavailable service.
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    @Override
    public final void onSnapshotReady(Bitmap bitmap) {
        ((dq.aa_2) target).a(bitmap);
    }
}
