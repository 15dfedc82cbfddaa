/*
 * Collects the sign-up fields, checks them locally and then sends a customer-create mutation.
 * Missing fields or a malformed e-mail show a message through PayloadTaskRunnable without any
 * network call. On success the e-mail is kept in the app's preferences and SignUpTask runs on the
 * main thread. On failure the returned results go to PayloadTaskRunnable.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import analytics.ShopUtils;
import app.adapters.CustomerCreateMutation;
import app.annotation.InputValue;
import app.callbacks2.ActivityActionClickListener;
import app.callbacks2.MultiActionClickListener3;
import app.callbacks2.SignUpTask;
import app.shopify.ShopifyCustomerCallback;
import app.startup.PayloadTaskRunnable;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * A new customer account: name, e-mail, password and the marketing consent. After the account is
 * made SignUpTask signs the customer in and closes the screen.
 */
public class CommonSignUpActivity extends BelritoBaseActivity {

    /**
     * Static, so it counts screens created across all instances for the life of the process; it is
     * only ever incremented here.
     */
    public static int initState;

    public String from;
    public EditText firstNameText;
    public EditText lastNameText;
    public EditText emailText;
    public EditText passwordText;
    public CheckBox marketingCheckBox;
    public BelritoTextView signUpButton;
    // One overlay under the names the callbacks use.
    public View progressBar;
    public View progressLayout;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_sign_up);
        initState++;
        from = getIntent().getStringExtra("from");
        firstNameText = findViewById(R.id.signUpFirstNameEt);
        lastNameText = findViewById(R.id.signUpLastNameEt);
        emailText = findViewById(R.id.signUpEmailEt);
        passwordText = findViewById(R.id.signUpPasswordEt);
        marketingCheckBox = findViewById(R.id.signUpMarketingCb);
        signUpButton = findViewById(R.id.signUpBtn);
        // All three fields refer to the same view.
        progressBar = findViewById(R.id.signUpProgressLayout);
        progressLayout = progressBar;
        progressView = progressBar;
        signUpButton.setTextColor(ShopUtils.getSecondaryColor());
        ShopUtils.setBackgroundTint(signUpButton, ShopUtils.getPrimaryColor());
        signUpButton.setOnClickListener(new MultiActionClickListener3(this, 2));
        findViewById(R.id.signUpBackIv).setOnClickListener(new ActivityActionClickListener(this, 3));
    }

    /**
     * Creates the account; ShopifyCustomerCallback reports it, and SignUpTask or
     * PayloadTaskRunnable go on.
     */
    public void signUp() {
        ShopUtils.hideKeyboard(this);
        String email = String.valueOf(emailText.getText()).trim();
        // The password is not trimmed, so leading or trailing spaces stay part of it, while the
        // e-mail and the names are trimmed.
        String password = String.valueOf(passwordText.getText());
        // All four fields must be non-empty before the e-mail format is checked. For example, a
        // first name of only spaces trims to empty and gets the fill-in message.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(String.valueOf(firstNameText.getText()).trim())
                || TextUtils.isEmpty(String.valueOf(lastNameText.getText()).trim())) {
            runOnUiThread(new PayloadTaskRunnable(this, new Object[]{getString(R.string.application_alert_message_please_fill)}, 1));
            return;
        }
        if (!ShopUtils.isValidEmail(email)) {
            runOnUiThread(new PayloadTaskRunnable(this, new Object[]{getString(R.string.application_alert_message_invalid_email)}, 1));
            return;
        }
        // Only the trimmed names and the check box state are wrapped with InputValue.value.
        ShopifyModels.CustomerCreateInput input = new ShopifyModels.CustomerCreateInput(email, password);
        input.i = InputValue.value(String.valueOf(firstNameText.getText()).trim());
        input.j = InputValue.value(String.valueOf(lastNameText.getText()).trim());
        input.l = InputValue.value(marketingCheckBox.isChecked());
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new CustomerCreateMutation(input));
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        call.enqueue(new ShopifyCustomerCallback(mutation, (success, results) -> {
            if (success) {
                // Stored before SignUpTask runs, so the e-mail is already saved for the sign-in
                // that follows. apply writes it in the background.
                BelritoApplication.instance.preferences.edit().putString("email", email).apply();
                // The callback's thread is not assumed, so both outcomes go through runOnUiThread.
                runOnUiThread(new SignUpTask(this, 0));
            } else {
                runOnUiThread(new PayloadTaskRunnable(this, results, 1));
            }
        }, 1));
    }
}
