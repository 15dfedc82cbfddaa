/*
 * Result callback that passes a list on to another callback. On success params[0] must be a
 * JSONObject. WeglotApi.applyWordTranslations reads it with items, and applyCollectionNames
 * applies the returned keys to list. The same list object then goes to callback.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import translation.TranslationKey;

public class ListLoadCallback implements ResultCallback {
    public final List list;
    public final ArrayList items;
    public final ResultCallback callback;

    public ListLoadCallback(ArrayList items, List list, ResultCallback cb) {
        this.items = items;
        this.list = list;
        callback = cb;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... params) {
        if (success) {
            ArrayList<TranslationKey> translatedNames = WeglotApi.applyWordTranslations((JSONObject) params[0],
                    this.items);
            List list = this.list;
            WeglotApi.applyCollectionNames(list, translatedNames);
            this.callback.onResult(true, list);
        } else {
            this.callback.onResult(true, this.list);
        }
    }
}
