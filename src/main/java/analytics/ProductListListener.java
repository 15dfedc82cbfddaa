package analytics;

/**
 * Receives a page of products for a product list.
 */
public interface ProductListListener extends VariantSelectionListener {
}
