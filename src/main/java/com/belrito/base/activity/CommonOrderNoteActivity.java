/*
 * Edits the checkout's note. onCreate fills the field from the app-wide checkout; saveNote checks
 * the network and the checkout, then sends a checkout-attributes mutation through the graph
 * client, whose response goes to NoteUpdateHandler and from there to an ActivityCallback for this
 * screen.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;

import analytics.DialogHelper;
import analytics.ShopUtils;
import app.adapters.ActivityCallback;
import app.annotation.InputValue;
import app.callbacks2.ActivityActionClickListener;
import app.shopify.CheckoutAttributesUpdateMutation;
import app.shopify.NoteUpdateHandler;
import app.shopify.ResultCallback2;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * The note of the order: shown from the checkout, and saved on it.
 */
public class CommonOrderNoteActivity extends BelritoBaseActivity {

    public static final int REQUEST_CODE = 800;

    public EditText noteEditText;
    public View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_note);
        noteEditText = findViewById(R.id.orderNoteEt);
        progressBar = findViewById(R.id.orderNoteProgressBar);
        findViewById(R.id.orderNoteBackIv).setOnClickListener(new ActivityActionClickListener(this, 2));
        View saveButton = findViewById(R.id.orderNoteSaveBtn);
        ShopUtils.setBackgroundTint(saveButton, ShopUtils.getPrimaryColor());
        saveButton.setOnClickListener(v -> saveNote());
        ShopifyModels.Checkout checkout = BelritoApplication.instance.checkout;
        // An empty or missing note leaves the field as the layout has it.
        if (checkout != null && !TextUtils.isEmpty(checkout.getNote())) {
            noteEditText.setText(checkout.getNote());
        }
    }

    /**
     * Writes the note on the checkout; OrderNoteResultRunnable closes the screen or shows the
     * error.
     */
    public void saveNote() {
        ShopUtils.hideKeyboard(this);
        // Created before the checks so the missing-checkout path can report through it.
        ResultCallback2 callback = new ActivityCallback(this, 2);
        if (!ShopUtils.isNetworkAvailable(this)) {
            // Offline: only the dialog shows, no callback runs and the progress bar stays hidden.
            new DialogHelper(this).showNoInternetAlert(null, false, null);
            return;
        }
        if (BelritoApplication.instance.checkout == null) {
            // There is no checkout to update, so failure is reported without a request.
            callback.onResult(false);
            return;
        }
        // Shown only once a request is certain to be sent.
        progressBar.setVisibility(View.VISIBLE);
        ShopifyModels.CheckoutAttributesInput input = new ShopifyModels.CheckoutAttributesInput();
        // Whitespace is trimmed; a blank field sends an empty note rather than leaving the note
        // out.
        input.note = InputValue.value(String.valueOf(noteEditText.getText()).trim());
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(),
                new CheckoutAttributesUpdateMutation(input));
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        // Enqueued asynchronously; the handler gets both the mutation it answers and the callback.
        call.enqueue(new NoteUpdateHandler(mutation, callback));
    }
}
