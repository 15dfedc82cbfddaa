/*
 * Receives the result of the product-page rich-text conversion request and hands it to the main
 * thread. onFailure posts a PdpRichTextErrorTask, which logs the error and reports false with its
 * message. onSuccess posts a PdpRichTextResultRunnable that carries the callback and the response
 * dto.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.PdpRichTextResponseDto;

import app.startup.PdpRichTextResultRunnable;

import java.util.List;
import java.util.Map;

public class PdpRichTextCallback implements ApiCallback<PdpRichTextResponseDto> {

    /**
     * Passed to PdpRichTextErrorTask as its requestName, where it becomes the first argument to
     * ErrorLogger.
     */
    public final String handle;
    /**
     * Logged with the error, next to the fixed endpoint path.
     */
    public final String path;
    public final ResultCallback callback;

    public PdpRichTextCallback(String handle, String path, ResultCallback callback) {
        this.handle = handle;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode,
            Map<String, List<String>> responseHeaders) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PdpRichTextErrorTask(handle, e, path, callback));
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength,
            boolean done) {

    }

    @Override
    public void onSuccess(PdpRichTextResponseDto result, int statusCode,
            Map<String, List<String>> responseHeaders) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PdpRichTextResultRunnable(callback, result, 3));
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength,
            boolean done) {

    }
}
