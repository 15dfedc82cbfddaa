/*
 * Holds one string that the two interface methods use differently. buildMutation writes a customer
 * access token renew field with that string as its quoted argument and selects user errors plus
 * the renewed token and its expiry. define writes a Blog inline fragment whose selection comes
 * from a blog query definition built from the same string.
 */
package app.shopify;

import queries.BlogQueryDefinition;

public final class CustomerAccessTokenRenewQuery implements storefront.ShopifyModels.Mutation, storefront.ShopifyModels.Selection {
    public final String value;

    public CustomerAccessTokenRenewQuery(String str) {
        this.value = str;
    }

    @Override
    public final void buildMutation(storefront.ShopifyModels.CheckoutMutation mutation) {
        String str = this.value;
        mutation.startField("customerAccessTokenRenew");
        mutation.builder.append("(customerAccessToken:");
        app.annotation.GraphQLWriter.appendQuotedString(mutation.builder, str.toString());
        mutation.builder.append(')');
        mutation.builder.append('{');
        StringBuilder sb = mutation.builder;
        androidx.constraintlayout.core.state.l_2.a(sb, "userErrors", '{', "field", ',');
        android.support.v4.media.e_2.d(sb, "message", '}', ',', "customerAccessToken");
        androidx.constraintlayout.core.state.j_2.b(sb, '{', "accessToken", ',', "expiresAt");
        sb.append('}');
        // The single brace just before this closes the token's own selection; this one closes the
        // field's selection opened after the argument list.
        mutation.builder.append('}');
    }

    @Override
    public final void define(storefront.ShopifyModels.NodeQuery blogBuilder) {
        String str = this.value;
        BlogQueryDefinition blogQueryDefinition = new BlogQueryDefinition(str);
        // Opens the inline fragment on Blog; the closing brace below ends it.
        blogBuilder.startInlineFragment("Blog");
        blogQueryDefinition.define(new storefront.ShopifyModels.BlogQuery(blogBuilder.builder));
        blogBuilder.builder.append('}');
    }
}
