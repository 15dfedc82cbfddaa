/*
 * Receives the result of the mobile login API call and hands it to the login screen on that
 * screen's UI thread. Both outcomes build a LoginResultRunnable: success carries the response DTO
 * and a null error, while failure carries null data and the exception. The listener must be a
 * CommonPreviewLoginActivity.LoginCallback, because both paths cast it to that type. The progress
 * callbacks do nothing.
 */
package app.shopify;

import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.LoginResultRunnable;

import analytics.LoginListener;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import java.util.Map;

public class LoginApiCallback implements ApiCallback {
    public final ShopneyMobileLoginDto loginRequest;
    public final String loginSource;
    public final LoginListener listener;

    public LoginApiCallback(
            ShopneyMobileLoginDto loginRequest,
            String loginSource,
            LoginListener listener) {
        this.loginRequest = loginRequest;
        this.loginSource = loginSource;
        this.listener = listener;
    }

    @Override
    public void onFailure(ApiException exc, int statusCode, Map headers) {
        // A failure is logged with the original request, the service label, the endpoint path and
        // the login source before the UI is told.
        ErrorLogger.logError(loginRequest, exc, "Storelink", "/login/mobile", loginSource);
        CommonPreviewLoginActivity.LoginCallback loginCallback =
                (CommonPreviewLoginActivity.LoginCallback) listener;
        loginCallback.activity.runOnUiThread(new LoginResultRunnable(loginCallback, null,
                exc));
    }

    @Override
    public void onSuccess(Object body, int statusCode, Map headers) {
        final ShopneyMobileLoginSuccessDto responseData = (ShopneyMobileLoginSuccessDto) body;

        CommonPreviewLoginActivity.LoginCallback loginCallback =
                (CommonPreviewLoginActivity.LoginCallback) listener;

        loginCallback.activity.runOnUiThread(new LoginResultRunnable(loginCallback, responseData,
                null));
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
