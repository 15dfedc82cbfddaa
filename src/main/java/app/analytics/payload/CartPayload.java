/*
 * Builds a cart analytics snapshot from a checkout. Prices, line quantities and currency come from
 * the given checkout, while the transaction id comes from the application's current checkout.
 * Product and variant lists are built by walking the strings yielded by b_2.b twice and resolving
 * each through LocalDataStore, once to products and once to variant records. List.contains checks
 * remove duplicates while keeping the order of first appearance. A null checkout leaves every
 * field null and the counts at zero.
 */
package app.analytics.payload;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrito.BelritoApplication;

import model.Product;
import model.CartItem;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import analytics.ShopUtils;
import analytics.ProductUtils;

import checkout.CartLines;

import storefront.ShopifyModels;

public class CartPayload extends BasePayload {
    @SerializedName("cart_items_ids")
    private List<String> cartItemsIds;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("subtotal_cart_value")
    private Double subtotalCartValue;

    @SerializedName("total_cart_value")
    private Double totalCartValue;

    @SerializedName("currency")
    private String currency;

    @SerializedName("product_ids")
    private List<String> productIds;

    @SerializedName("product_titles")
    private List<String> productTitles;

    @SerializedName("product_handles")
    private List<String> productHandles;

    @SerializedName("product_prices")
    private List<Double> productPrices;

    @SerializedName("product_count")
    private int productCount;

    @SerializedName("variant_ids")
    private List<String> variantIds;

    @SerializedName("variant_titles")
    private List<String> variantTitles;

    @SerializedName("variant_prices")
    private List<Double> variantPrices;

    @SerializedName("variant_count")
    private int variantCount;

    @SerializedName("total_cart_items_count")
    private int totalCartItemsCount;

    public CartPayload(ShopifyModels.Checkout cart) {
        if(cart != null) {
            // The id is read from the application-wide checkout, not from the cart argument, and
            // stays null when that checkout is absent.
            if(BelritoApplication.instance.checkout!= null)
                transactionId = BelritoApplication.instance.checkout.getId().value;

            // Drop the query part of the id
            if(transactionId != null && transactionId.contains("?"))
            {
                // split takes a regex, so the question mark is escaped; e.g. abc?key=1 yields abc.
                String [] tmps = transactionId.split("\\?");
                transactionId = tmps[0];
            }

            if(cart.getSubtotalPrice() != null) {
                // A parse failure is swallowed and leaves the value null, which Gson then omits.
                try {
                    subtotalCartValue = ShopUtils.parseAmount(cart.getSubtotalPrice().getAmount());
                } catch (Exception e) {

                }
            }

            if(cart.getTotalPrice() != null) {
                try {
                    totalCartValue = ShopUtils.parseAmount(cart.getTotalPrice().getAmount());
                } catch (Exception e) {

                }
            }

            // tmp1 collects product ids, tmp2 titles, tmp6 handles and tmp3 prices.
            List<String> tmp1 = new ArrayList<>();
            List<String> tmp2 = new ArrayList<>();
            List<String> tmp6 = new ArrayList<>();
            List<Double> tmp3 = new ArrayList<>();

            Iterator productIterator = androidx.constraintlayout.motion.widget.b_2.b(BelritoApplication.instance);
            while (productIterator.hasNext()) {
                String ref = (String) productIterator.next();
                // Each yielded string is resolved to its product; strings with no matching product
                // add nothing to any list.
                Product p = analytics.LocalDataStore.findProductByVariantUniqueId(ref);

                if (p != null) {
                    if (!tmp1.contains(p.getId())) {
                        tmp1.add(p.getId());
                    }

                    if (!TextUtils.isEmpty(p.getTitle())) {
                        if (!tmp2.contains(p.getTitle())) {
                            tmp2.add(p.getTitle());
                        }
                    }

                    if (!TextUtils.isEmpty(p.getHandle())) {
                        if (!tmp6.contains(p.getHandle())) {
                            tmp6.add(p.getHandle());
                        }
                    }

                    // Prices are appended once per resolved string with no duplicate check, and a
                    // missing price counts as 0.0. So with two variants of one product, productIds
                    // has one entry but productPrices has two.
                    if (p.getPrice() != null) {
                        tmp3.add(p.getPrice());
                    } else {
                        tmp3.add(0.0);
                    }
                }
            }

            productIds = tmp1;
            productTitles = tmp2;
            productHandles = tmp6;
            productPrices = tmp3;
            // This counts distinct product ids, not cart lines or units.
            productCount = productIds.size();

            List<String> tmp4 = new ArrayList<>();
            List<String> tmp5 = new ArrayList<>();
            List<Double> tmp7 = new ArrayList<>();

            // A fresh iterator from the same source is needed because the first one is exhausted.
            Iterator variantIterator = androidx.constraintlayout.motion.widget.b_2.b(BelritoApplication.instance);
            while (variantIterator.hasNext()) {
                String ref = (String) variantIterator.next();
                // Here each ref is treated as a variant unique id; unresolved refs are skipped
                // entirely.
                CartItem item = analytics.LocalDataStore.findVariantByUniqueId(Realm.getDefaultInstance(), ref);

                if (item != null) {

                    if (!TextUtils.isEmpty(ref)) {
                        if (!tmp4.contains(ref)) {
                            tmp4.add(ref);
                        }
                    }

                    // Titles are added without deduplication and may be null, so variantTitles can
                    // be longer than variantIds.
                    tmp5.add(item.getTitle());

                    // A null price is skipped rather than zero-filled, so variantPrices is not
                    // index-aligned with the other variant lists.
                    if (item.getPrice() != null) {
                        tmp7.add(item.getPrice());
                    }
                }
            }

            variantIds = tmp4;
            variantTitles = tmp5;
            variantPrices = tmp7;
            variantCount = variantIds.size();

            // Sums the quantity of every line item, e.g. lines of 2 and 3 give 5; a cart with no
            // lines gives 0.
            int cartItemCount = 0;
            Iterator lineIterator = CartLines.iterator(cart);
            while (lineIterator.hasNext())
            {
                cartItemCount+=((ShopifyModels.LineItemEdge) lineIterator.next()).getNode().getQuantity().intValue();
            }

            totalCartItemsCount = cartItemCount;

            currency = cart.getCurrencyCode().toString();
        }
    }
}
