/*
 * Immutable holder of one address, read back through url().
 */
package app.models;

/**
 * The instalment payment note of the product page as it is shown: the page that explains the
 * instalments.
 */
public class InstalmentConfig {

    private final String url;

    public InstalmentConfig(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }
}
