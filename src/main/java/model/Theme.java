/*
 * Stores the theme settings as one Realm record with plain getters and setters and no logic. The
 * menu type, variant selector, image ratio and stock display are kept as free text. The boolean
 * options read false until set. productPageConfig links a DetailTab record, the same type that
 * ShopInfo keeps for its product page tabs. On a stored record, setters must run inside a Realm
 * write transaction.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The app's theme settings, kept under the app's id: the theme name, the menu type (drawer or tab
 * bar), how variants are picked, how product images are framed, and the product page options.
 */
public class Theme extends RealmObject {

    /**
     * Unique among stored themes. It cannot be changed once the theme is stored.
     */
    @PrimaryKey
    private String id;
    private String name;
    private String menuType;
    private String variantSelectorType;
    private String imageRatio;
    private String stockDisplaySetting;
    /**
     * Plain booleans that read false until set. A new theme therefore has its quantity not hidden,
     * and its tabs and recommended products off.
     */
    private boolean quantityHidden;
    private boolean tabsEnabled;
    private boolean recommendedProductsEnabled;
    /**
     * A linked record, null when the theme has no product page configuration.
     */
    private DetailTab productPageConfig;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getVariantSelectorType() {
        return variantSelectorType;
    }

    public void setVariantSelectorType(String variantSelectorType) {
        this.variantSelectorType = variantSelectorType;
    }

    public String getImageRatio() {
        return imageRatio;
    }

    public void setImageRatio(String imageRatio) {
        this.imageRatio = imageRatio;
    }

    public String getStockDisplaySetting() {
        return stockDisplaySetting;
    }

    public void setStockDisplaySetting(String stockDisplaySetting) {
        this.stockDisplaySetting = stockDisplaySetting;
    }

    public boolean isQuantityHidden() {
        return quantityHidden;
    }

    public void setQuantityHidden(boolean quantityHidden) {
        this.quantityHidden = quantityHidden;
    }

    public boolean isTabsEnabled() {
        return tabsEnabled;
    }

    public void setTabsEnabled(boolean tabsEnabled) {
        this.tabsEnabled = tabsEnabled;
    }

    public boolean isRecommendedProductsEnabled() {
        return recommendedProductsEnabled;
    }

    public void setRecommendedProductsEnabled(boolean recommendedProductsEnabled) {
        this.recommendedProductsEnabled = recommendedProductsEnabled;
    }

    public DetailTab getProductPageConfig() {
        return productPageConfig;
    }

    public void setProductPageConfig(DetailTab productPageConfig) {
        this.productPageConfig = productPageConfig;
    }
}
