package app.shopify;

import java.util.HashSet;
import java.util.Set;

import common.DiscountApplicationFields;
import storefront.ShopifyModels;

/**
 * Writes the GraphQL selection set for a checkout into the shared builder buffer; every opening
 * brace appended here must be matched, because later fields are appended to the same buffer.
 */
public class CheckoutFieldsWriter implements ShopifyModels.FieldWriter {
    // Appends the checkout selection set requested by the checkout mutations.
    @Override
    public void writeFields(ShopifyModels.CheckoutBuilder cb) {
        cb.addField("lineItemsSubtotalPrice");
        cb.out.append('{');
        // Writes the money subfields amount and currencyCode inside the braces opened just above.
        androidx.constraintlayout.core.state.k_2.c(cb.out, "amount", ',', "currencyCode");
        cb.out.append('}');
        // appliedGiftCards is requested twice in this selection set, once here and once after
        // totalPrice, with identical subfields.
        cb.addField("appliedGiftCards");
        cb.out.append('{');
        // The gift card builder writes into the same buffer as the checkout builder, so its fields
        // land inside the braces opened for appliedGiftCards.
        StringBuilder giftCardsOut = cb.out;
        ShopifyModels.GiftCardBuilder appliedGiftCardsGiftCardBuilder = new ShopifyModels.GiftCardBuilder(giftCardsOut);
        appliedGiftCardsGiftCardBuilder.addField("balance");
        giftCardsOut.append('{');
        giftCardsOut.append("amount");
        androidx.constraintlayout.core.state.i_2.c(giftCardsOut, ',', "currencyCode", '}');
        appliedGiftCardsGiftCardBuilder.addField("amountUsed");
        giftCardsOut.append('{');
        giftCardsOut.append("amount");
        androidx.constraintlayout.core.state.i_2.c(giftCardsOut, ',', "currencyCode", '}');
        appliedGiftCardsGiftCardBuilder.addField("lastCharacters");
        appliedGiftCardsGiftCardBuilder.addField("presentmentAmountUsed");
        // Opens and closes the money braces for presentmentAmountUsed in one call, unlike balance
        // and amountUsed above.
        androidx.constraintlayout.core.state.l_2.a(giftCardsOut.append('{'), "amount", ',', "currencyCode", '}');
        cb.out.append('}');
        cb.addField("note");
        cb.addField("webUrl");
        cb.addField("email");
        cb.addField("taxesIncluded");
        cb.addField("taxExempt");
        cb.addField("requiresShipping");
        cb.addField("paymentDue");
        cb.out.append('{');
        androidx.constraintlayout.core.state.k_2.c(cb.out, "amount", ',', "currencyCode");
        cb.out.append('}');
        cb.addField("subtotalPrice");
        cb.out.append('{');
        androidx.constraintlayout.core.state.k_2.c(cb.out, "amount", ',', "currencyCode");
        cb.out.append('}');
        cb.addField("totalTax");
        cb.out.append('{');
        androidx.constraintlayout.core.state.k_2.c(cb.out, "amount", ',', "currencyCode");
        cb.out.append('}');
        cb.addField("ready");
        cb.addField("currencyCode");
        cb.addField("discountApplications");
        StringBuilder sb0 = cb.out;
        Set<String> checkoutProcessedArguments1 = new HashSet<String>();
        // Fixed page size: at most 10 discount applications are requested.
        Integer _discountApplicationsfirst = 10;
        Boolean sb0NoArgs = true;
        if (_discountApplicationsfirst != null) {
            // The set holds only this one name, so the duplicate-argument exception below cannot
            // fire for this call.
            if (checkoutProcessedArguments1.add("first")) {

                sb0.append('(').append("first").append(':');
                cb.out.append(_discountApplicationsfirst);
                sb0NoArgs = false;
            }
            else {
                throw new RuntimeException("Already specified argument " +"first");
            }
        }
        // The parentheses close only when an argument was written; a null page size would leave
        // the field with no argument list at all.
        if (!sb0NoArgs) {
            sb0.append(')');
        }
        cb.out.append('{');
        StringBuilder sb = cb.out;
        // The connection is read through edges and node; the discount application fields are
        // written inside node.
        sb.append("edges").append('{');
        DiscountApplicationFields discountApplicationFields = DiscountApplicationFields.INSTANCE;
        sb.append("node").append('{');
        ShopifyModels.NodeBuilder nodeNodeBuilder = new ShopifyModels.NodeBuilder(sb);
        discountApplicationFields.appendNode(nodeNodeBuilder);
        // Closes node and edges; the following append closes the discountApplications selection.
        sb.append('}').append('}');
        cb.out.append('}');
        cb.addField("totalPrice");
        cb.out.append('{');
        androidx.constraintlayout.core.state.k_2.c(cb.out, "amount", ',', "currencyCode");
        cb.out.append('}');
        cb.addField("appliedGiftCards");
        cb.out.append('{');
        StringBuilder secondGiftCardsOut = cb.out;
        ShopifyModels.GiftCardBuilder appliedGiftCardsGiftCardBuilder1 = new ShopifyModels.GiftCardBuilder(secondGiftCardsOut);
        appliedGiftCardsGiftCardBuilder1.addField("balance");
        secondGiftCardsOut.append('{');
        secondGiftCardsOut.append("amount");
        androidx.constraintlayout.core.state.i_2.c(secondGiftCardsOut, ',', "currencyCode", '}');
        appliedGiftCardsGiftCardBuilder1.addField("amountUsed");
        secondGiftCardsOut.append('{');
        secondGiftCardsOut.append("amount");
        androidx.constraintlayout.core.state.i_2.c(secondGiftCardsOut, ',', "currencyCode", '}');
        appliedGiftCardsGiftCardBuilder1.addField("lastCharacters");
        appliedGiftCardsGiftCardBuilder1.addField("presentmentAmountUsed");
        androidx.constraintlayout.core.state.l_2.a(secondGiftCardsOut.append('{'), "amount", ',', "currencyCode", '}');
        cb.out.append('}');
        cb.addField("shippingAddress");
        cb.out.append('{');
        ShopifyModels.AddressBuilder shippingAddressMailingAddressBuilder = new ShopifyModels.AddressBuilder(cb.out);
        shippingAddressMailingAddressBuilder.addField("formattedArea");
        shippingAddressMailingAddressBuilder.addField("company");
        shippingAddressMailingAddressBuilder.addField("address1");
        shippingAddressMailingAddressBuilder.addField("countryCodeV2");
        shippingAddressMailingAddressBuilder.addField("address2");
        shippingAddressMailingAddressBuilder.addField("city");
        shippingAddressMailingAddressBuilder.addField("province");
        shippingAddressMailingAddressBuilder.addField("country");
        shippingAddressMailingAddressBuilder.addField("zip");
        shippingAddressMailingAddressBuilder.addField("firstName");
        shippingAddressMailingAddressBuilder.addField("lastName");
        shippingAddressMailingAddressBuilder.addField("name");
        shippingAddressMailingAddressBuilder.addField("phone");
        cb.out.append('}');
        cb.addField("lineItems");
        StringBuilder sb1 = cb.out;
        Set<String> checkoutProcessedArguments2 = new HashSet<String>();
        // Fixed page size: at most 250 line items are requested per checkout.
        Integer _lineItemsfirst = 250;
        Boolean sb1NoArgs = true;
        if (_lineItemsfirst != null) {
            if (checkoutProcessedArguments2.add("first")) {

                sb1.append('(').append("first").append(':');
                cb.out.append(_lineItemsfirst);
                sb1NoArgs = false;
            }
            else {
                throw new RuntimeException("Already specified argument " +"first");
            }
        }
        if (!sb1NoArgs) {
            sb1.append(')');
        }
        cb.out.append('{');
        StringBuilder sb2 = cb.out;
        // The cursor is requested on each edge alongside the node.
        sb2.append("edges").append('{').append("cursor").append(',');
        sb2.append("node").append('{');
        ShopifyModels.LineItemBuilder lineItemsNodeBuilder = new ShopifyModels.LineItemBuilder(sb2);
        lineItemsNodeBuilder.addField("discountAllocations");
        // Writes discountAllocations with allocatedAmount as currencyCode then amount, the reverse
        // of the order used for the other money fields.
        sb2.append('{').append("allocatedAmount").append('{').append("currencyCode").append(',').append("amount").append('}').append('}');
        lineItemsNodeBuilder.addField("title");
        lineItemsNodeBuilder.addField("quantity");
        ProductFragmentBuilder productProductFragmentBuilder = new ProductFragmentBuilder();
        // The product fields come from a fragment attached to the line item node.
        lineItemsNodeBuilder.addFragment(productProductFragmentBuilder);
        sb2.append('}').append('}');
        cb.out.append('}');
    }

}
