/*
 * A plain holder with two public fields and no logic. Unlike ProductOptions, it is not
 * Serializable.
 */
package model;

import storefront.ShopifyModels;

/**
 * Options for a variant request: the collection sort key of the products and whether the
 * nearest variant to the selected options is picked.
 */
public class ProductSelectedOptionFilter {

    public ShopifyModels.CollectionSortKeys a;
    public boolean h;
}
