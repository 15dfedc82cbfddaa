/*
 * Result callback that fills a FastActionHolder with translated names. The JSONObject response is
 * run through WeglotApi.applyTranslations against the pending items.
 * WeglotApi.applyFastActionNames then writes the matches into the holder, which is passed to the
 * wrapped callback.
 */
package analytics;

import java.util.ArrayList;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import model.FastActionHolder;
import translation.TranslationKey;

public final class ParsedItemsCallback implements ResultCallback {
    public final ArrayList items;
    public final FastActionHolder target;
    public final ResultCallback callback;

    @Override
    public final void onResult(boolean success, Object[] results) {
        // Applies the translated names to the target; on failure the untranslated target is passed on
        ArrayList i = items;
        FastActionHolder m = target;
        ResultCallback cb = callback;
        if (success) {
            // results must hold a JSONObject at index 0 when success is true.
            JSONObject response = (JSONObject) results[0];
            ArrayList<TranslationKey> applied = WeglotApi.applyTranslations(response, i);
            WeglotApi.applyFastActionNames(m, applied);
            // The holder is changed in place, so cb receives the very object given at
            // construction.
            cb.onResult(true, m);
        } else {
            cb.onResult(true, m);
        }
    }

    public ParsedItemsCallback(final ArrayList items, final FastActionHolder target, final ResultCallback callback) {
        this.items = items;
        this.target = target;
        this.callback = callback;
    }
}
