/*
 * Keeps the shop's settings as one Realm record keyed by id, with plain getters and setters. Some
 * aliases read the same fields under other names: storeId reads id, and getShopDomain and
 * getUsername read domain. getCurrencySymbol derives a display symbol from the stored currency
 * code. isLoggedIn reads a session flag from the application object, not from the record. Setters
 * on a stored record must run inside a Realm write transaction.
 */
package model;

import java.util.Currency;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The shop's record, stored from the shop config at start: its id, domain, currency and the
 * currencies it sells in, its money format, its languages, whether sold-out products are shown with
 * a label, and the tab layout of the product page (the theme config's).
 */
public class ShopInfo extends RealmObject {

    /**
     * Unique among stored shop records. It cannot be changed once the record is stored.
     */
    @PrimaryKey
    private String id;
    private String domain;
    private String currencyCode;
    /**
     * Plain currency codes, kept separately from the shop's own currencyCode.
     */
    private RealmList<String> enabledCurrencies;
    private String moneyFormat;
    /**
     * Boxed, so null marks an unset choice. isSoldOutShown returns that null unchanged.
     */
    private Boolean soldOutShown;
    private RealmList<StoreLanguage> languages;
    private DetailTab detailTabConfig;
    private String themeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The id of the shop's app in the backend.
     */
    public String storeId() {
        return id;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getShopDomain() {
        return domain;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public RealmList<String> getEnabledCurrencies() {
        return enabledCurrencies;
    }

    public void setEnabledCurrencies(RealmList<String> enabledCurrencies) {
        this.enabledCurrencies = enabledCurrencies;
    }

    public String getMoneyFormat() {
        return moneyFormat;
    }

    public void setMoneyFormat(String moneyFormat) {
        this.moneyFormat = moneyFormat;
    }

    public Boolean isSoldOutShown() {
        return soldOutShown;
    }

    public void setSoldOutShown(Boolean soldOutShown) {
        this.soldOutShown = soldOutShown;
    }

    /**
     * The languages the shop publishes in.
     */
    public RealmList<StoreLanguage> De() {
        // Returns the stored list itself, not a copy. setLanguages replaces the whole list.
        return languages;
    }

    public void setLanguages(RealmList<StoreLanguage> languages) {
        this.languages = languages;
    }

    public DetailTab getDetailTabConfig() {
        return detailTabConfig;
    }

    public void setDetailTabConfig(DetailTab detailTabConfig) {
        this.detailTabConfig = detailTabConfig;
    }

    /**
     * The name of the app's theme ("theme5" ...).
     */
    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    /**
     * The symbol of the shop currency, such as "$" or "€"; the code itself when it has none.
     */
    public String getCurrencySymbol() {
        // Currency.getInstance throws a NullPointerException on null, so a missing code returns an
        // empty string before the lookup runs.
        if (currencyCode == null) {
            return "";
        }
        try {
            // The symbol follows the device's default locale. For example, "USD" gives "$" under a
            // US English locale, but the same code may show as letters in another locale.
            return Currency.getInstance(currencyCode).getSymbol();
        } catch (IllegalArgumentException e) {
            // getInstance throws for any code that is not an ISO 4217 currency code; in that case
            // the code text is shown as it is.
            return currencyCode;
        }
    }

    /**
     * Whether a customer is signed in to the shop in this session.
     */
    public boolean isLoggedIn() {
        // Read on every call from a static field of the application object, not from the record.
        // The value is never stored and follows the current session.
        return com.belrito.BelritoApplication.instance.loggedIn;
    }

    /**
     * The name the shop goes by at outside services such as translation: its domain.
     */
    public String getUsername() {
        // Returns the same field as getDomain and getShopDomain, so changing the domain also
        // changes this name.
        return domain;
    }
}
