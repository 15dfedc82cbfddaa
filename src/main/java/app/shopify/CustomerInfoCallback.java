/*
 * Receives the outcome of a customer-info API call that returns no body and moves each outcome to
 * the main thread. On failure it posts a DeleteAccountErrorRunnable with the request dto, the
 * exception, the label and the callback. On success it posts an m0_2 runnable with the callback,
 * and the progress hooks do nothing.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

import java.util.List;
import java.util.Map;

public class CustomerInfoCallback implements ApiCallback<Void> {

    public final CustomerInfoRequestDto dto;
    public final String label;
    public final ResultCallback callback;

    public CustomerInfoCallback(CustomerInfoRequestDto dto, String label, ResultCallback callback) {
        this.dto = dto;
        this.label = label;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode,
            Map<String, List<String>> responseHeaders) {
        Handler handler = new Handler(Looper.getMainLooper());
        // A Handler bound to the main Looper is created for each call, so these methods need no
        // Looper on the calling thread.
        handler.post(new DeleteAccountErrorRunnable(dto, e, label, callback));
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength,
            boolean done) {

    }

    @Override
    public void onSuccess(Void result, int statusCode,
            Map<String, List<String>> responseHeaders) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new com.google.android.exoplayer2.ui.m0_2(callback, 4));
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength,
            boolean done) {

    }
}
