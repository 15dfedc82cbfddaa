/*
 * Callback that reports an outcome as a success flag plus any number of extra values, any of which
 * may be null.
 */
package app.shopify;

import androidx.annotation.Nullable;

public interface ResultCallback {
    void onResult(boolean success, @Nullable Object... request);
}
