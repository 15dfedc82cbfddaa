/*
 * A prebuilt mutation lambda that writes checkoutDiscountCodeRemove for the current checkout into
 * the mutation's builder. It selects the updated checkout's fields and the user errors' code,
 * field and message.
 */
package lambdas;

import com.belrito.BelritoApplication;

import app.annotation.GraphQLWriter;
import app.shopify.CheckoutFieldsWriter;
import storefront.ShopifyModels;

/**
 * Mutations that need nothing but the current checkout.
 */
public final class MutationQueries {
    private MutationQueries() {
    }

    /**
     * Takes the discount code off the basket's checkout:
     * checkoutDiscountCodeRemove(checkoutId:"…"){checkout{…},checkoutUserErrors{code,field,message}}.
     * The current checkout must exist, its id is read without a check.
     */
    public static final ShopifyModels.Mutation BASKET_QUERY = mutation -> {
        mutation.startField("checkoutDiscountCodeRemove");
        mutation.builder.append("(checkoutId:");
        // The id is written as a quoted string literal. It is read from the application's checkout
        // when the lambda runs, not when it is created.
        GraphQLWriter.appendQuotedString(mutation.builder, BelritoApplication.instance.checkout.getId().value);
        mutation.builder.append(')');
        mutation.builder.append('{');
        StringBuilder sb = mutation.builder;
        sb.append("checkout").append('{');
        // sb is the mutation's own builder, so CheckoutFieldsWriter appends the checkout selection
        // between the braces written around this call.
        new CheckoutFieldsWriter().writeFields(new ShopifyModels.CheckoutQuery(sb));
        sb.append('}').append(',').append("checkoutUserErrors").append('{')
                .append("code").append(',').append("field").append(',').append("message").append('}');
        mutation.builder.append('}');
    };
}
