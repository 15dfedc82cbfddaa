/*
 * Result callback that applies a translation response to a list through WeglotApi.applyMenuNames
 * and forwards that list to the wrapped callback.
 */
package analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import translation.TranslationKey;

public final class ItemListUpdateCallback implements ResultCallback {
    public final ArrayList items;
    public final List list;
    public final ResultCallback callback;

    @Override
    public final void onResult(boolean success, Object[] results) {
        // Applies translations to menu items on success
        ArrayList i = items;
        List m = list;
        ResultCallback cb = callback;
        // Both branches report true and pass the same list object; on failure it is simply left
        // untranslated.
        if (success) {
            // On success the first result must be a JSONObject, or the cast throws before the
            // callback is reached.
            JSONObject response = (JSONObject) results[0];
            ArrayList<TranslationKey> applied = WeglotApi.applyTranslations(response, i);
            // The list is changed in place, so the caller's references see the translated names.
            WeglotApi.applyMenuNames(m, applied);
            cb.onResult(true, m);
        } else {
            cb.onResult(true, m);
        }
    }

    public ItemListUpdateCallback(final ArrayList items, final List list, final ResultCallback callback) {
        this.items = items;
        this.list = list;
        this.callback = callback;
    }
}
