/*
 * Writes a node lookup by collection id into a list query and, through an inline Collection
 * fragment, requests the collection's products. ProductsQueryWriter builds the product selection
 * from the given list, cursor and options, and the shared filters fragment is added to it.
 */
package app.shopify;

import app.annotation.GraphQLWriter;
import java.util.ArrayList;
import model.ProductOptions;
import storefront.ShopifyModels;

public final class CollectionNodeQuery implements ShopifyModels.ListWriter {
    public final String collectionId;
    public final ArrayList products;
    public final Object cursor;
    public final ProductOptions options;

    @Override
    public void define(ShopifyModels.ListQueryBuilder listQueryBuilder) {
        String collectionId = this.collectionId;
        ArrayList products = this.products;
        // The cursor is stored as Object and cast back to String here; a null cursor passes
        // through unchanged.
        String cursor = (String)this.cursor;
        ProductOptions options = this.options;
        listQueryBuilder.startField("node");
        listQueryBuilder.builder.append("(id:");
        GraphQLWriter.appendQuotedString(listQueryBuilder.builder, collectionId);
        listQueryBuilder.builder.append(')');
        listQueryBuilder.builder.append('{');
        StringBuilder sb = listQueryBuilder.builder;
        ShopifyModels.NodeQuery nodeQuery = new ShopifyModels.NodeQuery(sb);
        // node returns an interface, so collection fields can only be selected after narrowing the
        // type with an inline fragment.
        nodeQuery.startInlineFragment("Collection");
        ShopifyModels.CollectionQuery collectionQuery = new ShopifyModels.CollectionQuery(sb);
        collectionQuery.products(new ProductsQueryWriter(products, cursor, options), GraphQlFragment.filtersFragment);
        // Closes the Collection fragment; the next brace closes the node selection.
        sb.append('}');
        listQueryBuilder.builder.append('}');
    }

    public CollectionNodeQuery(String collectionId, ArrayList products, String after, ProductOptions filters) {
        this.collectionId = collectionId;
        this.products = products;
        this.cursor = after;
        this.options = filters;
    }
}
