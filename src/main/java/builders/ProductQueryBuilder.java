/*
 * Writes one GraphQL product field into the list query's buffer, selected by handle, with the
 * product's fields nested inside it.
 */
package builders;

import app.annotation.GraphQLWriter;
import app.shopify.ProductFieldsWriter;
import storefront.ShopifyModels;

/**
 * Writes the query for one product by its handle, answered under "product".
 */
public final class ProductQueryBuilder implements ShopifyModels.ListWriter {
    public final String handle;

    public ProductQueryBuilder(String handle) {
        this.handle = handle;
    }

    @Override
    public final void define(ShopifyModels.ListQueryBuilder listQueryBuilder) {
        StringBuilder sb = listQueryBuilder.builder;
        // For the handle red-shirt the buffer gets product(handle:"red-shirt"){...} after
        // startField, with the handle quoted by appendQuotedString.
        listQueryBuilder.startField("product");
        sb.append("(handle:");
        GraphQLWriter.appendQuotedString(sb, handle);
        sb.append(')');
        sb.append('{');
        // The fields go into the same buffer, between the braces, through a ProductQuery over sb.
        new ProductFieldsWriter().writeProductFields(new ShopifyModels.ProductQuery(sb));
        sb.append('}');
    }
}
