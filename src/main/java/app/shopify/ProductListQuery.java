/*
 * Writes the products field of a paged Storefront query into the builder's StringBuilder. The
 * argument list is built from the page size, cursor, sort key and reverse flag. The selection asks
 * for pageInfo and, per edge, its cursor and a node whose fields ProductFieldsWriter writes.
 */
package app.shopify;

import analytics.ShopUtils;
import app.annotation.GraphQLWriter;
import model.ProductOptions;
import storefront.ShopifyModels;

/**
 * Writes one page of the whole shop's product list, in the options' order, from the cursor on
 * (the first page without one), asking back for page info and the products.
 */
public final class ProductListQuery implements ShopifyModels.ListWriter {
    public final ProductOptions options;
    public final String cursor;

    public ProductListQuery(ProductOptions options, String cursor) {
        this.options = options;
        this.cursor = cursor;
    }

    @Override
    public final void define(ShopifyModels.ListQueryBuilder listQueryBuilder) {
        StringBuilder sb = listQueryBuilder.builder;
        listQueryBuilder.startField("products");
        sb.append('(');
        // separator stays empty until something is written and is then a comma, so the list never
        // starts with or doubles a comma; reverse is always written, so the parentheses are never
        // empty. Example: page size 20, no cursor, no sort key, reverse false gives
        // (first:20,reverse:false).
        String separator = "";
        // The page size is the shop's setting; without one the server's default applies.
        Integer first = ShopUtils.getCartItemCount();
        if (first != null) {
            sb.append("first:").append(first);
            separator = ",";
        }
        if (cursor != null) {
            sb.append(separator).append("after:");
            GraphQLWriter.appendQuotedString(sb, cursor);
            separator = ",";
        }
        if (options.sortKey != null) {
            // The sort key is written unquoted through toString, as a GraphQL enum value is; a
            // null key leaves the server's default order.
            sb.append(separator).append("sortKey:").append(options.sortKey.toString());
            separator = ",";
        }
        sb.append(separator).append("reverse:").append(options.reverse);
        sb.append(')');
        sb.append('{');
        sb.append("pageInfo{hasPreviousPage,hasNextPage}");
        // Each edge's cursor is the kind of value the after argument above takes.
        sb.append(",edges{cursor,node{");
        new ProductFieldsWriter().writeProductFields(new ShopifyModels.ProductQuery(sb));
        sb.append("}}");
        sb.append('}');
    }
}
