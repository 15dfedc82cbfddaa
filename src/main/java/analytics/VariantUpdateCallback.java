/*
 * Applies a translation response to a list of variants through WeglotApi.applyWordTranslations and
 * applyMenuNames. The same list is then forwarded to the wrapped callback.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import translation.TranslationKey;

public class VariantUpdateCallback implements ResultCallback {
    public final ArrayList items;
    public final List variants;
    public final ResultCallback callback;

    public VariantUpdateCallback(ArrayList items, List variants, ResultCallback callback) {
        this.items = items;
        this.variants = variants;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        // The success branch reads a JSONObject from results[0]; failure skips translation yet
        // still reports true.
        if (success) {
            JSONObject response = (JSONObject) results[0];
            ArrayList<TranslationKey> applied = WeglotApi.applyWordTranslations(response, items);

            List mi = variants;
            // The variants list is changed in place, so mi and variants name the same translated
            // list.
            WeglotApi.applyMenuNames(mi, applied);

            callback.onResult(true, mi);
        } else {
            callback.onResult(true, variants);
        }
    }
}
