/*
 * The contract ApiClient.executeAsync reports through; each call ends in onSuccess or onFailure.
 */
package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of an asynchronous backend call. All four methods run on the client's
 * background thread, so callers post UI work to the main looper themselves.
 */
public interface ApiCallback<T> {
    /**
     * The call failed; statusCode is 0 and responseHeaders null when no answer came.
     */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    /**
     * The call succeeded; result is null for calls that return nothing.
     */
    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    /**
     * ApiClient calls this once with done true, after the whole body is written.
     */
    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    /**
     * Called once with done true after the whole response is read; contentLength is -1 when none
     * was sent.
     */
    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
