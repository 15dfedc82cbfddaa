/*
 * Success is not processed here. A NotificationListMapper holding the result, the callback and the
 * request id is posted to the main looper, so successful results reach the callback on the main
 * thread. A failure calls onResult(false) directly on whichever thread delivers it, with no error
 * details and no logging.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.List;
import java.util.Map;

/**
 * Callback for the paginated notification list; a failure is reported to the ResultCallback as
 * false.
 */
public class NotificationsCallback implements ApiCallback<NotificationListPaginatedDto> {

    public final ResultCallback callback;
    public final int requestId;

    public NotificationsCallback(final ResultCallback callback, final int requestId) {
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        callback.onResult(false);
    }

    @Override
    public void onSuccess(NotificationListPaginatedDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        // A new Handler is created for each response, and the request id is carried along with the
        // result into the posted task.
        new Handler(Looper.getMainLooper()).post(new NotificationListMapper(result, callback, requestId));
    }

    @Override
    public void onUploadProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesWritten, long contentLength, boolean done) {
    }
}
