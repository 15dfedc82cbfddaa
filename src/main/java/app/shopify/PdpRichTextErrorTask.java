/*
 * Logs a failed rich-text conversion call against its endpoint, then reports failure to the
 * callback with the exception's message, in that order.
 */
package app.shopify;

import io.swagger.client.ApiException;

public final class PdpRichTextErrorTask implements Runnable {

    public final String requestName;
    public final ApiException e;
    public final String path;
    public final ResultCallback callback;

    public PdpRichTextErrorTask(String requestName, ApiException e, String path, ResultCallback callback) {
        this.requestName = requestName;
        this.e = e;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        ErrorLogger.logError(requestName, e, "Storebuilder",  "api/config/convert/shopify-pdp-richtext" , path);

        // The message is the only vararg, so receivers read it from args[0].
        callback.onResult(false, e.getMessage());
    }
}
