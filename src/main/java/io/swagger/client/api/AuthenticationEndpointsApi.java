/*
 * Three sign-in calls with the same shape. Each rejects a null body with ApiException before
 * building anything, POSTs the body through apiClient and names the class the answer is read into.
 * Nothing here stores the token from the answer; that is left to whoever handles the callback.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/**
 * Sign-in of the app to its backend, and of a shop owner to the preview app.
 */
public class AuthenticationEndpointsApi {
    /**
     * The only state; all three methods read it at call time.
     */
    public ApiClient apiClient;

    public AuthenticationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * POST /authenticate: signs the app in for a shop; the answer holds the token for the other
     * calls.
     */
    public void b(AuthenticateDto body, ApiCallback<AuthenticateResponseDto> callback) throws ApiException {
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling authenticate");
        }
        ApiClient.Request request = apiClient.buildRequest("POST", "/authenticate", null, body);
        apiClient.executeAsync(request, AuthenticateResponseDto.class, callback);
    }

    /**
     * POST /authenticate/preview: the same sign-in for the preview of a shop's app.
     */
    public void authenticatePreviewAsync(AuthenticateDto body, ApiCallback<AuthenticateResponseDto> callback) throws ApiException {
        // b and this method send the same AuthenticateDto type to different paths and read the
        // same response type, so only the path decides which sign-in is made.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling authenticate preview");
        }
        ApiClient.Request request = apiClient.buildRequest("POST", "/authenticate/preview", null, body);
        apiClient.executeAsync(request, AuthenticateResponseDto.class, callback);
    }

    /**
     * POST /login/mobile: signs a shop owner in to the preview app.
     */
    public void loginMobileAsync(ShopneyMobileLoginDto body, ApiCallback<ShopneyMobileLoginSuccessDto> callback) throws ApiException {
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling mobile login");
        }
        ApiClient.Request request = apiClient.buildRequest("POST", "/login/mobile", null, body);
        // The answer is read into a different response type from the two authenticate calls, so
        // its callback cannot be shared with theirs.
        apiClient.executeAsync(request, ShopneyMobileLoginSuccessDto.class, callback);
    }
}
