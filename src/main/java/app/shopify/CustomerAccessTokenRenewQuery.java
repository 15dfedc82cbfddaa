package app.shopify;

import queries.BlogQueryDefinition;

/**
 * One string serves as a customer access token for the mutation and as a blog handle for the
 * query.
 */
public final class CustomerAccessTokenRenewQuery implements z9.o_2.w7_2, z9.o_2.z7_2 {
    public final String value;

    public CustomerAccessTokenRenewQuery(String str) {
        this.value = str;
    }

    @Override
    public final void e(z9.o_2.v7_2 mutation) {
        String str = this.value;
        mutation.b("customerAccessTokenRenew");
        mutation.a.append("(customerAccessToken:");
        ca.g_2.a(mutation.a, str.toString());
        mutation.a.append(')');
        mutation.a.append('{');
        StringBuilder sb = mutation.a;
        // Asks for userErrors(field, message) and the renewed token with its expiry time.
        androidx.constraintlayout.core.state.l_2.a(sb, "userErrors", '{', "field", ',');
        android.support.v4.media.e_2.d(sb, "message", '}', ',', "customerAccessToken");
        androidx.constraintlayout.core.state.j_2.b(sb, '{', "accessToken", ',', "expiresAt");
        sb.append('}');
        mutation.a.append('}');
    }

    @Override
    public final void b(z9.o_2.y7_2 blogBuilder) {
        String str = this.value;
        BlogQueryDefinition blogQueryDefinition = new BlogQueryDefinition(str);
        // Opens a field aliased Blog; the closing brace below ends it.
        blogBuilder.c("Blog");
        blogQueryDefinition.b(new z9.o_2.u_2(blogBuilder.a));
        blogBuilder.a.append('}');
    }
}
