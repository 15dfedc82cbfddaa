/*
 * Translates one list of Category objects and copies the names onto another list. On success,
 * WeglotApi.applyTranslations matches the JSONObject in the first result against the pending keys.
 * WeglotApi.applyCollectionNames then renames the line items. Every target whose id equals a
 * translated item's id gets that item's name, and the target list is forwarded.
 */
package analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import model.Category;
import translation.TranslationKey;

public final class LineItemMergeCallback implements ResultCallback {
    public final ArrayList items;
    public final List targetItems;
    public final ArrayList lineItems;
    public final ResultCallback callback;

    @Override
    public final void onResult(boolean success, Object[] results) {
        // Translates the line items and copies the translated names onto matching target items
        ArrayList<TranslationKey> ti = items;
        List<Category> trans = lineItems;
        List<Category> pi = targetItems;
        ResultCallback cb = callback;
        if (success) {
            long wordApply = System.currentTimeMillis();
            JSONObject response = (JSONObject) results[0];
            ArrayList<TranslationKey> applied = WeglotApi.applyTranslations(response, ti);
            WeglotApi.applyCollectionNames(trans, applied);
            // Every pair of items is compared, so the work grows with both list sizes; for
            // example, 20 line items and 50 targets give 1000 comparisons. If several line items
            // share an id, the last one decides the target's name.
            for (Category item : trans) {
                for (Category piItem : pi) {
                    // getId() of the line item must not return null, or equals throws.
                    if (item.getId().equals(piItem.getId())) {
                        piItem.setName(item.getName());
                    }
                }
            }
            long end = System.currentTimeMillis();
            // The target list is changed in place and returned as the single result.
            cb.onResult(true, pi);
        } else {
            // Unlike the sibling callbacks, failure reports false and passes no list.
            cb.onResult(false);
        }
    }

    public LineItemMergeCallback(final ArrayList items, final ArrayList lineItems, final List targetItems, final ResultCallback callback) {
        this.items = items;
        this.targetItems = targetItems;
        this.lineItems = lineItems;
        this.callback = callback;
    }
}
