/*
 * Realm record of display and list options, keyed by id. The button colours are hex strings with
 * defaults in the field initializers, so a new object has colours before any setter runs. The list
 * and basket switches are plain booleans that start false, except stockLabelEnabled, which is a
 * Boolean and starts null. On a managed object, every setter must run inside a Realm write
 * transaction.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The look and list options of the app: its font family, button colours, and which extras
 * product lists and the basket offer. One record, kept under the app's id; button colours the
 * backend does not give are the defaults used without a record.
 */
public class AppSettings extends RealmObject {

    /**
     * Primary key: at most one stored record per id. Realm refuses a change to it once the object
     * is managed, so setId must come before the object is stored.
     */
    @PrimaryKey
    private String id;
    private String fontFamily;
    /**
     * The colours use the #RRGGBB form, but the setters accept any string without checking it.
     */
    private String primaryButtonColor = "#29D093";
    private String primaryButtonTextColor = "#FFFFFF";
    private String accentButtonColor = "#F74962";
    private String accentButtonTextColor = "#FFFFFF";
    private boolean quickSortEnabled;
    /**
     * Unlike its neighbours it can hold null, meaning never set, and isStockLabelEnabled returns
     * that null as is.
     */
    private Boolean stockLabelEnabled;
    private boolean vendorVisible;
    private boolean quickAddToCartEnabled;
    private boolean instantCartEnabled;

    public void setId(String id) {
        this.id = id;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getPrimaryButtonColor() {
        return primaryButtonColor;
    }

    public void setPrimaryButtonColor(String primaryButtonColor) {
        this.primaryButtonColor = primaryButtonColor;
    }

    public String getPrimaryButtonTextColor() {
        return primaryButtonTextColor;
    }

    public void setPrimaryButtonTextColor(String primaryButtonTextColor) {
        this.primaryButtonTextColor = primaryButtonTextColor;
    }

    public String getAccentButtonColor() {
        return accentButtonColor;
    }

    public void setAccentButtonColor(String accentButtonColor) {
        this.accentButtonColor = accentButtonColor;
    }

    public String getAccentButtonTextColor() {
        return accentButtonTextColor;
    }

    public void setAccentButtonTextColor(String accentButtonTextColor) {
        this.accentButtonTextColor = accentButtonTextColor;
    }

    public boolean isQuickSortEnabled() {
        return quickSortEnabled;
    }

    public void setQuickSortEnabled(boolean quickSortEnabled) {
        this.quickSortEnabled = quickSortEnabled;
    }

    /**
     * Boxed return: unboxing it without a null check throws NullPointerException when the value
     * was never set.
     */
    public Boolean isStockLabelEnabled() {
        return stockLabelEnabled;
    }

    public void setStockLabelEnabled(Boolean stockLabelEnabled) {
        this.stockLabelEnabled = stockLabelEnabled;
    }

    public boolean isVendorVisible() {
        return vendorVisible;
    }

    public void setVendorVisible(boolean vendorVisible) {
        this.vendorVisible = vendorVisible;
    }

    public boolean isQuickAddToCartEnabled() {
        return quickAddToCartEnabled;
    }

    public void setQuickAddToCartEnabled(boolean quickAddToCartEnabled) {
        this.quickAddToCartEnabled = quickAddToCartEnabled;
    }

    public boolean isInstantCartEnabled() {
        return instantCartEnabled;
    }

    public void setInstantCartEnabled(boolean instantCartEnabled) {
        this.instantCartEnabled = instantCartEnabled;
    }
}
