/*
 * Callback that takes a success flag plus optional values, such as an error message or a returned
 * note.
 */
package app.shopify;

import androidx.annotation.Nullable;

public interface ResultCallback2 extends RemoveAddressCallback {
    void onResult(boolean success, @Nullable Object... results);
}
