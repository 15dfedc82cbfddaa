package h9;

/**
 * Asks the product list to open the detail screen of its product.
 */
public class ProductDetailEvent {
}
