/*
 * Applies a translation response to a list of options through WeglotApi.applyShowcaseNames, then
 * passes that list on to the wrapped callback.
 */
package analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import translation.TranslationKey;

public final class OptionListUpdateCallback implements ResultCallback {
    public final ArrayList items;
    public final List options;
    public final ResultCallback callback;

    @Override
    public final void onResult(boolean success, Object[] results) {
        // Applies translations to the options on success
        ArrayList i = items;
        List m = options;
        ResultCallback cb = callback;
        // Success and failure both report true with the same list object; only the success branch
        // changes the names.
        if (success) {
            // The first result must be a JSONObject when success is true, or the cast throws.
            JSONObject response = (JSONObject) results[0];
            ArrayList<TranslationKey> applied = WeglotApi.applyTranslations(response, i);
            WeglotApi.applyShowcaseNames(m, applied);
            cb.onResult(true, m);
        } else {
            cb.onResult(true, m);
        }
    }

    public OptionListUpdateCallback(final ArrayList items, final List options, final ResultCallback callback) {
        this.items = items;
        this.options = options;
        this.callback = callback;
    }
}
