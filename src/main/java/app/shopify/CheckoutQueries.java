/*
 * Builds the credit-card checkout-completion mutation as GraphQL text. describe gives
 * ShopifyModels.mutation a lambda that writes into the mutation's own StringBuilder, in a fixed
 * order: the field name, then the quoted checkout id and the payment input's own text as
 * arguments, then a selection set of the checkout fields from CheckoutFieldsWriter, the payment's
 * fields and the user errors.
 */
package app.shopify;

import analytics.ShopUtils;
import app.annotation.GraphQLWriter;
import app.annotation.ProductRequest;
import storefront.ShopifyModels;

/**
 * Checkout mutations rebuilt from their arguments, so a failed one can be logged with the text that
 * was sent.
 */
public final class CheckoutQueries {
    private CheckoutQueries() {
    }

    /**
     * checkoutCompleteWithCreditCardV2(checkoutId:"…",payment:{…}){checkout{…},payment{…},
     * checkoutUserErrors{code,field,message}}
     */
    public static ShopifyModels.CheckoutMutation describe(ProductRequest checkoutId, ShopifyModels.CreditCardPaymentInput payment) {
        return ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), mutation -> {
            mutation.startField("checkoutCompleteWithCreditCardV2");
            StringBuilder sb = mutation.builder;
            // Every '(' and '{' opened in this lambda is closed before it returns; one left open
            // would make the whole mutation text unparseable.
            sb.append("(checkoutId:");
            GraphQLWriter.appendQuotedString(sb, checkoutId.value);
            sb.append(",payment:");
            payment.appendTo(sb);
            sb.append(')');
            sb.append('{');
            sb.append("checkout").append('{');
            // CheckoutQuery wraps the same StringBuilder, so the checkout fields land between the
            // braces written just before and just after this call.
            new CheckoutFieldsWriter().writeFields(new ShopifyModels.CheckoutQuery(sb));
            sb.append('}');
            sb.append(',');
            sb.append("payment{id,ready,test,errorMessage,idempotencyKey,amount{amount,currencyCode}}");
            sb.append(',');
            sb.append("checkoutUserErrors{code,field,message}");
            sb.append('}');
        });
    }
}
