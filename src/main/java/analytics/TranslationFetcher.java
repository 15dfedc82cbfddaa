/*
 * Builds translation requests for stored lists and reports through a ResultCallback. Product and
 * category lists are passed to TranslationRequests. Order lists are handled here: every order line
 * item's title and variant title become TranslationKey entries, which are sent to Weglot in a
 * single request. The result goes to OrderSaveCallback, together with the original list and the
 * caller's callback. Which service runs is decided on each call by FeatureFlags: LangShop first,
 * then Weglot. When neither is on, the callback gets false at once.
 */
package analytics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.shopify.ResultCallback;
import model.FeatureFlags;
import storefront.ShopifyModels;
import translation.TranslationKey;

/**
 * Translation requests for the lists LocalDataStore stores: products, categories and orders. The
 * callback gets the translated list, or false when nothing was sent.
 */
public class TranslationFetcher {

    /**
     * A product list goes through the same request as TranslationRequests.requestOrderTranslations
     * (product keys, Weglot only).
     */
    public static void requestProductTranslations(List list, final ResultCallback callback) {
        // Product lists use the same TranslationRequests entry point as orders, so products reach
        // that method both from here and from the fallback in requestOrderTranslations.
        TranslationRequests.requestOrderTranslations(list, callback);
    }

    public static void requestCategoryTranslations(List list, final ResultCallback callback) {
        TranslationRequests.requestCategoryTranslations(list, callback);
    }

    /**
     * The customer's orders come as order edges: each line item's title and variant title are
     * translated (section "order", index the order, childIndex the line item). A featured
     * collection sends its products this way too; those are translated as products.
     */
    public static void requestOrderTranslations(List list, final ResultCallback callback) {
        // The first element decides how the whole list is treated. The list is therefore expected
        // to be non-empty and to hold only one kind of element. Any other kind, such as a featured
        // collection's products, is re-routed to the product request.
        if (!(list.get(0) instanceof ShopifyModels.OrderEdge)) {
            requestProductTranslations(list, callback);
            return;
        }
        // LangShop takes priority over Weglot. With LangShop on, order lines are not translated at
        // all and the caller is told nothing was sent.
        if (FeatureFlags.isLangShopEnabled()) {
            callback.onResult(false);
        } else if (FeatureFlags.isWeglotEnabled()) {
            // Each line item adds zero, one or two keys. For example, order 0, line item 1 with
            // the title "Shirt" and the variant title "Red" adds (0,1,"keyName","Shirt") and
            // (0,1,"keyVariantType","Red").
            final ArrayList<TranslationKey> items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ShopifyModels.Order order = ((ShopifyModels.OrderEdge) list.get(i)).getNode();
                List<ShopifyModels.OrderLineItem> lineItems = order.getLineItems().getEdges();
                for (int j = 0; j < lineItems.size(); j++) {
                    ShopifyModels.OrderLineItemNode lineItem = lineItems.get(j).getNode();
                    if (!TextUtils.isEmpty(lineItem.getTitle())) {
                        TranslationKey key = new TranslationKey();
                        // Because of index and childIndex, each translated text can be traced to
                        // its order position and line-item position within the list given here.
                        key.index = i;
                        key.childIndex = j;
                        key.keyType = "keyName";
                        key.section = "order";
                        key.text = lineItem.getTitle();
                        items.add(key);
                    }
                    // The variant may be null, so it is checked before its title is read. An item
                    // with no variant only gets its name key.
                    if (lineItem.getVariant() != null && !TextUtils.isEmpty(lineItem.getVariant().getTitle())) {
                        TranslationKey key = new TranslationKey();
                        key.index = i;
                        key.childIndex = j;
                        key.keyType = "keyVariantType";
                        key.section = "order";
                        key.text = lineItem.getVariant().getTitle();
                        items.add(key);
                    }
                }
            }
            // OrderSaveCallback receives the very key list and order list the request was built
            // from, along with the caller's callback.
            String url = WeglotApi.getTranslateUrl();
            WeglotApi.requestWeglotTranslation(url, items, new OrderSaveCallback(items, list, callback));
        } else {
            callback.onResult(false);
        }
    }
}
