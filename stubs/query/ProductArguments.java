// Stands for the Storefront GraphQL client: the arguments of a product's collections field.
package query;

import storefront.ShopifyModels;

public final class ProductArguments implements ShopifyModels.CollectionsArgumentsDefinition {

    // The first 250 collections, the most a page can hold.
    public static final ProductArguments DEFAULT = new ProductArguments(250);

    public final int first;

    public ProductArguments(int first) {
        this.first = first;
    }

    @Override
    public void define(ShopifyModels.CollectionsArguments arguments) {
        arguments.first(this.first);
    }
}
