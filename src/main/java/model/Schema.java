package model;

/**
 * Holder of the checkout's value types.
 */
public class Schema {

    /**
     * A shipping option the checkout screens pass to their alerts.
     */
    public static class ShippingOption {
    }
}
