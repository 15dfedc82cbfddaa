/*
 * Signs a customer in by sending a customerAccessTokenCreate mutation with either the entered or
 * the given credentials. onCreate reads the caller's extras, fills in the last used e-mail and
 * wires the buttons to their listeners. login checks the network, shows the overlay, builds the
 * mutation and enqueues it. Its callback stores the e-mail on success or keeps the error text on
 * failure before running ActionRunnable; onLoginFailed later shows that error text.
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
import analytics.ShopUtils;
import app.annotation.GraphQLWriter;
import app.callbacks2.AddressClickListener2;
import app.callbacks2.LoginRunnable;
import app.callbacks2.MultiActionRunnable;
import app.callbacks2.ScreenActionClickListener;
import app.callbacks2.SecondaryClickListener;
import app.callbacks2.ShareClickListener;
import app.dispatch.ActionRunnable;
import app.shopify.MainThreadResultPoster2;
import app.shopify.ResultCallback2;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * Sign-in of a customer with e-mail and password. Where the screen goes afterwards depends on
 * where it was opened from ("from": order, basket, loyalty, serviceManager, a chat ...);
 * ActionRunnable (kind 2) takes the result.
 */
public class CommonLoginActivity extends BelritoBaseActivity {

    /**
     * onActivityResult also matches this code for the result of sign-up.
     */
    public static final int REQUEST_CODE = 600;

    public String from;
    public String sourceType;
    // A menu to open once signed in.
    public String redirectTarget;
    public String productId;

    public EditText emailEditText;
    public EditText passwordEditText;
    public BelritoTextView loginButton;
    public BelritoTextView signUpButton;
    // One overlay under both names.
    public View progressLayout;
    public View loadingView;
    // The message of the last failed sign-in.
    public String errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_login);
        from = getIntent().getStringExtra("from");
        // sourceType always holds the same value as from.
        sourceType = from;
        redirectTarget = getIntent().getStringExtra("menuId");
        productId = getIntent().getStringExtra("productId");
        emailEditText = findViewById(R.id.loginEmailEt);
        passwordEditText = findViewById(R.id.loginPasswordEt);
        loginButton = findViewById(R.id.loginBtn);
        signUpButton = findViewById(R.id.loginSignUpBtn);
        progressLayout = findViewById(R.id.loginProgressLayout);
        // Both names point at the same view, so showing or hiding one does the same to the other.
        loadingView = progressLayout;
        loginButton.setTextColor(ShopUtils.getSecondaryColor());
        ShopUtils.setBackgroundTint(loginButton, ShopUtils.getPrimaryColor());
        loginButton.setOnClickListener(new SecondaryClickListener(this, 1));
        signUpButton.setOnClickListener(new ScreenActionClickListener(this, 1));
        findViewById(R.id.loginForgotTv).setOnClickListener(new ShareClickListener(this, 0));
        findViewById(R.id.loginBackIv).setOnClickListener(new AddressClickListener2(this, 1));
        String email = BelritoApplication.instance.preferences.getString("email", "");
        if (!TextUtils.isEmpty(email)) {
            emailEditText.setText(email);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sign-up button is enabled again every time the screen resumes, for example after
        // returning from sign-up.
        signUpButton.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Signed up from here: the customer is signed in, so this screen is done too.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void login() {
        login(null, null);
    }

    /**
     * Signs in with these credentials, or with the entered ones when they are null.
     */
    public void login(String email, String password) {
        if (email == null) {
            // The e-mail is trimmed but the password is not, so spaces in a password are kept
            // exactly as typed.
            email = String.valueOf(emailEditText.getText()).trim();
        }
        if (password == null) {
            password = String.valueOf(passwordEditText.getText());
        }
        ShopUtils.hideKeyboard(this);
        if (!ShopUtils.isNetworkAvailable(this)) {
            // Without a network no request is made: MultiActionRunnable (kind 0) runs on the UI
            // thread and the no-internet alert is shown.
            runOnUiThread(new MultiActionRunnable(this, 0));
            // "Try again" signs in with the same credentials once the alert is gone.
            new DialogHelper(this).showNoInternetAlert(new LoginRunnable(this, email, password), false, null);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        // The values are copied into final locals because the lambdas below capture them and the
        // parameters were reassigned above.
        final String loginEmail = email;
        final String loginPassword = password;
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), builder -> {
            // customerAccessTokenCreate(input:{email:"…",password:"…"}){customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}
            builder.startField("customerAccessTokenCreate");
            builder.builder.append("(input:{email:");
            // Both values go through appendQuotedString rather than being appended raw, between
            // the fixed parts of the input object.
            GraphQLWriter.appendQuotedString(builder.builder, loginEmail);
            builder.builder.append(",password:");
            GraphQLWriter.appendQuotedString(builder.builder, loginPassword);
            builder.builder.append("})");
            builder.builder.append("{customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}");
        });
        ResultCallback2 callback = (success, results) -> {
            if (success) {
                // The e-mail is stored only after a successful sign-in; this screen and the
                // forgot-password screen fill it in from there.
                BelritoApplication.instance.preferences.edit().putString("email", loginEmail).apply();
            } else {
                // The error text is kept only when the first result is a String; otherwise it
                // becomes null and onLoginFailed shows the default message.
                errorMessage = results != null && results.length > 0 && results[0] instanceof String ? (String) results[0] : null;
            }
            // Success passes the results, or an empty array when they are null; failure passes
            // null, so a success never hands over null.
            runOnUiThread(new ActionRunnable(this, success ? (results != null ? results : new Object[0]) : null, 2));
        };
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        call.enqueue(new MainThreadResultPoster2(callback, mutation));
    }

    /**
     * The sign-in was refused: the reason is shown and the button works again.
     */
    public void onLoginFailed() {
        loginButton.setEnabled(true);
        // The generic message is shown when errorMessage is null or empty.
        new DialogHelper(this).showWarningAlert(!TextUtils.isEmpty(errorMessage) ? errorMessage : getString(R.string.login_alert_message_error),
                getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
