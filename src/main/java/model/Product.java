/*
 * Stores a product as a Realm row keyed by id and offers read-only views of it under several
 * names. Many getters are aliases over one field, so a write through any setter shows in all of
 * them. The price methods all depend on isOnSale, which needs both price and compareAtPrice, with
 * a strictly higher compare-at amount. Text prices go through formatAmount, while the raw and
 * Double views return the stored amounts unconverted.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A shop product as the app keeps it: its texts, prices (amounts in the shop currency), images,
 * variants and their option types, tags, collections and metafields, and the customer's
 * favourite mark. Stored as "Item".
 */
@RealmClass(name = "Item")
public class Product extends RealmObject {

    /**
     * Realm primary key: one stored Item per id. getProductId returns the same value.
     */
    @PrimaryKey
    private String id;
    private String title;
    // The description as the shop writes it (HTML); translation writes its own in its place.
    private String description;
    private String handle;
    private String vendor;
    private String productType;
    private String onlineStoreUrl;
    private String shareUrl;
    private String imageUrl;
    private RealmList<Upload> images;
    // Photos, videos and 3D models of the product page, in the shop's order.
    private RealmList<com.belrito.base.model.Media> mediaList;
    // The selling price, and the price before a sale when there is one.
    private Double price;
    private Double compareAtPrice;
    private String currencyCode;
    /**
     * Boxed, so a product without a reported inventory holds null rather than 0.
     */
    private Integer totalInventory;
    /**
     * Primitive booleans read false until set, which isInBasket treats as not sellable unless
     * alwaysAvailable is set.
     */
    private boolean availableForSale;
    // Sold even when out of stock.
    private boolean alwaysAvailable;
    private RealmList<CartItem> variants;
    private RealmList<VariantType> variantTypes;
    /**
     * categories, collections and tags hold plain strings; Realm stores them as values, not as
     * links to other rows.
     */
    private RealmList<String> categories;
    private RealmList<String> collections;
    private RealmList<String> tags;
    private RealmList<Metafield> metafields;
    /**
     * isFavourite, isFavorite and getIsFavourite all read this same field.
     */
    private boolean isFavourite;
    // Spelled as the favourites query names it.
    private int favoriteSequnce;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The id other records refer to this product by.
     */
    public String getProductId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The product name, as the translation helpers read and write it: the title.
     */
    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Same field as getDescription, so a setDescription call changes both.
     */
    public String getHtmlDescription() {
        return description;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getOnlineStoreUrl() {
        return onlineStoreUrl;
    }

    public void setOnlineStoreUrl(String onlineStoreUrl) {
        this.onlineStoreUrl = onlineStoreUrl;
    }

    /**
     * The product page in the web shop.
     */
    public String getUrl() {
        return onlineStoreUrl;
    }

    /**
     * getUrl and getWebUrl both read onlineStoreUrl.
     */
    public String getWebUrl() {
        return onlineStoreUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public RealmList<Upload> getImages() {
        return images;
    }

    public void setImages(RealmList<Upload> images) {
        this.images = images;
    }

    public RealmList<com.belrito.base.model.Media> getMediaList() {
        return mediaList;
    }

    public void setMediaList(RealmList<com.belrito.base.model.Media> mediaList) {
        this.mediaList = mediaList;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getCompareAtPrice() {
        return compareAtPrice;
    }

    public void setCompareAtPrice(Double compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    /**
     * getPriceAmount and getCompareAtPriceAmount return the stored Doubles without conversion,
     * null included.
     */
    public Double getPriceAmount() {
        return price;
    }

    public Double getCompareAtPriceAmount() {
        return compareAtPrice;
    }

    /**
     * The price as a plain number; an unknown price counts as 0.
     */
    public double getPriceValue() {
        // A null price yields 0.0 instead of throwing on unboxing.
        return price != null ? price : 0.0;
    }

    /**
     * The price the customer pays.
     */
    public Double getDisplayPrice() {
        // Unlike getPriceText, returns the stored amount with no conversion or formatting.
        return price;
    }

    /**
     * The compare-at amount as text, or null when there is none.
     */
    public String getComparePrice() {
        // Gives the compare-at amount even when it is not above the price. With price 100 and
        // compareAt 100 this returns "100.0", while getCompareAtPriceText returns null.
        return compareAtPrice != null ? String.valueOf(compareAtPrice) : null;
    }

    public String getPriceText() {
        // A null price gives null text, because formatAmount never formats a missing amount.
        return formatAmount(price);
    }

    /**
     * The price before the sale, only when it is higher than the price; otherwise null.
     */
    public String getCompareAtPriceText() {
        return isOnSale() ? formatAmount(compareAtPrice) : null;
    }

    /**
     * The sale price as text while the product is on sale, otherwise null.
     */
    public String getSalePrice() {
        // Unformatted, through String.valueOf: price 80 against compareAt 100 gives "80.0",
        // whereas getPriceText converts and formats.
        return isOnSale() ? String.valueOf(price) : null;
    }

    /**
     * The regular price: the compare-at price during a sale, otherwise the price.
     */
    public Double getPriceAsDouble() {
        // Price 80 with compareAt 100 returns 100; price 100 with compareAt 90 is no sale and
        // returns 100. isOnSale has already shown that compareAtPrice is not null here.
        if (isOnSale()) {
            return compareAtPrice;
        }
        // A null price falls back to 0.0, as it does in getSalePriceAsDouble.
        return price != null ? price : 0.0;
    }

    /**
     * The price during a sale; without a sale, the price itself.
     */
    public Double getSalePriceAsDouble() {
        // Never null; the same value as getPriceValue, boxed.
        return price != null ? price : 0.0;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Alias of getCurrencyCode over the same field.
     */
    public String getCurrency() {
        return currencyCode;
    }

    public Integer getTotalInventory() {
        return totalInventory;
    }

    public void setTotalInventory(Integer totalInventory) {
        this.totalInventory = totalInventory;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public void setAvailableForSale(boolean availableForSale) {
        this.availableForSale = availableForSale;
    }

    /**
     * Reads availableForSale only; isInBasket also counts alwaysAvailable.
     */
    public boolean isAvailable() {
        return availableForSale;
    }

    public RealmList<CartItem> getVariants() {
        return variants;
    }

    public void setVariants(RealmList<CartItem> variants) {
        this.variants = variants;
    }

    /**
     * The variants, as the translation helpers walk them.
     */
    public RealmList<CartItem> getCartItems() {
        // The same list object as getVariants, not a copy, so edits made while walking it change
        // the stored variants.
        return variants;
    }

    public RealmList<VariantType> getVariantTypes() {
        return variantTypes;
    }

    public void setVariantTypes(RealmList<VariantType> variantTypes) {
        this.variantTypes = variantTypes;
    }

    public RealmList<String> getCategories() {
        return categories;
    }

    public void setCategories(RealmList<String> categories) {
        this.categories = categories;
    }

    public RealmList<String> getCollections() {
        return collections;
    }

    public void setCollections(RealmList<String> collections) {
        this.collections = collections;
    }

    public RealmList<String> getTags() {
        return tags;
    }

    public void setTags(RealmList<String> tags) {
        this.tags = tags;
    }

    /**
     * The tags joined with commas, "" when there are none.
     */
    public String getTagsString() {
        // A null list gives "", the same as an empty one.
        if (tags == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String tag : tags) {
            // A comma goes in only once the builder holds text. ["a","b"] gives "a,b", but
            // ["","b"] gives "b", because the empty first tag leaves the builder empty.
            if (builder.length() > 0) {
                builder.append(',');
            }
            // StringBuilder appends a null tag as the four letters null.
            builder.append(tag);
        }
        return builder.toString();
    }

    public RealmList<Metafield> getMetafields() {
        return metafields;
    }

    public void setMetafields(RealmList<Metafield> metafields) {
        this.metafields = metafields;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public boolean isFavorite() {
        return isFavourite;
    }

    public boolean getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getFavoriteSequence() {
        // Reads favoriteSequnce, which only setFavouriteState writes.
        return favoriteSequnce;
    }

    /**
     * Carries the favourite mark and its position over from the stored copy of the product.
     */
    public void setFavouriteState(boolean isFavourite, int favoriteSequence) {
        // setIsFavourite can change the mark alone, but the position changes only here.
        this.isFavourite = isFavourite;
        this.favoriteSequnce = favoriteSequence;
    }

    private boolean isOnSale() {
        // Needs both amounts and a strictly higher compare-at amount; equal amounts, or a missing
        // one, count as no sale.
        return price != null && compareAtPrice != null && compareAtPrice > price;
    }

    // Formats an amount as the lists do: converted into the app's own currency when it has one.
    private String formatAmount(Double amount) {
        // A null amount returns null before either helper runs. Otherwise the amount is converted
        // first, then formatted.
        return amount == null ? null : analytics.ShopUtils.formatMoney(analytics.ShopUtils.convertAmount(amount));
    }

    /**
     * Whether the product can go in the basket: it is for sale, or sold even when out of stock.
     */
    public boolean isInBasket() {
        // Either flag is enough: a product not for sale but always available gives true, and both
        // false gives false.
        return availableForSale || alwaysAvailable;
    }

    public boolean isAlwaysAvailable() {
        return alwaysAvailable;
    }

    public void setAlwaysAvailable(boolean alwaysAvailable) {
        this.alwaysAvailable = alwaysAvailable;
    }
}
