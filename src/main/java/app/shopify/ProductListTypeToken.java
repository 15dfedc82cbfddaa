package app.shopify;

import java.util.ArrayList;

import model.SortOption;
import reflection.GenericTypeHolder;

/**
 * Captures the generic type ArrayList<SortOption> so it survives type erasure for deserialization.
 */
public class ProductListTypeToken extends GenericTypeHolder<ArrayList<SortOption>> {
    public ProductListTypeToken(final StartupManager manager) {
    }
}
