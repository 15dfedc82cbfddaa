/*
 * Wraps a ResultCallback so that a translation response is applied to a FastActionHolder before
 * the holder is handed on. On success, the JSONObject in the first result is matched against the
 * pending items, and the translated names are written into the held cart object. Both branches
 * then pass the holder to the wrapped callback.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import model.FastActionHolder;
import translation.TranslationKey;

public class CartUpdateCallback implements ResultCallback {
    public final ArrayList items;
    public final FastActionHolder cart;
    public final ResultCallback callback;

    public CartUpdateCallback(ArrayList items, FastActionHolder cart, ResultCallback callback) {
        this.items = items;
        this.cart = cart;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if (success) {
            // On success the first result must be a JSONObject, or the cast throws.
            JSONObject response = (JSONObject) results[0];
            ArrayList<TranslationKey> applied = WeglotApi.applyWordTranslations(response, items);

            FastActionHolder mi = cart;
            WeglotApi.applyFastActionNames(mi, applied);

            callback.onResult(true, mi);
        } else {
            // Failure still reports true, with the untranslated holder, so the wrapped callback
            // never sees a false from this class.
            callback.onResult(true, cart);
        }
    }
}
