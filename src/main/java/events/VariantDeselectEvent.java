package events;

/**
 * Posted when the variant choice on the product screen is cleared.
 */
public class VariantDeselectEvent {
}
