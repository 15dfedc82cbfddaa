/*
 * Same shape as RemoveAddressCallback, yet a separate type, so neither substitutes.
 */
package app.shopify;

import androidx.annotation.Nullable;

/**
 * Told how a checkout or customer request went: success, then any result or the error message.
 */
public interface ResponseCallback {
    void onResult(boolean success, @Nullable Object... results);
}
