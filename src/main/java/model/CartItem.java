/*
 * Stores one product variant as a Realm record keyed by its id. Many getters are aliases that
 * return the same field under another name, so the variant id, basket key, product id, title,
 * currency and option list can each be read in more than one way, and changing a field changes
 * every alias. Prices are boxed and may be null, and getPriceValue and getPriceAmount turn them
 * into the numbers callers use.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product variant, as the basket and the product screens use it: its ids, titles, price and
 * chosen option values.
 */
public class CartItem extends RealmObject {

    /**
     * Realm allows only one CartItem per id.
     */
    @PrimaryKey
    private String id;
    /**
     * A second id for the variant, returned by getKey as its basket key; nothing here ties it to
     * id.
     */
    private String shopifyVariantUniqueId;
    private String title;
    private String description;
    private String productId;
    private String productTitle;
    /**
     * Boxed so that an unknown price can be stored as null rather than 0.
     */
    private Double price;
    /**
     * Null when the variant is not on sale; see getPriceAmount.
     */
    private Double salePrice;
    private String currencyCode;
    private boolean availableForSale;
    private boolean customizable;
    /**
     * Boxed so that null, an unknown count, differs from 0, meaning none left.
     */
    private Integer quantityAvailable;
    private String stockMessage;
    private RealmList<AttributeModel> attributes;
    // The product's handle, and the variant's images (the product's when it has none).
    private String handle;
    private RealmList<Upload> images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVariantId() {
        return id;
    }

    public String getShopifyVariantUniqueId() {
        return shopifyVariantUniqueId;
    }

    public void setShopifyVariantUniqueId(String shopifyVariantUniqueId) {
        this.shopifyVariantUniqueId = shopifyVariantUniqueId;
    }

    /**
     * The basket key of this variant.
     */
    public String getKey() {
        return shopifyVariantUniqueId;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public RealmList<Upload> getImages() {
        return images;
    }

    public void setImages(RealmList<Upload> images) {
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVariantTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getParentProductId() {
        return productId;
    }

    public String productId() {
        return productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrency() {
        return currencyCode;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public void setAvailableForSale(boolean availableForSale) {
        this.availableForSale = availableForSale;
    }

    public boolean isCustomizable() {
        return customizable;
    }

    public void setCustomizable(boolean customizable) {
        this.customizable = customizable;
    }

    /**
     * The option values of the variant, such as colour and size.
     */
    public RealmList<AttributeModel> getAttributes() {
        return attributes;
    }

    public void setAttributes(RealmList<AttributeModel> attributes) {
        this.attributes = attributes;
    }

    /**
     * Returns the whole attributes list, not only the entries whose selected flag is set.
     */
    public RealmList<AttributeModel> getSelectedOptions() {
        return attributes;
    }

    public RealmList<AttributeModel> attributes() {
        return attributes;
    }

    /**
     * The price as a plain number; an unknown price counts as 0.
     */
    public double getPriceValue() {
        // Example: a null price gives 0.0 and a price of 12.5 gives 12.5; the Double is unboxed
        // only when it is not null, which avoids a NullPointerException.
        return price != null ? price : 0.0;
    }

    /**
     * The amount paid for one: the sale price when the variant is on sale.
     */
    public Double getPriceAmount() {
        // Example: price 20.0 and sale price 15.0 give 15.0; with no sale price it gives 20.0, and
        // with neither it gives null, so callers must still check for null. A sale price is used
        // whenever it is set, even if it is not below price.
        return salePrice != null ? salePrice : price;
    }

    /**
     * How many can still be bought; null when the shop does not tell.
     */
    public Integer getQuantityAvailable() {
        return quantityAvailable;
    }

    public void setQuantityAvailable(Integer quantityAvailable) {
        this.quantityAvailable = quantityAvailable;
    }

    /**
     * A note on the stock shown with the variant, such as "Only 2 left".
     */
    public String getStockMessage() {
        return stockMessage;
    }

    public void setStockMessage(String stockMessage) {
        this.stockMessage = stockMessage;
    }
}
