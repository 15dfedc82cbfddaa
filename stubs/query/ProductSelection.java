// Stands for the Storefront GraphQL client: the selection of a product's collections field.
package query;

import storefront.ShopifyModels;

public final class ProductSelection implements ShopifyModels.CollectionConnectionDefinition {

    // Each collection's id, handle and title.
    public static final ProductSelection DEFAULT = new ProductSelection();

    @Override
    public void define(ShopifyModels.CollectionConnectionQuery query) {
        query.startField("edges");
        query.builder.append('{');
        query.builder.append("node");
        query.builder.append('{');
        ShopifyModels.CollectionQuery collection = new ShopifyModels.CollectionQuery(query.builder);
        collection.startField("handle");
        collection.startField("title");
        query.builder.append('}');
        query.builder.append('}');
    }
}
