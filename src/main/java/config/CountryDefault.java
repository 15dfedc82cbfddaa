/*
 * Read-only holder with no setters or constructor arguments; its two fields are filled by Gson
 * through CountryDefaultListType.
 */
package config;

/**
 * A country-specific default of the app's multi-currency settings: customers in this country
 * (ISO code) start with this currency.
 */
public class CountryDefault {
    private String country;
    private String currency;

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }
}
