/*
 * Wraps four configuration calls. Each method checks its required argument, then asks the shared
 * apiClient to build a request from method, path, query map and body. It hands that request, the
 * expected result type and the caller's callback to executeAsync. Nothing is kept besides
 * apiClient, and the methods can be called in any order.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.MultiStoreDto;
import io.swagger.client.model.PdpRichTextResponseDto;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's configuration, and the account and content services kept with it.
 */
public class ApplicationConfigEndpointsApi {
    /**
     * The field is public and not final, so it can be replaced after construction; every later
     * call then uses the new client.
     */
    public ApiClient apiClient;

    public ApplicationConfigEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * GET /api/config/multi-store: the stores a multi-store app offers.
     */
    public void c(ApiCallback<List<MultiStoreDto>> callback) throws ApiException {
        ApiClient.Request request = apiClient.buildRequest("GET", "/api/config/multi-store", null, null);
        // An anonymous TypeToken subclass keeps the element type List<MultiStoreDto> at run time,
        // which a plain List.class would lose, so the answer can be read into MultiStoreDto
        // objects.
        Type returnType = new TypeToken<List<MultiStoreDto>>() {}.getType();
        apiClient.executeAsync(request, returnType, callback);
    }

    /**
     * GET /api/config/initial-data?lang=: settings, categories, menus, shop and theme, texts in the
     * given language.
     */
    public void d(String lang, ApiCallback<InitialDataConfigDto> callback) throws ApiException {
        // lang is not checked, so a null value goes into the map as is. LinkedHashMap keeps the
        // parameters in the order they are put.
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("lang", lang);
        ApiClient.Request request = apiClient.buildRequest("GET", "/api/config/initial-data", query, null);
        apiClient.executeAsync(request, InitialDataConfigDto.class, callback);
    }

    /**
     * POST /api/config/deleteAccount: deletes the customer's account.
     */
    public void deleteAccountAsync(CustomerInfoRequestDto body, ApiCallback<Void> callback) throws ApiException {
        // The check runs before any request is built, so a null body ends in an exception from
        // this method itself and the callback is never handed to executeAsync.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling delete account");
        }
        ApiClient.Request request = apiClient.buildRequest("POST", "/api/config/deleteAccount", null, body);
        // null is passed as the result type because the callback takes Void.
        apiClient.executeAsync(request, null, callback);
    }

    /**
     * POST /api/config/convert/shopify-pdp-richtext: turns the rich text JSON of a product page
     * field into HTML. The JSON goes as a JSON string.
     */
    public void convertPdpRichTextAsync(String richText, ApiCallback<PdpRichTextResponseDto> callback) throws ApiException {
        if (richText == null) {
            throw new ApiException("Missing the required parameter 'richText' when calling rich text conversion");
        }
        ApiClient.Request request = apiClient.buildRequest("POST", "/api/config/convert/shopify-pdp-richtext", null, richText);
        apiClient.executeAsync(request, PdpRichTextResponseDto.class, callback);
    }
}
