/*
 * Writes the GraphQL selection for the customer identified by an access token: the field name, a
 * customerAccessToken argument written as a quoted string, and a body built with the nested
 * CustomerQuery node builder that ends with phone. The token must not be null, because toString()
 * is called on it. The builder is appended to in place.
 */
package app.shopify;

import app.annotation.GraphQLWriter;
import storefront.ShopifyModels;

public final class CustomerQuery implements ShopifyModels.ListWriter {
    public final String accessToken;

    public CustomerQuery(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public final void define(ShopifyModels.ListQueryBuilder builder) {
        String accessToken = this.accessToken;
        builder.startField("customer");
        builder.builder.append("(customerAccessToken:");
        GraphQLWriter.appendQuotedString(builder.builder, accessToken.toString());
        builder.builder.append(')');
        builder.builder.append('{');
        ShopifyModels.CustomerQuery nodeBuilder = new ShopifyModels.CustomerQuery(builder.builder);
        android.support.v4.media.f_2.c(nodeBuilder, "firstName", "lastName", "id", "email");
        nodeBuilder.startField("phone");
        builder.builder.append('}');
    }
}
