/*
 * Drives the preview build's home screen. A QR scan returns through onActivityResult and
 * PreviewQrCallback checks it for a shop and a token. authenticatePreview then sends the sign-in,
 * and PreviewAuthCallback stores the result and shows the preview card. State is shared through
 * the application's preferences. previewAccessToken, previewShopName and hasPreview survive
 * restarts and restore the card in onCreate. previewOwnerToken is written by the owner's login
 * screen and read again on every onResume. Network answers arrive off the main thread and are
 * moved onto it before any view changes.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import analytics.DialogHelper;
import analytics.ProductMapper;
import app.callbacks2.AuthPreviewRunnable;
import app.callbacks2.MessageClickListener;
import app.callbacks2.MixedActionClickListener;
import app.callbacks2.PlayStoreOpenRunnable;
import app.callbacks2.ProfileClickListener;
import app.callbacks2.PushNotificationClickListener;
import app.callbacks2.SearchClickListener;
import app.scanner.QrScannerBuilder;
import app.variant.StringRes2;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

/**
 * Home of the preview build: the shop owner scans the preview code of an unpublished app (an
 * address with "shop" and "token"), the preview is signed in and can then be opened; the owner's
 * pages (profile, push notifications, messages) open from here too.
 */
public class ScanActivity extends BelritoBaseActivity {

    public SharedPreferences preferences;
    // The token of the preview in force, and the owner's sign-in for the owner's pages.
    public String previewAccessToken;
    public String ownerToken;
    public View loadingView;
    public View previewView;
    public TextView previewInfoView;
    public View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        preferences = BelritoApplication.instance.preferences;
        // Null until a preview has been signed in once; PreviewAuthCallback.onSuccess writes it.
        previewAccessToken = preferences.getString("previewAccessToken", null);
        loadingView = findViewById(R.id.scanLoadingView);
        previewView = findViewById(R.id.scanPreviewLy);
        previewInfoView = findViewById(R.id.scanPreviewInfoTv);
        errorView = findViewById(R.id.scanErrorLy);

        findViewById(R.id.scanStartBtn).setOnClickListener(new MixedActionClickListener(this, 1));
        findViewById(R.id.scanRetryBtn).setOnClickListener(new SearchClickListener(this, 1));
        findViewById(R.id.scanProfileBtn).setOnClickListener(new ProfileClickListener(this));
        findViewById(R.id.scanPushBtn).setOnClickListener(new PushNotificationClickListener(this));
        findViewById(R.id.scanMessageBtn).setOnClickListener(new MessageClickListener(this));
        // The shop name stored at the last successful sign-in tells the preview screen which app
        // to load.
        findViewById(R.id.scanOpenPreviewBtn).setOnClickListener(v -> {
            Intent intent = new Intent(this, PreviewConfigActivity.class);
            intent.putExtra("shopName", preferences.getString("previewShopName", null));
            startActivity(intent);
        });
        // Without the hasPreview flag the stored name is ignored and null hides the card.
        setPreviewData(preferences.getBoolean("hasPreview", false) ? preferences.getString("previewShopName", null) : null);
    }

    /**
     * The owner may have signed in from a page opened here, so the sign-in is read on each return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ownerToken = preferences.getString("previewOwnerToken", null);
    }

    public Activity getHostActivity() {
        return this;
    }

    /**
     * Opens one of the owner's pages; without the owner's sign-in the owner signs in first.
     */
    public static void openPreviewSection(ScanActivity activity, String section) {
        // The "from" extra goes to both targets. The login screen uses it to open this same
        // section once the owner has signed in.
        Intent intent;
        if (TextUtils.isEmpty(activity.ownerToken)) {
            intent = new Intent(activity, CommonPreviewLoginActivity.class);
        } else {
            intent = new Intent(activity, CommonPreviewWebViewActivity.class);
            // For section "messages" this gives basePath/mobile/messages?token=<ownerToken>.
            intent.putExtra("url", Uri.parse(BelritoApplication.instance.basePath).buildUpon()
                    .appendPath("mobile").appendPath(section)
                    .appendQueryParameter("token", activity.ownerToken).build().toString());
        }
        intent.putExtra("from", section);
        activity.startActivity(intent);
    }

    public void startScanning() {
        // The capture screen is fixed to portrait. Its result comes back in onActivityResult under
        // QrScannerBuilder.REQUEST_CODE.
        QrScannerBuilder builder = new QrScannerBuilder(this);
        builder.captureActivity = CaptureActivityPortrait.class;
        builder.setOrientationLocked(true);
        builder.initiateScan();
    }

    public void restartScan() {
        // The error panel shown for a code that was not a preview code is hidden before the next
        // try.
        errorView.setVisibility(View.GONE);
        startScanning();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QrScannerBuilder.REQUEST_CODE) {
            // Results for other request codes are left to the parent. An empty or missing scan
            // result is dropped without any message.
            o7.b_2 scanResult = o7.a_2.c(resultCode, data);
            if (scanResult != null && !TextUtils.isEmpty(scanResult.a)) {
                new PreviewQrCallback(this).onScanned(scanResult.a.trim());
            }
        }
    }

    /**
     * Shows the previewed shop, or hides the preview card for null.
     */
    public void setPreviewData(String shopName) {
        // Both the card and its text are hidden, so no earlier shop name stays visible.
        if (TextUtils.isEmpty(shopName)) {
            previewView.setVisibility(View.GONE);
            previewInfoView.setVisibility(View.GONE);
            return;
        }
        previewInfoView.setText(shopName);
        previewInfoView.setVisibility(View.VISIBLE);
        previewView.setVisibility(View.VISIBLE);
    }

    public void authenticatePreview(String shopName, String token) {
        // The loading view stays up until one of the callbacks answers.
        loadingView.setVisibility(View.VISIBLE);
        AuthenticateDto dto = ProductMapper.b(shopName, AuthenticateDto.EnvironmentEnum.PREVIEW, token);
        String requestId = UUID.randomUUID().toString();
        AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
        // The same request id is kept in the callback, so that a failure can be reported together
        // with it.
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        PreviewAuthCallback callback = new PreviewAuthCallback(this, dto, requestId);
        // An ApiException thrown while the call is set up goes the same failure path as an answer
        // from the server, with status 0 and no headers.
        try {
            api.authenticatePreviewAsync(dto, callback);
        } catch (ApiException e) {
            callback.onFailure(e, 0, null);
        }
    }

    /**
     * Answer of signing the scanned preview in.
     */
    public static final class PreviewAuthCallback implements ApiCallback<AuthenticateResponseDto> {
        public final ScanActivity activity;
        public final AuthenticateDto dto;
        public final String requestId;

        public PreviewAuthCallback(ScanActivity activity, AuthenticateDto dto, String requestId) {
            this.activity = activity;
            this.dto = dto;
            this.requestId = requestId;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // The failure and the request id are handed to AuthPreviewRunnable on the main thread.
            activity.runOnUiThread(new AuthPreviewRunnable(this, dto, e, requestId));
        }

        @Override
        public void onSuccess(AuthenticateResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
            activity.runOnUiThread(() -> {
                activity.loadingView.setVisibility(View.GONE);
                BelritoApplication.instance.authToken = result.b();
                // The token is taken from the request that was sent, not from the answer. These
                // three keys are the ones that onCreate reads to restore the card.
                activity.previewAccessToken = dto.getPreviewToken();
                activity.preferences.edit()
                        .putString("previewAccessToken", dto.getPreviewToken())
                        .putString("previewShopName", dto.getShopName())
                        .putBoolean("hasPreview", true)
                        .apply();
                activity.setPreviewData(dto.getShopName());
            });
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }

    /**
     * Takes a scanned code: a preview code is signed in; any other code is meant for the viewer
     * app, whose store page is offered.
     */
    public static final class PreviewQrCallback {
        public final ScanActivity activity;

        public PreviewQrCallback(ScanActivity activity) {
            this.activity = activity;
        }

        /**
         * Opaque URIs are checked first, because Uri.getQueryParameter throws on them.
         */
        public void onScanned(String contents) {
            Uri uri = Uri.parse(contents);
            String shopName = uri.isHierarchical() ? uri.getQueryParameter("shop") : null;
            String token = uri.isHierarchical() ? uri.getQueryParameter("token") : null;
            // For example, a code ending in ?shop=s&token=t signs in shop s. A code missing either
            // value shows the error panel and the store-page offer, which gets the raw scanned
            // text.
            if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(token)) {
                activity.authenticatePreview(shopName, token);
            } else {
                activity.errorView.setVisibility(View.VISIBLE);
                new DialogHelper(activity).showWarningAlert(activity.getString(R.string.screens_b2_not_preview_code),
                        activity.getString(StringRes2.button_title_ok).toUpperCase(), new PlayStoreOpenRunnable(this, contents), true);
            }
        }
    }
}
