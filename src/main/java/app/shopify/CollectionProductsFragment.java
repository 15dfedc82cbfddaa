/*
 * Writes a node(id:"...") query. On a Collection, it requests one page of the collection's
 * products using page size, cursor, details-flag and sort arguments, and fills each product with
 * the shared filters fragment. All builders share list.builder, so the order of the appended
 * braces defines the nesting.
 */
package app.shopify;

import app.annotation.GraphQLWriter;
import storefront.ShopifyModels;

public final class CollectionProductsFragment implements ShopifyModels.ListWriter {
    public final String id;
    public final int first;
    public final String cursor;
    public final boolean withDetails;
    public final ShopifyModels.CollectionSortKeys filters;

    public CollectionProductsFragment(String id, int first, String cursor, boolean withDetails, ShopifyModels.CollectionSortKeys filters) {
        this.id = id;
        this.first = first;
        this.cursor = cursor;
        this.withDetails = withDetails;
        this.filters = filters;
    }

    @Override
    public final void define(ShopifyModels.ListQueryBuilder list) {
        String id = this.id;
        int first = this.first;
        String cursor = this.cursor;
        boolean isDiscount = this.withDetails;
        ShopifyModels.CollectionSortKeys filters = this.filters;
        list.startField("node");
        list.builder.append("(id:");
        // GraphQLWriter quotes the id, so it is written as a GraphQL string literal inside
        // (id:...).
        GraphQLWriter.appendQuotedString(list.builder, id);
        list.builder.append(')');
        list.builder.append('{');
        StringBuilder sb0 = list.builder;
        ShopifyModels.NodeQuery collectionCollectionBuilder = new ShopifyModels.NodeQuery(sb0);
        collectionCollectionBuilder.startInlineFragment("Collection");
        ShopifyModels.CollectionQuery collectionProductsProductsQuery = new ShopifyModels.CollectionQuery(sb0);
        GraphQlFragment productFragment = GraphQlFragment.filtersFragment;
        collectionProductsProductsQuery.startField("products");
        ShopifyModels.CollectionQuery.ProductsArgsBuilder collectionProductsProductsArgsBuilder = collectionProductsProductsQuery.new ProductsArgsBuilder(sb0);
        // Arguments are written in this order: page size, cursor, the withDetails flag, then the
        // sort keys.
        collectionProductsProductsArgsBuilder.writeIntArg(first);
        collectionProductsProductsArgsBuilder.writeStringArg(cursor);
        collectionProductsProductsArgsBuilder.writeBoolArg(isDiscount);
        collectionProductsProductsArgsBuilder.writeSortArg(filters);
        // The args builder's first flag stays true while no argument has been written, so the
        // closing parenthesis is added only after at least one argument.
        if(!collectionProductsProductsArgsBuilder.first) {
            collectionProductsProductsArgsBuilder.builder.append(')');
        }
        sb0.append('{');
        ShopifyModels.ProductPageQuery collectionProductsProductProductNodeBuilder = new ShopifyModels.ProductPageQuery(sb0);
        // The product selection comes from GraphQlFragment.filtersFragment, written through a
        // ProductPageQuery on the same buffer.
        productFragment.writeFragment(collectionProductsProductProductNodeBuilder);
        // These two braces and the one on the next line close the products, collection and node
        // selections. They must stay balanced with any brace added above.
        sb0.append('}').append('}');
        list.builder.append('}');
    }
}
