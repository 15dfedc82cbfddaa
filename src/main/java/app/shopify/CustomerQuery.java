package app.shopify;

import app.annotation.GraphQLWriter;
import storefront.ShopifyModels;

/**
 * Writes the GraphQL selection customer(customerAccessToken:"…"){firstName lastName id email
 * phone}.
 */
public final class CustomerQuery implements ShopifyModels.ListWriter {
    public final String accessToken;

    public CustomerQuery(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public final void define(ShopifyModels.ListQueryBuilder builder) {
        String accessToken = this.accessToken;
        builder.startField("customer");
        builder.queryText.append("(customerAccessToken:");
        // appendQuoted wraps the token in quotes; a null token throws at toString.
        GraphQLWriter.appendQuoted(builder.queryText, accessToken.toString());
        builder.queryText.append(')');
        builder.queryText.append('{');
        ShopifyModels.CustomerQueryBuilder nodeBuilder = new ShopifyModels.CustomerQueryBuilder(builder.queryText);
        android.support.v4.media.f_2.c(nodeBuilder, "firstName", "lastName", "id", "email");
        nodeBuilder.startField("phone");
        builder.queryText.append('}');
    }
}
