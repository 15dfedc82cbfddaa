package com.belrito.base.service;

import com.belrito.BelritoApplication;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.UUID;

import analytics.ProductMapper;
import analytics.ShopUtils;
import app.shopify.AuthenticateCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

/**
 * The push service. A new push token means the app signs in to its backend again, so the backend
 * token stays valid for the device's registration.
 */
public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        BelritoApplication.instance.preferences.edit().putString("regId", token).apply();
        String shopName = BelritoApplication.instance.t;
        if (shopName == null) {
            return;
        }
        AuthenticateDto dto = ProductMapper.b(shopName, ShopUtils.isDemoMode()
                ? AuthenticateDto.EnvironmentEnum.PREVIEW : AuthenticateDto.EnvironmentEnum.LIVE, ShopUtils.h0());
        String requestId = UUID.randomUUID().toString();
        AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        try {
            api.b(dto, new AuthenticateCallback(this, dto, requestId));
        } catch (ApiException e) {
            // signed in again with the next token
        }
    }
}
