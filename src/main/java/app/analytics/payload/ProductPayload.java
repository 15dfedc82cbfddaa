/*
 * Analytics payload for a product. It is filled from a product record in the constructor and can
 * then be extended through chained calls that set the variant id or title. Each with method
 * mutates the same instance and returns it, so calls can be strung together after construction.
 */
package app.analytics.payload;

import com.google.gson.annotations.SerializedName;

import model.Product;
import model.CartItem;

public class ProductPayload extends BasePayload {
    @SerializedName("product_id")
    private String productId;

    @SerializedName("product_handle")
    private String productHandle;

    @SerializedName("product_title")
    private String productTitle;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("url")
    private String url;

    @SerializedName("vendor")
    private String vendor;

    @SerializedName("variant_id")
    private String variantId;

    @SerializedName("variant_title")
    private String variantTitle;

    /**
     * The zero default is always overwritten by the constructor with the product's value; the same
     * holds for compareAtPrice.
     */
    @SerializedName("price")
    private Double price = 0d;

    @SerializedName("compare_at_price")
    private Double compareAtPrice = 0d;

    @SerializedName("currency")
    private String currency;

    public ProductPayload(Product product)
    {

            this.url = product.getWebUrl();
            this.imageUrl = product.getImageUrl();
            this.productTitle = product.getTitle();
            this.vendor = product.getVendor();
            this.productId = product.getId();
            this.price = product.getPrice();
            this.compareAtPrice = product.getCompareAtPrice();
            this.currency = product.getCurrency();
            this.productHandle = product.getHandle();
    }

    public ProductPayload withVariantId(String variantId)
    {
        this.variantId = variantId;
        return this;
    }

    /**
     * Only the variant title is copied; a null item leaves any earlier title unchanged.
     */
    public ProductPayload withVariant(CartItem cartItem)
    {
        if(cartItem != null)
        {
            this.variantTitle = cartItem.getTitle();
        }

        return this;
    }

    /**
     * Unlike withVariant, a null title here overwrites and clears an earlier one.
     */
    public ProductPayload withVariantTitle(String title)
    {
        this.variantTitle = title;

        return this;
    }


}
