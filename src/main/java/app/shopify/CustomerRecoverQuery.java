/*
 * Wraps an email string for two uses. buildMutation writes a customer recover mutation field with
 * the email as its quoted argument and a customer user errors selection. define writes a customer
 * query for the same string using the CUSTOMER_UPDATE selection from the checkout query writer.
 */
package app.shopify;

import app.adapters.CheckoutQueryWriter;

public final class CustomerRecoverQuery implements storefront.ShopifyModels.Mutation, storefront.ShopifyModels.ListWriter {
    public final String value;

    public CustomerRecoverQuery(String str) {
        this.value = str;
    }

    @Override
    public final void buildMutation(storefront.ShopifyModels.CheckoutMutation mutation) {
        String str = this.value;
        mutation.startField("customerRecover");
        mutation.builder.append("(email:");
        app.annotation.GraphQLWriter.appendQuotedString(mutation.builder, str.toString());
        mutation.builder.append(')');
        mutation.builder.append('{');
        StringBuilder sb = mutation.builder;
        androidx.constraintlayout.core.state.l_2.a(sb, "customerUserErrors", '{', "code", ',');
        androidx.constraintlayout.core.state.l_2.a(sb, "field", ',', "message", '}');
        mutation.builder.append('}');
    }

    @Override
    public final void define(storefront.ShopifyModels.ListQueryBuilder listQueryBuilder) {
        listQueryBuilder.customer(this.value, CheckoutQueryWriter.CUSTOMER_UPDATE);
    }
}
