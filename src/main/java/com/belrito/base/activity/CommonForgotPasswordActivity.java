/*
 * Shows an e-mail field filled with the stored address and a send button in the shop's primary and
 * secondary colours; the sending itself is left to the button's ForgotPasswordClickListener.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import analytics.ShopUtils;
import app.callbacks2.ForgotPasswordClickListener;
import app.callbacks2.MultiActionClickListener;

/**
 * Sends the customer a link to reset the password.
 */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {

    public static final int REQUEST_CODE = 601;

    public EditText emailEditText;
    public BelritoTextView sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_forgot_password);
        emailEditText = findViewById(R.id.forgotEmailEt);
        sendButton = findViewById(R.id.forgotSendBtn);
        sendButton.setTextColor(ShopUtils.getSecondaryColor());
        ShopUtils.setBackgroundTint(sendButton, ShopUtils.getPrimaryColor());
        sendButton.setOnClickListener(new ForgotPasswordClickListener(this));
        findViewById(R.id.forgotBackIv).setOnClickListener(new MultiActionClickListener(this, 0));
        // This is the "email" preference that CommonLoginActivity writes after a successful
        // sign-in; the field is empty when none is stored.
        emailEditText.setText(BelritoApplication.instance.preferences.getString("email", ""));
    }
}
