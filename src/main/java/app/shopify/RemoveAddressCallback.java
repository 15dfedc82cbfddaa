/*
 * Single-method interface, so a lambda can implement it; results may be null.
 */
package app.shopify;

import androidx.annotation.Nullable;

/**
 * Told how an address or checkout change went: success, then the changed object or the error
 * message.
 */
public interface RemoveAddressCallback {
    void onResult(boolean success, @Nullable Object... results);
}
