/*
 * Runnable that logs an API error from the initial config request under the given id, then reports
 * failure to the callback with no response values, so the log entry is written before the callback
 * runs.
 */
package app.shopify;

import io.swagger.client.ApiException;

public final class ConfigErrorReporter implements Runnable {
    public final ApiException error;
    public final String customId;
    public final ResultCallback callback;

    public ConfigErrorReporter(ApiException errorResponse, String endpoint, ResultCallback resultCallback) {
        this.error = errorResponse;
        this.customId = endpoint;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        ApiException error = this.error;
        String customId = this.customId;
        ResultCallback callback = this.callback;
        ErrorLogger.logApiError("", error, "Shopney", "/api/config/initial-data", customId);
        callback.onResult(false);
    }
}
