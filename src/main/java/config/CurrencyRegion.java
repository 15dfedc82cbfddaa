/*
 * Read-only holder of a currency and its countries; each country is an object carrying a code
 * rather than a plain string.
 */
package config;

import java.util.List;

/**
 * A region of the app's multi-currency settings: customers in any of its countries start with its
 * currency.
 */
public class CurrencyRegion {
    private String currency;
    private List<Country> countries;

    public String getCurrency() {
        return currency;
    }

    public List<Country> getCountries() {
        // This is null when the parsed data had no countries, since nothing gives the field a
        // default.
        return countries;
    }

    /**
     * A country of a region, by its ISO code.
     */
    public static class Country {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
