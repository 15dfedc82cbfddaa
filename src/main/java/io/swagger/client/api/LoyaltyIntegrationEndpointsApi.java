/*
 * Two session-start calls for loyalty programmes, built the same way. Each rejects a null body
 * with ApiException, POSTs the body through apiClient to its own init path and names the
 * credential class the answer is read into. The methods share only apiClient and can be called in
 * any order.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;

/**
 * Sessions of the loyalty programmes for the signed-in customer.
 */
public class LoyaltyIntegrationEndpointsApi {
    public ApiClient apiClient;

    public LoyaltyIntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * POST /api/integration/loyalty/smile/init: the Smile token of the customer.
     */
    public void a(SmileInitDTO body, ApiCallback<SmileCredentialDTO> callback) throws ApiException {
        // The check precedes buildRequest, so a missing body is reported by this method's
        // exception and never through the callback.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling smile init");
        }
        ApiClient.Request request = apiClient.buildRequest("POST", "/api/integration/loyalty/smile/init", null, body);
        apiClient.executeAsync(request, SmileCredentialDTO.class, callback);
    }

    /**
     * POST /api/integration/loyalty/loyaltylion/init: the LoyaltyLion token and date of the
     * customer.
     */
    public void b(LoyaltyLionInitRequestDTO body, ApiCallback<LoyaltyLionCredentialDTO> callback) throws ApiException {
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling loyaltylion init");
        }
        // Request and response types here differ from those in a, so the two programmes' bodies
        // and credentials cannot be mixed up at compile time.
        ApiClient.Request request = apiClient.buildRequest("POST", "/api/integration/loyalty/loyaltylion/init", null, body);
        apiClient.executeAsync(request, LoyaltyLionCredentialDTO.class, callback);
    }
}
