package app.shopify;

import app.annotation.GraphQLWriter;
import storefront.ShopifyModels;

/**
 * Writes a node lookup by id with an inline Collection fragment that contains a page of products.
 */
public final class CollectionProductsFragment implements ShopifyModels.ListWriter {
    public final String id;
    public final int first;
    public final String cursor;
    public final boolean withDetails;
    public final ShopifyModels.SortInput filters;

    public CollectionProductsFragment(String id, int first, String cursor, boolean withDetails, ShopifyModels.SortInput filters) {
        this.id = id;
        this.first = first;
        this.cursor = cursor;
        this.withDetails = withDetails;
        this.filters = filters;
    }

    @Override
    public final void writeNode(ShopifyModels.ListQueryBuilder list) {
        String id = this.id;
        int first = this.first;
        String cursor = this.cursor;
        // The withDetails field is passed on as the boolean argument under the name isDiscount.
        boolean isDiscount = this.withDetails;
        ShopifyModels.SortInput filters = this.filters;
        list.addField("node");
        list.out.append("(id:");
        GraphQLWriter.appendQuoted(list.out, id);
        list.out.append(')');
        list.out.append('{');
        StringBuilder sb0 = list.out;
        ShopifyModels.BlogBuilder collectionCollectionBuilder = new ShopifyModels.BlogBuilder(sb0);
        // Every following field applies only when the node is a Collection.
        collectionCollectionBuilder.onType("Collection");
        ShopifyModels.ProductsQuery collectionProductsProductsQuery = new ShopifyModels.ProductsQuery(sb0);
        GraphQlFragment productFragment = GraphQlFragment.filtersFragment;
        collectionProductsProductsQuery.addField("products");
        ShopifyModels.ProductsQuery.ProductsArgsBuilder collectionProductsProductsArgsBuilder = collectionProductsProductsQuery.new ProductsArgsBuilder(sb0);
        // The argument order is page size, cursor, boolean, then sort.
        collectionProductsProductsArgsBuilder.writeIntArg(first);
        collectionProductsProductsArgsBuilder.writeStringArg(cursor);
        collectionProductsProductsArgsBuilder.writeBoolArg(isDiscount);
        collectionProductsProductsArgsBuilder.writeSortArg(filters);
        // The closing parenthesis is written only when the argument builder wrote at least one
        // argument, which keeps the parentheses balanced.
        if(!collectionProductsProductsArgsBuilder.noArgs) {
            collectionProductsProductsArgsBuilder.out.append(')');
        }
        sb0.append('{');
        ShopifyModels.ProductNodeBuilder collectionProductsProductProductNodeBuilder = new ShopifyModels.ProductNodeBuilder(sb0);
        // The product fields come from the shared filtersFragment and not from this class.
        productFragment.writeFragment(collectionProductsProductProductNodeBuilder);
        // Closes the products selection and the Collection fragment; the append below closes node.
        sb0.append('}').append('}');
        list.out.append('}');
    }
}
