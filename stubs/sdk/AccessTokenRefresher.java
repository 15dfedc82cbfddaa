// Stand-in for the Facebook SDK's access token manager (com.facebook.AccessTokenManager), the part
// the app's merged runnable (ActionRunnable kind 0) calls: it keeps the current token and renews it
// through a Graph request. There is no Graph server here, so a renewal hears the request's error.
package sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import app.dispatch.ActionRunnable;

public final class AccessTokenRefresher {
    private AccessToken currentAccessToken;

    public AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    // The renewal runs on the main thread.
    public void refreshCurrentAccessToken(AccessToken.a_2 callback) {
        // Always posts to the main looper, even when already on it, where the SDK refreshes at
        // once.
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, callback, 0));
    }

    public void refresh(AccessToken.a_2 callback) {
        AccessToken token = currentAccessToken;
        if (token == null) {
            if (callback != null) {
                callback.OnTokenRefreshFailed(new FacebookException("No current access token to refresh"));
            }
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("grant_type", "fb_extend_sso_token");
        parameters.putString("client_id", token.getApplicationId());
        GraphResponse response = GraphRequest.j.j(token, "oauth/access_token", parameters, null).c();
        if (response.getError() != null || response.b == null || !response.b.has("access_token")) {
            if (callback != null) {
                callback.OnTokenRefreshFailed(response.getError() != null ? response.getError().getException()
                        : new FacebookException("Failed to refresh access token"));
            }
            return;
        }
        // Only the new token string, app id and user id are passed in; the SDK's renewed token
        // also keeps the old permissions.
        AccessToken renewed = new AccessToken(response.b.optString("access_token"), token.getApplicationId(), token.getUserId());
        currentAccessToken = renewed;
        if (callback != null) {
            callback.OnTokenRefreshed(renewed);
        }
    }
}
