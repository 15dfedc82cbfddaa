/*
 * Applies a translation response to checkout line items and their variants, then forwards the same
 * list. On success, WeglotApi.applyWordTranslations turns the JSONObject in the first result into
 * TranslationKey entries. Each entry in section checkoutLineItem picks a line item by its index.
 * It then writes the translated text into the title entry of that item's or its variant's
 * responseData map.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.annotation.CustomerAccessRequest;
import app.shopify.ResultCallback;
import translation.TranslationKey;
import storefront.ShopifyModels;

public class CheckoutLineItemCallback implements ResultCallback {
    public final ArrayList items;
    public final List lineItems;
    public final ResultCallback callback;

    public CheckoutLineItemCallback(ArrayList items, List lineItems, ResultCallback callback) {
        this.items = items;
        this.lineItems = lineItems;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if (success) {
            JSONObject response = (JSONObject) results[0];
            ArrayList<TranslationKey> applied = WeglotApi.applyWordTranslations(response, items);

            List<ShopifyModels.CheckoutLineItem> mi = lineItems;
            ShopifyModels.CheckoutLineItem mItem;

            // Keys in any other section, or with any other keyType, are skipped without error.
            for(TranslationKey translationKey : applied){
                if(translationKey.section.equals("checkoutLineItem")){
                    if(translationKey.keyType.equals("keyName")){
                        String temp = translationKey.translatedText;
                        // translationKey.index must lie within the list, or get throws
                        // IndexOutOfBoundsException; for example, index 3 fails on a list of three
                        // items.
                        mItem = mi.get(translationKey.index);
                        // A line item is itself a CustomerAccessRequest, so its responseData map
                        // is changed in place, and the caller's list objects carry the new title.
                        CustomerAccessRequest ca = mItem;
                        ca.responseData.put(ca.getKey("title"),temp);
                    }else if(translationKey.keyType.equals("keyVariantType")){
                        String temp = translationKey.translatedText;
                        mItem = mi.get(translationKey.index);
                        // For keyVariantType the title of the item's variant is changed, not the
                        // line item's own title.
                        CustomerAccessRequest ca = mItem.getVariant();
                        ca.responseData.put(ca.getKey("title"),temp);
                    }
                }
            }

            // mi is the same list object as lineItems, so the callback receives the original list
            // with its items changed.
            callback.onResult(true, mi);
        } else {
            // On failure true is still reported, together with the unchanged line items.
            callback.onResult(true, lineItems);
        }
    }
}
