/*
 * Fetches the home-screen showcases in one GET, passing lang as the only query parameter and
 * reading the answer as a list of ShowcaseDTO.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShowcaseDTO;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Showcases of the home screen.
 */
public class ShowcaseEndpointsApi {
    public ApiClient apiClient;

    public ShowcaseEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * GET /api/showcasesV3?lang=: the showcases with their items, texts in the given language.
     */
    public void a(String lang, ApiCallback<List<ShowcaseDTO>> callback) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<>();
        // lang is not checked for null before it is put in the map.
        query.put("lang", lang);
        ApiClient.Request request = apiClient.buildRequest("GET", "/api/showcasesV3", query, null);
        // The TypeToken subclass keeps the element type ShowcaseDTO at run time; List.class alone
        // would not carry it.
        Type returnType = new TypeToken<List<ShowcaseDTO>>() {}.getType();
        apiClient.executeAsync(request, returnType, callback);
    }
}
