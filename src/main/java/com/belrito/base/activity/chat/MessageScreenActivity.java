/*
 * Collects a subject, a message text and, for a guest, an e-mail, then hands them to an e-mail
 * app. onCreate reads the type and product id from the intent, tints and wires the send and back
 * buttons, and queues a runnable on the UI thread. reloadMessages fills the fields from the intent
 * extras and the saved preferences, and onEmailSaved hides the e-mail field. sendMessage builds
 * the mail from the fields, and its body ends with the customer's e-mail and, when there is one,
 * the product id.
 */
package com.belrito.base.activity.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoTextView;

import analytics.ShopUtils;
import app.callbacks2.ScreenActionClickListener;
import app.callbacks2.ShareClickListener;
import app.dispatch2.UiRunnable;
import io.realm.Realm;
import model.Customer;

/**
 * A message to the shop: subject and text, and a guest's e-mail to answer to. Opened with a
 * "type" (main, feedback and productDetail about "productId", account_delation) and may come with
 * the "subject" and "content" filled in.
 */
public class MessageScreenActivity extends BelritoBaseActivity {

    /**
     * Counts how often this screen has been created since the class was loaded. It is static, so
     * every instance shares it.
     */
    public static int INIT_FLAG;

    public EditText subjectInput;
    public EditText messageInput;
    public EditText emailInput;
    public View emailErrorView;
    public View emailLayout;
    public BelritoTextView sendButton;
    /**
     * When set, sendMessage uses this text instead of the message field's.
     */
    public String messageText;
    public String type;
    /**
     * Read from the intent in onCreate; when it is empty, the mail body gets no product line.
     */
    public String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        INIT_FLAG++;
        type = getIntent().getStringExtra("type");
        productId = getIntent().getStringExtra("productId");
        subjectInput = findViewById(R.id.messageSubjectEt);
        messageInput = findViewById(R.id.messageContentEt);
        emailInput = findViewById(R.id.messageEmailEt);
        emailErrorView = findViewById(R.id.messageEmailErrorTv);
        emailLayout = findViewById(R.id.messageEmailLayout);
        sendButton = findViewById(R.id.messageSendBtn);
        // The send button takes the shop's primary colour as its tint.
        ShopUtils.setBackgroundTint(sendButton, ShopUtils.getPrimaryColor());
        sendButton.setOnClickListener(new ScreenActionClickListener(this, 2));
        findViewById(R.id.messageBackIv).setOnClickListener(new ShareClickListener(this, 1));
        runOnUiThread(new UiRunnable(this, 3));
    }

    /**
     * Starts a new message: the texts it was opened with, the e-mail field only for a guest.
     */
    public void reloadMessages() {
        // A missing extra gives null, and setText(null) leaves the field empty.
        subjectInput.setText(getIntent().getStringExtra("subject"));
        messageInput.setText(getIntent().getStringExtra("content"));
        emailErrorView.setVisibility(View.GONE);
        // With no saved e-mail, the field is set to the empty default.
        String email = BelritoApplication.instance.preferences.getString("email", "");
        emailInput.setText(email);
        // Logged-in customers never see the e-mail field; guests always do.
        emailLayout.setVisibility(BelritoApplication.instance.loggedIn ? View.GONE : View.VISIBLE);
    }

    /**
     * The guest's e-mail is kept; it is not asked for again.
     */
    public void onEmailSaved() {
        emailLayout.setVisibility(View.GONE);
    }

    /**
     * Hands the message to the e-mail app, with the customer's e-mail and the product it is about.
     */
    public void sendMessage() {
        // The saved customer's e-mail wins. The preference value is used only when there is no
        // customer or the customer's e-mail is empty.
        Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        String email = customer != null && !TextUtils.isEmpty(customer.getEmail()) ? customer.getEmail()
                : BelritoApplication.instance.preferences.getString("email", "");
        StringBuilder body = new StringBuilder(messageText != null ? messageText : String.valueOf(messageInput.getText()));
        // For example, the text Hello with no product id gives Hello, a blank line, then the
        // e-mail. With a product id, one more line holding that id follows.
        body.append("\n\n").append(email);
        if (!TextUtils.isEmpty(productId)) {
            body.append("\n").append(productId);
        }
        // ACTION_SENDTO with a bare mailto: URI matches only apps that handle mailto links.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, String.valueOf(subjectInput.getText()).trim());
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            startActivity(intent);
            // The screen closes only after the e-mail app has been started.
            finish();
        } catch (Exception e) {
            new analytics.DialogHelper(this).showWarningAlert(getString(R.string.ann_error_has_occured),
                    getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }
}
