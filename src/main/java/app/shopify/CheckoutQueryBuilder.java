/*
 * Writes the selection set of a checkout query as text, appending field names through startField
 * and raw braces, commas and argument lists onto the checkout's shared StringBuilder. Call order
 * is output order, so every opening brace must be matched by a closing one before the next sibling
 * field starts. Money fields select amount and currencyCode. Nested helpers are built over the
 * same builder, so their output lands inside the braces currently open. The two connection fields
 * take a first argument (10 for discount applications, 250 for line items) and select edges with a
 * node.
 */
package app.shopify;

import java.util.HashSet;
import java.util.Set;

public class CheckoutQueryBuilder implements storefront.ShopifyModels.CheckoutFieldsDefinition {
    @Override
    public void writeFields(storefront.ShopifyModels.CheckoutQuery checkout) {
        checkout.startField("lineItemsSubtotalPrice");
        checkout.builder.append('{');
        // Every local StringBuilder in this method is the same object as checkout.builder, not a
        // copy, so all appends go into one query text in call order; this block yields
        // {amount,currencyCode} after the field name.
        StringBuilder subtotalBuilder = checkout.builder;
        subtotalBuilder.append("amount");
        subtotalBuilder.append(',');
        subtotalBuilder.append("currencyCode");
        checkout.builder.append('}');
        checkout.startField("appliedGiftCards");
        checkout.builder.append('{');
        StringBuilder giftCardsBuilder = checkout.builder;
        // GiftCardFields wraps the same builder, so the fields it starts appear inside the brace
        // opened just before it.
        storefront.ShopifyModels.GiftCardFields giftCards = new storefront.ShopifyModels.GiftCardFields(giftCardsBuilder);
        giftCards.startField("balance");
        giftCardsBuilder.append('{');
        giftCardsBuilder.append("amount");
        giftCardsBuilder.append(',');
        giftCardsBuilder.append("currencyCode");
        giftCardsBuilder.append('}');
        giftCards.startField("amountUsed");
        giftCardsBuilder.append('{');
        giftCardsBuilder.append("amount");
        giftCardsBuilder.append(',');
        giftCardsBuilder.append("currencyCode");
        giftCardsBuilder.append('}');
        // lastCharacters is a scalar and takes no braces; presentmentAmountUsed follows it
        // directly.
        giftCards.startField("lastCharacters");
        giftCards.startField("presentmentAmountUsed");
        giftCardsBuilder.append('{');
        giftCardsBuilder.append("amount");
        giftCardsBuilder.append(',');
        giftCardsBuilder.append("currencyCode");
        giftCardsBuilder.append('}');
        // Closes the appliedGiftCards selection that was opened before GiftCardFields was created.
        checkout.builder.append('}');
        checkout.startField("customAttributes");
        checkout.builder.append('{');
        StringBuilder attributesBuilder = checkout.builder;
        attributesBuilder.append("key");
        attributesBuilder.append(',');
        attributesBuilder.append("value");
        checkout.builder.append('}');
        // Scalar fields need only startField and no braces.
        checkout.startField("note");
        checkout.startField("webUrl");
        checkout.startField("email");
        checkout.startField("taxesIncluded");
        checkout.startField("taxExempt");
        checkout.startField("requiresShipping");
        checkout.startField("paymentDue");
        checkout.builder.append('{');
        StringBuilder paymentDueBuilder = checkout.builder;
        paymentDueBuilder.append("amount");
        paymentDueBuilder.append(',');
        paymentDueBuilder.append("currencyCode");
        checkout.builder.append('}');
        checkout.startField("subtotalPrice");
        checkout.builder.append('{');
        StringBuilder subtotalPriceBuilder = checkout.builder;
        subtotalPriceBuilder.append("amount");
        subtotalPriceBuilder.append(',');
        subtotalPriceBuilder.append("currencyCode");
        checkout.builder.append('}');
        checkout.startField("totalTax");
        checkout.builder.append('{');
        StringBuilder totalTaxBuilder = checkout.builder;
        totalTaxBuilder.append("amount");
        totalTaxBuilder.append(',');
        totalTaxBuilder.append("currencyCode");
        checkout.builder.append('}');
        checkout.startField("ready");
        checkout.startField("currencyCode");
        // discountApplications is a connection field, so its argument list is written right after
        // the name and before its selection braces.
        checkout.startField("discountApplications");
        StringBuilder discountArgsBuilder = checkout.builder;
        // Records whether '(' has been written, so that ')' is appended only to match an opened
        // argument list.
        boolean noDiscountArguments = true;
        // The page size is fixed at 10, so the null check passes and the text becomes (first:10)
        // right after the field name.
        Integer discountCount = 10;
        if (discountCount != null) {
            Set<String> discountArgNames = new HashSet<String>();
            if (!discountArgNames.add("first")) throw new RuntimeException("Already specified argument " + "first");
            discountArgsBuilder.append('(').append("first").append(':');
            checkout.builder.append(String.valueOf(discountCount));
            noDiscountArguments = false;
        }
        if (!noDiscountArguments) discountArgsBuilder.append(')');
        checkout.builder.append('{');
        StringBuilder discountBuilder = checkout.builder;
        discountBuilder.append("edges");
        discountBuilder.append('{');
        // The node body between the braces below comes from this shared definition object, which
        // is given a DiscountApplicationWriter over this same builder.
        androidx.constraintlayout.core.state.h_2 discountNodeDefinition = androidx.constraintlayout.core.state.h_2.j;
        discountBuilder.append("node");
        discountBuilder.append('{');
        discountNodeDefinition.c(new storefront.ShopifyModels.DiscountApplicationWriter(discountBuilder));
        // Closes node and then edges; the next line closes discountApplications.
        discountBuilder.append('}').append('}');
        checkout.builder.append('}');

        checkout.startField("totalPrice");
        checkout.builder.append('{');
        StringBuilder totalPriceBuilder = checkout.builder;
        totalPriceBuilder.append("amount");
        totalPriceBuilder.append(',');
        totalPriceBuilder.append("currencyCode");
        checkout.builder.append('}');
        checkout.startField("appliedGiftCards");
        checkout.builder.append('{');
        StringBuilder appliedGiftCardsBuilder = checkout.builder;
        storefront.ShopifyModels.GiftCardFields appliedGiftCards = new storefront.ShopifyModels.GiftCardFields(appliedGiftCardsBuilder);
        appliedGiftCards.startField("balance");
        appliedGiftCardsBuilder.append('{');
        appliedGiftCardsBuilder.append("amount");
        appliedGiftCardsBuilder.append(',');
        appliedGiftCardsBuilder.append("currencyCode");
        appliedGiftCardsBuilder.append('}');
        appliedGiftCards.startField("amountUsed");
        appliedGiftCardsBuilder.append('{');
        appliedGiftCardsBuilder.append("amount");
        appliedGiftCardsBuilder.append(',');
        appliedGiftCardsBuilder.append("currencyCode");
        appliedGiftCardsBuilder.append('}');
        appliedGiftCards.startField("lastCharacters");
        appliedGiftCards.startField("presentmentAmountUsed");
        appliedGiftCardsBuilder.append('{');
        appliedGiftCardsBuilder.append("amount");
        appliedGiftCardsBuilder.append(',');
        appliedGiftCardsBuilder.append("currencyCode");
        appliedGiftCardsBuilder.append('}');
        checkout.builder.append('}');
        checkout.startField("shippingAddress");
        checkout.builder.append('{');
        // AddressQuery wraps the same builder, so the thirteen address fields below land inside
        // the shippingAddress braces.
        storefront.ShopifyModels.AddressQuery address = new storefront.ShopifyModels.AddressQuery(checkout.builder);
        address.startField("formattedArea");
        address.startField("company");
        address.startField("address1");
        address.startField("countryCodeV2");
        address.startField("address2");
        address.startField("city");
        address.startField("province");
        address.startField("country");
        address.startField("zip");
        address.startField("firstName");
        address.startField("lastName");
        address.startField("name");
        address.startField("phone");
        checkout.builder.append('}');
        checkout.startField("availableShippingRates");
        checkout.builder.append('{');
        StringBuilder shippingRatesBuilder = checkout.builder;
        // Written as raw text with explicit commas, giving
        // ready,shippingRates{handle,price{amount,currencyCode},title} inside the outer braces.
        shippingRatesBuilder.append("ready");
        shippingRatesBuilder.append(',');
        shippingRatesBuilder.append("shippingRates");
        shippingRatesBuilder.append('{');
        shippingRatesBuilder.append("handle");
        shippingRatesBuilder.append(',');
        shippingRatesBuilder.append("price");
        shippingRatesBuilder.append('{');
        shippingRatesBuilder.append("amount");
        shippingRatesBuilder.append(',');
        shippingRatesBuilder.append("currencyCode");
        shippingRatesBuilder.append('}');
        shippingRatesBuilder.append(',');
        shippingRatesBuilder.append("title");
        shippingRatesBuilder.append('}');
        // Closes availableShippingRates after the inner braces for price and shippingRates have
        // already been closed.
        checkout.builder.append('}');
        checkout.startField("shippingLine");
        checkout.builder.append('{');
        StringBuilder shippingLineBuilder = checkout.builder;
        shippingLineBuilder.append("handle");
        shippingLineBuilder.append(',');
        shippingLineBuilder.append("price");
        shippingLineBuilder.append('{');
        shippingLineBuilder.append("amount");
        shippingLineBuilder.append(',');
        shippingLineBuilder.append("currencyCode");
        shippingLineBuilder.append('}');
        shippingLineBuilder.append(',');
        shippingLineBuilder.append("title");
        checkout.builder.append('}');
        checkout.startField("lineItems");
        StringBuilder lineItemsArgsBuilder = checkout.builder;
        boolean noLineItemArguments = true;
        // Line items are requested 250 at a time, which gives lineItems(first:250), and each edge
        // selects both cursor and node.
        Integer lineItemCount = 250;
        if (lineItemCount != null) {
            Set<String> lineItemArgNames = new HashSet<String>();
            if (!lineItemArgNames.add("first")) throw new RuntimeException("Already specified argument " + "first");
            lineItemsArgsBuilder.append('(').append("first").append(':');
            checkout.builder.append(String.valueOf(lineItemCount));
            noLineItemArguments = false;
        }
        if (!noLineItemArguments) lineItemsArgsBuilder.append(')');
        checkout.builder.append('{');
        StringBuilder lineItemsBuilder = checkout.builder;
        lineItemsBuilder.append("edges");
        lineItemsBuilder.append('{');
        lineItemsBuilder.append("cursor");
        lineItemsBuilder.append(',');
        lineItemsBuilder.append("node");
        lineItemsBuilder.append('{');
        // LineItemFields over the same builder writes title and quantity, then whatever addVariant
        // writes for the ProductFragmentBuilder, then discountAllocations.
        storefront.ShopifyModels.LineItemFields lineItem = new storefront.ShopifyModels.LineItemFields(lineItemsBuilder);
        lineItem.startField("title");
        lineItem.startField("quantity");
        lineItem.addVariant(new ProductFragmentBuilder());
        lineItem.startField("discountAllocations");
        lineItemsBuilder.append('{');
        lineItemsBuilder.append("allocatedAmount");
        lineItemsBuilder.append('{');
        lineItemsBuilder.append("currencyCode");
        lineItemsBuilder.append(',');
        // The four closing braces end allocatedAmount, discountAllocations, node and edges in that
        // order; the brace on the next line ends lineItems.
        lineItemsBuilder.append("amount").append('}').append('}').append('}').append('}');
        checkout.builder.append('}');
    }

}
