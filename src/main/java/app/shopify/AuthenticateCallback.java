/*
 * Receives the response to the /authenticate request. On success, the value returned by b() on the
 * response is stored as the application's authToken and is also saved through
 * ShopUtils.saveAuthToken with Options.DEFAULT. On failure, the request DTO and the exception are
 * logged under "Appcore" with the request tag, and no other code is notified. Progress callbacks
 * do nothing.
 */
package app.shopify;

import com.belrito.BelritoApplication;
import com.belrito.base.service.FirebaseMessageService;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.List;
import java.util.Map;

import analytics.ShopUtils;
import settings.Options;

public class AuthenticateCallback implements ApiCallback<AuthenticateResponseDto> {

    public final String requestTag;
    public final AuthenticateDto dto;

    public AuthenticateCallback(final FirebaseMessageService firebaseMessageService,
                                final AuthenticateDto dto,
                                final String requestTag) {
        this.dto = dto;
        this.requestTag = requestTag;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        ErrorLogger.log(dto, e, "Appcore", "/authenticate", requestTag);
    }

    @Override
    public void onSuccess(AuthenticateResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        // The in-memory field and the saved copy both get the same value; b() is called once for
        // each.
        BelritoApplication.instance.authToken = result.b();
        ShopUtils.saveAuthToken(result.b(), Options.DEFAULT);
    }

    @Override
    public void onUploadProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesWritten, long contentLength, boolean done) {

    }
}
