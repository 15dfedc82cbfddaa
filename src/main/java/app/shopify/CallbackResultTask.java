/*
 * Adapts a ResultCallback to a ResultCallback2: on success it passes the source blog's articles
 * on, and on failure it reports false with no data.
 */
package app.shopify;

public final class CallbackResultTask implements ResultCallback {
    public final ResultCallback2 callback;
    public final model.Blog source;

    public CallbackResultTask(ResultCallback2 callback, model.Blog source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void onResult(boolean result, Object[] args) {
        if (result) {
            callback.onResult(true, source.getArticles());

        } else {
            callback.onResult(false);
        }
    }
}
