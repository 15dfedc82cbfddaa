/*
 * Writes the GraphQL selection set for a checkout into one shared StringBuilder. Every
 * ShopifyModels builder created here wraps that same buffer, so text appears in the exact order
 * the calls run. Each '{' appended must be matched by a later '}'. Fields with arguments record
 * argument names in a per-field set and write a parenthesised list only when an argument was
 * written. The selection covers money objects, applied gift cards, the shipping address, up to 10
 * discount applications and up to 250 line items.
 */
package app.shopify;

import java.util.HashSet;
import java.util.Set;


import storefront.ShopifyModels;

public class CheckoutFieldsWriter implements ShopifyModels.CheckoutFieldsDefinition {
    // Appends the checkout selection set requested by the checkout mutations.
    @Override
    public void writeFields(ShopifyModels.CheckoutQuery cb) {
        cb.startField("lineItemsSubtotalPrice");
        // The brace pair around the helper call encloses the subselection of
        // lineItemsSubtotalPrice. The same pattern repeats for paymentDue, subtotalPrice, totalTax
        // and totalPrice.
        cb.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(cb.builder, "amount", ',', "currencyCode");
        cb.builder.append('}');
        cb.startField("appliedGiftCards");
        cb.builder.append('{');
        StringBuilder giftCardsOut = cb.builder;
        // The gift card builder writes into giftCardsOut, which is cb.builder itself, so its
        // startField calls interleave with the direct appends below in call order.
        ShopifyModels.GiftCardFields appliedGiftCardsGiftCardBuilder = new ShopifyModels.GiftCardFields(giftCardsOut);
        appliedGiftCardsGiftCardBuilder.startField("balance");
        giftCardsOut.append('{');
        giftCardsOut.append("amount");
        androidx.constraintlayout.core.state.i_2.c(giftCardsOut, ',', "currencyCode", '}');
        appliedGiftCardsGiftCardBuilder.startField("amountUsed");
        giftCardsOut.append('{');
        giftCardsOut.append("amount");
        androidx.constraintlayout.core.state.i_2.c(giftCardsOut, ',', "currencyCode", '}');
        appliedGiftCardsGiftCardBuilder.startField("lastCharacters");
        appliedGiftCardsGiftCardBuilder.startField("presentmentAmountUsed");
        androidx.constraintlayout.core.state.l_2.a(giftCardsOut.append('{'), "amount", ',', "currencyCode", '}');
        // Closes the appliedGiftCards selection that was opened before the gift card builder was
        // created.
        cb.builder.append('}');
        cb.startField("note");
        cb.startField("webUrl");
        cb.startField("email");
        cb.startField("taxesIncluded");
        cb.startField("taxExempt");
        cb.startField("requiresShipping");
        cb.startField("paymentDue");
        cb.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(cb.builder, "amount", ',', "currencyCode");
        cb.builder.append('}');
        cb.startField("subtotalPrice");
        cb.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(cb.builder, "amount", ',', "currencyCode");
        cb.builder.append('}');
        cb.startField("totalTax");
        cb.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(cb.builder, "amount", ',', "currencyCode");
        cb.builder.append('}');
        cb.startField("ready");
        cb.startField("currencyCode");
        cb.startField("discountApplications");
        StringBuilder sb0 = cb.builder;
        // The set is created fresh for this field, so the first add of "first" succeeds. Adding
        // the same name a second time would throw the exception below.
        Set<String> checkoutProcessedArguments1 = new HashSet<String>();
        Integer _discountApplicationsfirst = 10;
        Boolean sb0NoArgs = true;
        if (_discountApplicationsfirst != null) {
            if (checkoutProcessedArguments1.add("first")) {

                // With first set to 10 this appends (first:10, and the closing parenthesis below
                // completes it as (first:10).
                sb0.append('(').append("first").append(':');
                cb.builder.append(_discountApplicationsfirst);
                sb0NoArgs = false;
            }
            else {
                throw new RuntimeException("Already specified argument " +"first");
            }
        }
        // The parenthesis is closed only if an argument opened it. With no arguments the field
        // name is followed directly by its selection.
        if (!sb0NoArgs) {
            sb0.append(')');
        }
        cb.builder.append('{');
        StringBuilder sb = cb.builder;
        sb.append("edges").append('{');
        androidx.constraintlayout.core.state.h_2 discountApplicationFields = androidx.constraintlayout.core.state.h_2.j;
        sb.append("node").append('{');
        ShopifyModels.DiscountApplicationWriter nodeNodeBuilder = new ShopifyModels.DiscountApplicationWriter(sb);
        discountApplicationFields.c(nodeNodeBuilder);
        // Closes node and then edges. The brace on the next line closes discountApplications.
        sb.append('}').append('}');
        cb.builder.append('}');
        cb.startField("totalPrice");
        cb.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(cb.builder, "amount", ',', "currencyCode");
        cb.builder.append('}');
        cb.startField("appliedGiftCards");
        cb.builder.append('{');
        StringBuilder secondGiftCardsOut = cb.builder;
        ShopifyModels.GiftCardFields appliedGiftCardsGiftCardBuilder1 = new ShopifyModels.GiftCardFields(secondGiftCardsOut);
        appliedGiftCardsGiftCardBuilder1.startField("balance");
        secondGiftCardsOut.append('{');
        secondGiftCardsOut.append("amount");
        androidx.constraintlayout.core.state.i_2.c(secondGiftCardsOut, ',', "currencyCode", '}');
        appliedGiftCardsGiftCardBuilder1.startField("amountUsed");
        secondGiftCardsOut.append('{');
        secondGiftCardsOut.append("amount");
        androidx.constraintlayout.core.state.i_2.c(secondGiftCardsOut, ',', "currencyCode", '}');
        appliedGiftCardsGiftCardBuilder1.startField("lastCharacters");
        appliedGiftCardsGiftCardBuilder1.startField("presentmentAmountUsed");
        androidx.constraintlayout.core.state.l_2.a(secondGiftCardsOut.append('{'), "amount", ',', "currencyCode", '}');
        cb.builder.append('}');
        cb.startField("shippingAddress");
        cb.builder.append('{');
        // The address builder appends into cb.builder, so the field names below land inside the
        // shippingAddress braces opened just before.
        ShopifyModels.AddressQuery shippingAddressMailingAddressBuilder = new ShopifyModels.AddressQuery(cb.builder);
        shippingAddressMailingAddressBuilder.startField("formattedArea");
        shippingAddressMailingAddressBuilder.startField("company");
        shippingAddressMailingAddressBuilder.startField("address1");
        shippingAddressMailingAddressBuilder.startField("countryCodeV2");
        shippingAddressMailingAddressBuilder.startField("address2");
        shippingAddressMailingAddressBuilder.startField("city");
        shippingAddressMailingAddressBuilder.startField("province");
        shippingAddressMailingAddressBuilder.startField("country");
        shippingAddressMailingAddressBuilder.startField("zip");
        shippingAddressMailingAddressBuilder.startField("firstName");
        shippingAddressMailingAddressBuilder.startField("lastName");
        shippingAddressMailingAddressBuilder.startField("name");
        shippingAddressMailingAddressBuilder.startField("phone");
        cb.builder.append('}');
        cb.startField("lineItems");
        StringBuilder sb1 = cb.builder;
        Set<String> checkoutProcessedArguments2 = new HashSet<String>();
        // Up to 250 line items are requested in one page, and each edge below also selects its
        // cursor.
        Integer _lineItemsfirst = 250;
        Boolean sb1NoArgs = true;
        if (_lineItemsfirst != null) {
            if (checkoutProcessedArguments2.add("first")) {

                sb1.append('(').append("first").append(':');
                cb.builder.append(_lineItemsfirst);
                sb1NoArgs = false;
            }
            else {
                throw new RuntimeException("Already specified argument " +"first");
            }
        }
        if (!sb1NoArgs) {
            sb1.append(')');
        }
        cb.builder.append('{');
        StringBuilder sb2 = cb.builder;
        // Produces edges{cursor,node{...}}. The node holds discount allocations, title, quantity
        // and whatever addVariant writes with the ProductFragmentBuilder.
        sb2.append("edges").append('{').append("cursor").append(',');
        sb2.append("node").append('{');
        ShopifyModels.LineItemFields lineItemsNodeBuilder = new ShopifyModels.LineItemFields(sb2);
        lineItemsNodeBuilder.startField("discountAllocations");
        // Each discount allocation selects allocatedAmount{currencyCode,amount}, written directly
        // into the buffer rather than through a helper.
        sb2.append('{').append("allocatedAmount").append('{').append("currencyCode").append(',').append("amount").append('}').append('}');
        lineItemsNodeBuilder.startField("title");
        lineItemsNodeBuilder.startField("quantity");
        ProductFragmentBuilder productProductFragmentBuilder = new ProductFragmentBuilder();
        lineItemsNodeBuilder.addVariant(productProductFragmentBuilder);
        // Closes node and edges. The next brace closes lineItems, which ends the checkout
        // selection.
        sb2.append('}').append('}');
        cb.builder.append('}');
    }

}
