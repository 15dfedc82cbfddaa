/*
 * Handles the reply to marking a notification as read at /api/notification/read/. Success and
 * progress are ignored. A failure is only logged under "Appcore": the text "notificationId:"
 * followed by the id takes the place of a request body, and the stored tag is included. No caller
 * is told the outcome.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.List;
import java.util.Map;

public class NotificationReadCallback implements ApiCallback<Void> {

    public final String notificationId;
    public final String tag;

    public NotificationReadCallback(final StartupManager manager,
                                    final String notificationId,
                                    final String tag) {
        this.notificationId = notificationId;
        this.tag = tag;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // A null id is still appended, which gives the text "notificationId:null".
        ErrorLogger.log(new StringBuilder("notificationId:").append(notificationId).toString(), e, "Appcore", "/api/notification/read/", tag);
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void onUploadProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesWritten, long contentLength, boolean done) {

    }
}
