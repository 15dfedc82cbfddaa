// Stand-in for the Facebook SDK's share result processor (the ResultProcessor of
// com.facebook.share.internal.ShareInternalUtility, here app.share.platform.ResultDispatcher): tells
// the share's callback, if any, how the Facebook app's share dialog ended, and logs the outcome.
package app.share.platform;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;

import f2.PendingCall;

public class ResultDispatcher {
    private static final String TAG = "ShareResult";

    public final ShareCallback callback;

    public interface ShareCallback {
        void onSuccess(String postId);

        void onCancel();

        void onError(FacebookException error);
    }

    public ResultDispatcher(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * The dialog's completion gesture tells a post from a cancel; without one the share counts as
     * posted.
     */
    public void onSuccess(PendingCall call, Bundle results) {
        if (results == null) {
            return;
        }
        String gesture = results.getString("completionGesture");
        if (gesture == null || "post".equalsIgnoreCase(gesture)) {
            String postId = results.getString("postId");
            Log.i(TAG, "shared, call " + call.callId + ", post " + postId);
            if (callback != null) {
                callback.onSuccess(postId);
            }
        } else if ("cancel".equalsIgnoreCase(gesture)) {
            onCancel(call);
        } else {
            onError(call, new FacebookException("UnknownError"));
        }
    }

    public void onCancel(PendingCall call) {
        Log.i(TAG, "share cancelled, call " + call.callId);
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void onError(PendingCall call, FacebookException error) {
        Log.w(TAG, "share failed, call " + call.callId, error);
        if (callback != null) {
            callback.onError(error);
        }
    }
}
