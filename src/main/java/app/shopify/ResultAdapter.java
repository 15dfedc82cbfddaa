/*
 * Adapts a BooleanCallback to the ResultCallback interface by forwarding only the success flag;
 * any extra objects passed to onResult are dropped.
 */
package app.shopify;

import analytics.BooleanCallback;
import androidx.annotation.Nullable;

public class ResultAdapter implements ResultCallback{

    public final BooleanCallback listener;

    public ResultAdapter(BooleanCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result, @Nullable Object... objects) {
        listener.onResult(result);

    }
}
