/*
 * Writes GraphQL selection text into a query's shared StringBuilder. The two static instances
 * differ only in kind: writeFragment emits a paginated product connection for kind 5 and a
 * connection with a filters block for any other kind, while writeFields ignores kind and writes
 * the order selection. Nested writers such as ProductQuery and OrderQuery are built over the same
 * builder, so their output lands between the braces this code opens and closes.
 */
package app.shopify;

public final class GraphQlFragment implements storefront.ShopifyModels.ProductPageDefinition, storefront.ShopifyModels.CheckoutFieldsDefinition {
    /**
     * Shared instances; kind is final, so one instance can be reused for any number of queries.
     */
    public static final GraphQlFragment pageFragment = new GraphQlFragment(5);
    public static final GraphQlFragment filtersFragment = new GraphQlFragment(6);
    public final int kind;

    public GraphQlFragment(int kind) {
        this.kind = kind;
    }

    /**
     * Every brace appended here must stay paired with its closing one below, because the builder
     * holds plain text and nothing checks the nesting.
     */
    public void writeFragment(storefront.ShopifyModels.ProductPageQuery query) {
        switch (this.kind) {
            case 5: {
                query.startField("pageInfo");
                query.builder.append('{');
                androidx.constraintlayout.core.state.k_2.c(query.builder, "hasPreviousPage", ',', "hasNextPage");
                query.builder.append('}');
                query.startField("edges");
                query.builder.append('{');
                StringBuilder sb = query.builder;
                sb.append("cursor");
                // The node's product fields come from a fresh ProductFieldsWriter writing through
                // a ProductQuery that wraps the same builder, so they appear inside node{...}.
                ProductFieldsWriter productEdgesFactory = new ProductFieldsWriter();
                sb.append(',');
                sb.append("node");
                sb.append('{');
                productEdgesFactory.writeProductFields(new storefront.ShopifyModels.ProductQuery(sb));
                sb.append('}');
                query.builder.append('}');
                return;
            }
            // Any kind other than 5 lands here, including filtersFragment's 6. It writes the
            // filters block first, asks pageInfo only for hasNextPage, and then writes the same
            // edges and node block as kind 5.
            default: {
                query.startField("filters");
                query.builder.append('{');
                StringBuilder sb = query.builder;
                androidx.constraintlayout.core.state.l_2.a(sb, "id", ',', "type", ',');
                androidx.constraintlayout.core.state.l_2.a(sb, "label", ',', "values", '{');
                androidx.constraintlayout.core.state.l_2.a(sb, "id", ',', "input", ',');
                androidx.constraintlayout.core.state.l_2.a(sb, "label", ',', "count", '}');
                query.builder.append('}');
                query.startField("pageInfo");
                query.builder.append('{');
                query.builder.append("hasNextPage");
                query.builder.append('}');

                query.startField("edges");
                query.builder.append('{');
                StringBuilder sbEdges = query.builder;
                sbEdges.append("cursor");
                ProductFieldsWriter productEdgesFacts = new ProductFieldsWriter();
                sbEdges.append(',');
                sbEdges.append("node");
                sbEdges.append('{');
                productEdgesFacts.writeProductFields(new storefront.ShopifyModels.ProductQuery(sbEdges));
                sbEdges.append('}');
                query.builder.append('}');
            }
        }
    }

    /**
     * Writes the ready field and then an order selection whose opening brace goes on
     * orderQuery.builder and is closed by the final append.
     */
    @Override
    public void writeFields(storefront.ShopifyModels.CheckoutQuery orderQuery) {
        int initialState = analytics.CartWebViewClient.INITIAL_STATE;

        orderQuery.startField("ready");
        orderQuery.startField("order");
        orderQuery.builder.append('{');
        // OrderQuery wraps the same builder, so totalPrice, totalShippingPrice and totalTax, each
        // with amount and currencyCode, are written inside the order braces.
        app.annotation.GraphQLWriter<storefront.ShopifyModels.OrderQuery> type = new storefront.ShopifyModels.OrderQuery(orderQuery.builder);
        StringBuilder sb = orderQuery.builder;
        type.startField("totalPrice");
        sb.append('{');
        sb.append("amount");
        androidx.constraintlayout.core.state.i_2.c(sb, ',', "currencyCode", '}');
        type.startField("totalShippingPrice");
        sb.append('{');
        sb.append("amount");
        androidx.constraintlayout.core.state.i_2.c(sb, ',', "currencyCode", '}');
        type.startField("totalTax");
        sb.append('{');
        sb.append("amount");
        androidx.constraintlayout.core.state.i_2.c(sb, ',', "currencyCode", '}');
        orderQuery.builder.append('}');
    }
}
