/*
 * Reports a failed delete-account API call when run. It logs the request, the exception and the
 * detail string under the /api/config/deleteAccount endpoint, then tells the callback it failed,
 * passing the exception's message. Logging comes before the callback, so the failure is recorded
 * even if the callback throws.
 */
package app.shopify;

import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

public final class DeleteAccountErrorRunnable implements Runnable {
    public final CustomerInfoRequestDto request;
    public final ApiException exception;
    public final String detail;
    public final ResultCallback callback;

    public DeleteAccountErrorRunnable(CustomerInfoRequestDto customerInfoRequestDto, ApiException apiException, String str, ResultCallback resultCallback) {
        this.request = customerInfoRequestDto;
        this.exception = apiException;
        this.detail = str;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        CustomerInfoRequestDto customerInfoRequestDto = this.request;
        Exception apiException = this.exception;
        ErrorLogger.log(customerInfoRequestDto, apiException, "Shopney", "/api/config/deleteAccount", this.detail);
        this.callback.onResult(false, apiException.getMessage());
    }
}
