/*
 * Receives the initial-data config response and moves both outcomes onto the main thread. Failures
 * go to InitialDataFailureTask with the requested url; successes go to a runnable built from this
 * callback and the config. Progress events are ignored.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.List;
import java.util.Map;

public class InitialDataCallback implements ApiCallback<InitialDataConfigDto> {
    public final StartupManager owner;
    public final String url;

    public InitialDataCallback(StartupManager owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The url fills the slot that InitialDataFailureTask passes to the logger as request
        // detail, so failure logs name the requested address.
        new Handler(Looper.getMainLooper()).post(new InitialDataFailureTask(this, e, url, statusCode));
    }

    @Override
    public void onSuccess(InitialDataConfigDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new androidx.core.content.res.a_2(this, result, 4));
    }

    @Override
    public void onUploadProgress(long bytes, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytes, long contentLength, boolean done) {

    }
}
