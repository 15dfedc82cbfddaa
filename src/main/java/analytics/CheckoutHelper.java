package analytics;

/**
 * Constants of the checkout screens.
 */
public final class CheckoutHelper {

    /**
     * Request code of the web checkout started from the basket.
     */
    public static final int REQUEST_CODE = 300;
}
