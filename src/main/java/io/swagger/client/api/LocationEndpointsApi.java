/*
 * A single currency conversion call. A CurrencyRateDto body is checked for null, POSTed through
 * apiClient, and the answer is read into CurrencyRateResponseDto for the callback.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;

/**
 * Location-dependent values: currency rates.
 */
public class LocationEndpointsApi {
    public ApiClient apiClient;

    public LocationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * POST /api/location/currency/rate: converts the amount from one currency into another.
     */
    public void a(CurrencyRateDto body, ApiCallback<CurrencyRateResponseDto> callback) throws ApiException {
        // A null body throws here, synchronously, so no request is built and the callback is not
        // passed on.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling currency rate");
        }
        ApiClient.Request request = apiClient.buildRequest("POST", "/api/location/currency/rate", null, body);
        apiClient.executeAsync(request, CurrencyRateResponseDto.class, callback);
    }
}
