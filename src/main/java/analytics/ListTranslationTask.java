/*
 * Runs on the main thread after a product list's translation request. On success,
 * WeglotApi.applyWordTranslations applies the JSON answer in args[0] to the queued items and
 * returns translation keys. Each key names a section, a field type and indexes into the list. Keys
 * of the "product" section are written back to the product at key.index: its name, its
 * description, an option type name at childIndex, or an attribute value at childIndex and
 * subIndex.
 */
package analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import model.AttributeModel;
import model.CartItem;
import model.Product;
import model.VariantType;
import translation.TranslationKey;

/**
 * Main-thread step of a product list translation: on success the translated words are written to
 * the product each key's index names, as ProductJsonUpdateCallback does for one product. The
 * callback always gets true with the list, untranslated on failure.
 */
public final class ListTranslationTask implements Runnable {
    public final boolean success;
    public final Object[] args;
    public final ArrayList items;
    public final List list;
    public final ResultCallback callback;

    public ListTranslationTask(boolean success, Object[] args, ArrayList items, List list, ResultCallback callback) {
        this.success = success;
        this.args = args;
        this.items = items;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // On failure args is never read, so it may be null or empty then.
        if (success) {
            List<TranslationKey> translated = WeglotApi.applyWordTranslations((JSONObject) args[0], items);
            for (TranslationKey key : translated) {
                // Keys of any other section are skipped.
                if (!key.section.equals("product")) {
                    continue;
                }
                // key.index is used directly as a position in list, so an index outside the list
                // throws.
                Product product = (Product) list.get(key.index);
                if (key.keyType.equals("keyName")) {
                    product.setName(key.translatedText);
                } else if (key.keyType.equals("keyDesc")) {
                    product.setDescription(key.translatedText);
                } else if (key.keyType.equals("keyVariantType")) {
                    ((VariantType) product.getVariantTypes().get(key.childIndex)).setTypeName(key.translatedText);
                } else if (key.keyType.equals("keyVariantInfo")) {
                    ((AttributeModel) ((CartItem) product.getCartItems().get(key.childIndex)).getAttributes().get(key.subIndex)).setValue(key.translatedText);
                }
            }
        }
        callback.onResult(true, list);
    }
}
