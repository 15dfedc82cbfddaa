/*
 * Handles Firebase's two callbacks. onNewToken stores the token as regId. If a shop name is known,
 * it also builds an AuthenticateDto for PREVIEW in demo mode or LIVE otherwise. It tags the
 * request with a fresh request id and authenticates asynchronously through AuthenticateCallback.
 * onMessageReceived copies the push data into a launcher intent and hands the title, message and
 * image to NotificationHelper. If the data has a notificationId, it then reports delivery with the
 * stored auth token.
 */
package com.belrito.base.service;

import android.content.Intent;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.LauncherActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.UUID;

import analytics.NotificationHelper;
import analytics.ProductMapper;
import analytics.ShopUtils;
import app.shopify.AuthenticateCallback;
import app.shopify.NotificationDeliveredCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

/**
 * The push service. A new push token means the app signs in to its backend again, so the backend
 * token stays valid for the device's registration. A push is shown as a notification that opens
 * the launcher with the push's data, and the backend learns it was delivered.
 */
public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token is saved before the shop-name check, so it is kept even when there is no shop
        // to authenticate against yet.
        BelritoApplication.instance.preferences.edit().putString("regId", token).apply();
        String shopName = BelritoApplication.instance.t;
        if (shopName == null) {
            return;
        }
        AuthenticateDto dto = ProductMapper.b(shopName, ShopUtils.isDemoMode()
                ? AuthenticateDto.EnvironmentEnum.PREVIEW : AuthenticateDto.EnvironmentEnum.LIVE, ShopUtils.h0());
        String requestId = UUID.randomUUID().toString();
        AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
        // The same requestId goes into the header and into AuthenticateCallback, so the request
        // and its handling share one id.
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        try {
            api.b(dto, new AuthenticateCallback(this, dto, requestId));
        } catch (ApiException e) {
            // signed in again with the next token
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        Intent intent = new Intent(this, LauncherActivity.class);
        // Every data pair becomes an extra, so the launcher receives the whole payload, including
        // title, message and imageUrl.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // The notification is shown before any delivery report, so it appears even with no
        // notificationId or a failed report.
        new NotificationHelper(this).handlePushIntent(data.get("title"), data.get("message"), intent, data.get("imageUrl"));
        String notificationId = data.get("notificationId");
        if (TextUtils.isEmpty(notificationId)) {
            return;
        }
        // The stored auth token is set on the shared API client first, because the delivery
        // endpoint is called through it.
        BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.authToken);
        NotificationEndpointsApi api = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
        try {
            api.notificationDeliveredAsync(notificationId, new NotificationDeliveredCallback(api, notificationId));
        } catch (ApiException e) {
            // not counted as delivered
        }
    }
}
