/*
 * Handles the reply to a notification-delivered request. Failures are logged against the endpoint,
 * while success and progress events need no action.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

import java.util.List;
import java.util.Map;

public class NotificationDeliveredCallback implements ApiCallback<java.lang.Void> {
    public final NotificationEndpointsApi api;
    public final String notificationId;

    public NotificationDeliveredCallback(NotificationEndpointsApi api, String notificationId) {
        this.api = api;
        this.notificationId = notificationId;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The notification id fills the log's detail slot, so a failed delivery report can be
        // traced back to its notification.
        ErrorLogger.log(api, e, "AppBackend", "/api/notification/delivered/", this.notificationId);
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    /**
     * The progress callbacks have empty bodies.
     */
    @Override
    public void onUploadProgress(long bytes, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytes, long contentLength, boolean done) {

    }
}
