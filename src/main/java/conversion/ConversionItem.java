/*
 * Immutable record of one line for conversion tracking. Every field is a public final set once by
 * the constructor, and since all are object types, any of them may be null.
 */
package conversion;

/**
 * One ordered line as the shop's event tracker records a conversion: the variant's name, the
 * product id, how many, the prices and the currency.
 */
public final class ConversionItem {
    public final String variant;
    public final String id;
    public final Integer quantity;
    /**
     * The price is a Number, so callers can pass an Integer or a Double as they have it, while the
     * discounted price must be a Double.
     */
    public final Number price;
    public final Double discountedPrice;
    public final String currency;
    public final String supplierId;

    public ConversionItem(String variant, String id, Integer quantity, Number price, Double discountedPrice,
                          String currency, String supplierId) {
        this.variant = variant;
        this.id = id;
        this.quantity = quantity;
        this.price = price;
        this.discountedPrice = discountedPrice;
        this.currency = currency;
        this.supplierId = supplierId;
    }
}
