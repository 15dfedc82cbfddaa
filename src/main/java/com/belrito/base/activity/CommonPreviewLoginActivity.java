/*
 * Takes an email and password and sends them to the app backend's mobile login. openLogin checks
 * the fields, shows progress, disables the button and sends the request asynchronously; the answer
 * goes through a LoginApiCallback tagged "preview" to a LoginCallback for this screen, and a
 * request that cannot be sent goes straight to LoginResultRunnable.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import analytics.DialogHelper;
import analytics.LoginListener;
import analytics.ShopUtils;
import app.callbacks2.ClickListener;
import app.shopify.LoginApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.ShopneyMobileLoginDto;

/**
 * Sign-in of the shop owner to the preview app (with the account of the app's own backend).
 * LoginResultRunnable keeps the owner's token and opens the page that was asked for ("from").
 */
public class CommonPreviewLoginActivity extends BelritoBaseActivity {

    public EditText emailEditText;
    public EditText passwordEditText;
    public BelritoTextView loginButton;
    public View progressLayout;

    /**
     * Hands the backend's answer to this screen.
     */
    public static class LoginCallback implements LoginListener {
        /**
         * Holds the screen, so it stays reachable while a login is pending.
         */
        public final CommonPreviewLoginActivity activity;

        public LoginCallback(CommonPreviewLoginActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_preview_login);
        emailEditText = findViewById(R.id.previewLoginEmailEt);
        passwordEditText = findViewById(R.id.previewLoginPasswordEt);
        loginButton = findViewById(R.id.previewLoginBtn);
        progressLayout = findViewById(R.id.previewLoginProgressLayout);
        ShopUtils.setBackgroundTint(loginButton, ShopUtils.getPrimaryColor());
        loginButton.setOnClickListener(new ClickListener(this, 1));
        findViewById(R.id.previewLoginBackIv).setOnClickListener(v -> onBackPressed());
    }

    public void openLogin() {
        ShopUtils.hideKeyboard(this);
        // The email is trimmed but the password is not, so spaces in it count.
        String email = String.valueOf(emailEditText.getText()).trim();
        String password = String.valueOf(passwordEditText.getText());
        // Either field empty: a warning with an upper-cased OK button, and nothing is sent.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            new DialogHelper(this).showWarningAlert(getString(R.string.application_alert_message_please_fill),
                    getString(R.string.button_title_ok).toUpperCase(), null, false);
            return;
        }
        ShopneyMobileLoginDto body = new ShopneyMobileLoginDto();
        body.setEmail(email);
        body.setPassword(password);
        progressLayout.setVisibility(View.VISIBLE);
        // Progress and the disabled button stay while the request is out, so a second tap cannot
        // send again; neither is undone in this class.
        loginButton.setEnabled(false);
        try {
            new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient)
                    .loginMobileAsync(body, new LoginApiCallback(body, "preview", new LoginCallback(this)));
        } catch (ApiException e) {
            // A request that cannot be started reaches LoginResultRunnable on the UI thread, with
            // no result and the exception, through a new LoginCallback.
            runOnUiThread(new LoginResultRunnable(new LoginCallback(this), null, e));
        }
    }
}
