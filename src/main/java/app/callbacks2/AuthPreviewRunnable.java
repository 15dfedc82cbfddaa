/*
 * Runs on the scan screen after a preview authentication request finishes. It hides the loading
 * view and logs the result or error together with the endpoint and token. It then leaves preview
 * mode: it saves the current preview access token with hasPreview set to false, hides both preview
 * views and clears the preview data. The same reset happens whether authResult or error is set,
 * because run does not branch on either.
 */
package app.callbacks2;

import android.view.View;

import app.shopify.ErrorLogger;

import com.belrito.base.activity.ScanActivity;

import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;

/**
 * Runnable for the preview authentication callback.
 */
public final class AuthPreviewRunnable implements Runnable {

    public final ScanActivity.PreviewAuthCallback listener;
    public final AuthenticateDto authResult;
    public final ApiException error;
    public final String token;

    public AuthPreviewRunnable(ScanActivity.PreviewAuthCallback listener, AuthenticateDto authResult, ApiException error, String token) {
        this.listener = listener;
        this.authResult = authResult;
        this.error = error;
        this.token = token;
    }

    @Override
    public final void run() {
        listener.activity.loadingView.setVisibility(View.GONE);
        ErrorLogger.log(authResult, error, "Storefront", "/authenticate/preview", token);

        // clean up any existing preview mode stuff
        listener.activity.preferences.edit()
                .putString("previewAccessToken", listener.activity.previewAccessToken)
                .putBoolean("hasPreview", false)
                .apply();

        listener.activity.previewView.setVisibility(View.GONE);
        listener.activity.previewInfoView.setVisibility(View.GONE);
        listener.activity.setPreviewData(null);
    }
}
