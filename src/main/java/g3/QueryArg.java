/*
 * Writes a collection lookup into a GraphQL list query: the collection field, its id argument as a
 * quoted string, and a products selection of fixed size that uses the page fragment.
 */
package g3;

import app.annotation.GraphQLWriter;
import app.shopify.GraphQlFragment;
import storefront.ShopifyModels;

/**
 * The query of the basket's featured products row: the first products of one collection, by the
 * collection's id.
 */
public final class QueryArg implements ShopifyModels.ListWriter {
    // How many products the row asks for.
    private static final int PRODUCT_COUNT = 10;

    public final String collectionId;

    public QueryArg(String collectionId) {
        this.collectionId = collectionId;
    }

    // collection(id:"..."){id,products(first:10){pageInfo{...},edges{cursor,node{...}}}}
    @Override
    public void define(ShopifyModels.ListQueryBuilder query) {
        // The field name, the argument and the opening brace are written by hand in this order;
        // the closing brace after products balances the one opened here.
        query.startField("collection");
        query.builder.append("(id:");
        // The id goes through appendQuotedString rather than being appended raw.
        GraphQLWriter.appendQuotedString(query.builder, collectionId);
        query.builder.append(')');
        query.builder.append('{');
        ShopifyModels.CollectionQuery collection = new ShopifyModels.CollectionQuery(query.builder);
        collection.products(arguments -> arguments.writeIntArg(PRODUCT_COUNT), GraphQlFragment.pageFragment);
        query.builder.append('}');
    }
}
