/*
 * Builds the checkoutEmailUpdateV2 mutation for the application's current checkout, asking for
 * user errors and the full checkout fields.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import app.annotation.GraphQLWriter;
import app.annotation.ProductRequest;
import storefront.ShopifyModels;

public final class CheckoutEmailMutation implements ShopifyModels.Mutation {
    public final String email;

    public CheckoutEmailMutation(String email) {
        this.email = email;
    }

    @Override
    public void buildMutation(ShopifyModels.CheckoutMutation builder) {
        String email = this.email;
        // The id is read when the mutation is built, not when this object is constructed, so a
        // checkout must already be set on the application instance by then.
        ProductRequest checkoutId = BelritoApplication.instance.checkout.getId();
        builder.startField("checkoutEmailUpdateV2");
        builder.builder.append("(checkoutId:");
        GraphQLWriter.appendQuotedString(builder.builder, checkoutId.value);
        builder.builder.append(",email:");
        GraphQLWriter.appendQuotedString(builder.builder, email.toString());
        builder.builder.append(')');
        builder.builder.append('{');
        StringBuilder sb0 = builder.builder;
        // Together with the next lines this appends checkoutUserErrors{code,message,field},
        // followed by ,checkout{...} whose fields come from CheckoutFieldsWriter.
        sb0.append("checkoutUserErrors").append('{').append("code").append(',');
        sb0.append("message").append(',');
        sb0.append("field").append('}');
        CheckoutFieldsWriter checkoutCheckoutWriter = new CheckoutFieldsWriter();
        sb0.append(',');
        sb0.append("checkout").append('{');
        checkoutCheckoutWriter.writeFields(new ShopifyModels.CheckoutQuery(sb0));
        sb0.append('}');
        builder.builder.append('}');
    }
}
