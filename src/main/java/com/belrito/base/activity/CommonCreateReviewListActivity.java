/*
 * Collects a product review on one screen and sends it to the review endpoint. onCreate wires the
 * fields, fills in name and e-mail for a signed-in customer, and sets up a horizontal photo strip
 * backed by the adapter's bitmap list. pickImage, onRequestPermissionsResult and onActivityResult
 * work together so that each gallery pick adds one decoded photo to that list. sendReview checks
 * the fields and turns every bitmap into a Base64 JPEG inside a ReviewRequest. It then shows a
 * progress dialog and starts the asynchronous API call, whose outcome reaches ReviewDialogCallback
 * together with that dialog.
 */
package com.belrito.base.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ImageReviewCreateAdapter;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import analytics.DialogHelper;
import analytics.ShopUtils;
import app.callbacks2.ButtonClickListener;
import app.callbacks2.ReviewDialogCallback;
import app.callbacks2.ReviewFocusListener;
import app.callbacks2.ReviewTextFocusListener;
import app.shopify.ProductReviewCallback;
import app.variant.StringRes2;
import io.realm.Realm;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.CreateProductReviewRequest;
import model.Customer;

/**
 * Writing a review of a product: stars, name, e-mail, title, text and up to five photos.
 */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {

    /**
     * These request codes tie the gallery result and the permission answer back to this screen;
     * onActivityResult and onRequestPermissionsResult ignore every other code.
     */
    public static final int PICK_IMAGE_REQUEST = 102;
    public static final int IMAGE_PERMISSION_REQUEST = 103;

    public String productId;
    public RatingBar ratingBar;
    public BelritoEditText nameEdit;
    public BelritoEditText emailEdit;
    public BelritoEditText titleEdit;
    public EditText bodyEdit;
    public ImageReviewCreateAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_review);
        // The id is sent unchanged in the request and is also given to ProductReviewCallback; it
        // is null when the extra is absent.
        productId = getIntent().getStringExtra("productId");

        findViewById(R.id.createReviewBackBtn).setOnClickListener(new ButtonClickListener(this, 1));
        ratingBar = findViewById(R.id.createReviewRatingBar);
        nameEdit = findViewById(R.id.createReviewNameEt);
        emailEdit = findViewById(R.id.createReviewEmailEt);
        titleEdit = findViewById(R.id.createReviewTitleEt);
        bodyEdit = findViewById(R.id.createReviewBodyEt);
        // Each single-line field gets a listener that holds both the field and its surrounding
        // FrameLayout, so the frame's look can follow the field's focus.
        nameEdit.setOnFocusChangeListener(new ReviewFocusListener(this, nameEdit, (FrameLayout) findViewById(R.id.createReviewNameLy)));
        emailEdit.setOnFocusChangeListener(new ReviewFocusListener(this, emailEdit, (FrameLayout) findViewById(R.id.createReviewEmailLy)));
        titleEdit.setOnFocusChangeListener(new ReviewFocusListener(this, titleEdit, (FrameLayout) findViewById(R.id.createReviewTitleLy)));
        // The text box keeps its own outlined background; focus outlines it and colours its label.
        GradientDrawable bodyBackground = new GradientDrawable();
        bodyBackground.setColor(0xFFFFFFFF);
        ShopUtils.applyStroke(this, bodyBackground, getResources().getColor(app.variant.ColorRes.color_34), 1);
        bodyEdit.setBackground(bodyBackground);
        // The listener receives the same GradientDrawable instance the box uses, so stroke changes
        // made on focus show on the box directly.
        bodyEdit.setOnFocusChangeListener(new ReviewTextFocusListener(this, (BelritoTextView) findViewById(R.id.createReviewBodyLabel), bodyBackground));

        // A signed-in customer's name and e-mail are filled in.
        Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        // Both conditions must hold: stored settings alone do not fill the fields while the
        // customer is signed out.
        if (customer != null && BelritoApplication.instance.loggedIn) {
            nameEdit.setText(customer.getSessionName());
            emailEdit.setText(customer.getEmail());
        }

        RecyclerView imageRecycler = findViewById(R.id.createReviewImageRecycler);
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with an empty list. Its bitmaps list is the only store of chosen
        // photos: onActivityResult appends to it and sendReview reads it.
        imageAdapter = new ImageReviewCreateAdapter(this, new ArrayList<>());
        imageRecycler.setAdapter(imageAdapter);
        findViewById(R.id.createReviewSendBtn).setOnClickListener(v -> sendReview());
    }

    public String imagePermission() {
        // On API 33 and above photos are read under READ_MEDIA_IMAGES, and below that under
        // READ_EXTERNAL_STORAGE; pickImage checks and requests whichever this returns.
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Asks for a photo from the gallery, once reading photos is allowed; when the customer refused
     * for good, a dialog leads to the app's settings.
     */
    public void pickImage() {
        String permission = imagePermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE_REQUEST);
        } else if (getPreferences(MODE_PRIVATE).getBoolean("imagePermissionAsked", false)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // The stored flag tells a first request apart from a permanent refusal. Before the
            // first ask the rationale check is also false, so without the flag the very first tap
            // would open the settings dialog instead of the system prompt.
            imageAdapter.showSettingsDialog();
        } else {
            // The flag is written before the request, so a refusal with "don't ask again" is
            // recognised on the next tap.
            getPreferences(MODE_PRIVATE).edit().putBoolean("imagePermissionAsked", true).apply();
            ActivityCompat.requestPermissions(this, new String[]{permission}, IMAGE_PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == IMAGE_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // When the permission is granted, pickImage runs again and now opens the picker. A
            // refusal, or empty results from a cancelled prompt, leaves everything as it was.
            pickImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI are ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream stream = getContentResolver().openInputStream(data.getData())) {
                // decodeStream returns null for data it cannot decode, so such a pick adds
                // nothing; try-with-resources closes the stream on every path.
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                if (bitmap != null) {
                    imageAdapter.bitmaps.add(bitmap);
                    // A full refresh is needed because the list was changed directly rather than
                    // through the adapter.
                    imageAdapter.notifyDataSetChanged();
                }
            } catch (IOException e) {
                // the photo is not added
            }
        }
    }

    public void sendReview() {
        String name = nameEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String body = bodyEdit.getText().toString().trim();
        // A rating under one star (0 when none is set), an empty name or an empty body all get the
        // same fill-in alert; the title is optional.
        if (ratingBar.getRating() < 1 || TextUtils.isEmpty(name) || TextUtils.isEmpty(body)) {
            new DialogHelper(this).showWarningAlert(getString(StringRes2.application_alert_message_please_fill),
                    getString(StringRes2.button_title_ok).toUpperCase(), null, false);
            return;
        }
        // The e-mail is checked only after the required fields pass, so each tap shows at most one
        // alert.
        if (!ShopUtils.isValidEmail(email)) {
            new DialogHelper(this).showWarningAlert(getString(StringRes2.application_alert_message_invalid_email),
                    getString(StringRes2.button_title_ok).toUpperCase(), null, false);
            return;
        }
        ShopUtils.hideKeyboard(this);
        ReviewRequest request = new ReviewRequest();
        request.setShopifyProductId(productId);
        // The bar can report fractional ratings, which Math.round rounds to the nearest whole
        // number: 3.5 becomes 4 and 2.4 becomes 2.
        request.setRating(Math.round(ratingBar.getRating()));
        request.setName(name);
        request.setEmail(email);
        request.setTitle(titleEdit.getText().toString().trim());
        request.setBody(body);
        for (Bitmap bitmap : imageAdapter.bitmaps) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Every photo is compressed to JPEG at quality 80 and encoded without line breaks,
            // giving one string per photo in images, in the order the photos were picked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            request.images.add(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        }

        AlertDialog dialog = ShopUtils.createProgressDialog(this);
        dialog.show();
        ReviewDialogCallback callback = new ReviewDialogCallback(this, dialog);
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
        String requestId = UUID.randomUUID().toString();
        // A fresh UUID per send goes into the shared client's default headers, replacing the
        // previous send's value. The same id is given to ProductReviewCallback, so the request and
        // its handling carry one id.
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        try {
            api.createProductReviewAsync(request, new ProductReviewCallback(request, requestId, callback, productId));
        } catch (ApiException e) {
            // If the call cannot even be started, the same callback gets false at once, along with
            // the dialog it was created with.
            callback.onResult(false);
        }
    }

    /**
     * The review with its photos, each a Base64 JPEG.
     */
    public static final class ReviewRequest extends CreateProductReviewRequest {
        /**
         * The photos are serialized under "images" next to the inherited fields; the final list
         * starts empty, so sendReview only adds to it.
         */
        @SerializedName("images")
        public final List<String> images = new ArrayList<>();
    }
}
