/*
 * Finishes a preview sign-in on the main thread for CommonPreviewLoginActivity. It hides the
 * progress and re-enables the button. It then either shows a warning, or stores the owner token
 * under "previewOwnerToken" and leaves the screen with RESULT_OK. ScanActivity reads that key back
 * in onResume. The "from" extra the login screen was started with names the owner's page to open
 * next.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;

import analytics.DialogHelper;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/**
 * The preview sign-in answer on the UI thread: the token is kept and the page the owner asked
 * for opens; a failure is shown.
 */
public final class LoginResultRunnable implements Runnable {
    public final CommonPreviewLoginActivity.LoginCallback callback;
    public final ShopneyMobileLoginSuccessDto response;
    public final ApiException error;

    public LoginResultRunnable(CommonPreviewLoginActivity.LoginCallback callback, ShopneyMobileLoginSuccessDto response, ApiException error) {
        this.callback = callback;
        this.response = response;
        this.error = error;
    }

    @Override
    public void run() {
        CommonPreviewLoginActivity activity = callback.activity;
        activity.progressLayout.setVisibility(View.GONE);
        activity.loginButton.setEnabled(true);
        // A missing answer and an answer with an empty token are both failures. The error's own
        // message is shown when it has one; otherwise the generic login error text is shown.
        if (response == null || TextUtils.isEmpty(response.getAccessToken())) {
            String message = error != null && !TextUtils.isEmpty(error.getMessage())
                    ? error.getMessage() : activity.getString(R.string.login_alert_message_error);
            new DialogHelper(activity).showWarningAlert(message,
                    activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
            return;
        }
        // apply writes in the background, but later reads of the same preferences see the value at
        // once.
        BelritoApplication.instance.preferences.edit().putString("previewOwnerToken", response.getAccessToken()).apply();
        String section = activity.getIntent().getStringExtra("from");
        // With no section the screen only closes. With one, for example "push", the web page
        // basePath/mobile/push?token=<token> opens first and the login screen closes under it.
        if (!TextUtils.isEmpty(section)) {
            Intent intent = new Intent(activity, CommonPreviewWebViewActivity.class);
            intent.putExtra("url", Uri.parse(BelritoApplication.instance.basePath).buildUpon()
                    .appendPath("mobile").appendPath(section)
                    .appendQueryParameter("token", response.getAccessToken()).build().toString());
            intent.putExtra("from", section);
            activity.startActivity(intent);
        }
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }
}
