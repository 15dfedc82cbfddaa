/*
 * Writes the GraphQL selection for a discount application node as text. There is one inline
 * fragment each for code, manual and automatic discounts. Every fragment lists its own fields and
 * then the same value selection, which splits into a percentage case and a money case.
 */
package androidx.constraintlayout.core.state;

import storefront.ShopifyModels;

/**
 * The selection of a discount application node: one inline fragment for each kind of discount.
 */
public final class d_2 {
    /**
     * A single shared instance that h_2 also uses.
     */
    public static final d_2 i = new d_2();

    // Writes the fragments into the node braces the caller opened; each fragment closes itself.
    public void b(ShopifyModels.DiscountApplicationWriter writer) {
        // Both the writer's fragments and the plain appends write to this one builder, so the text
        // comes out in call order.
        StringBuilder builder = writer.builder;
        writer.startInlineFragment("DiscountCodeApplication");
        // With the next two lines this gives
        // "applicable,targetType,code,targetSelection,allocationMethod,", the trailing comma
        // leading into value.
        l_2.a(builder, "applicable", ',', "targetType", ',');
        l_2.a(builder, "code", ',', "targetSelection", ',');
        builder.append("allocationMethod").append(',');
        // Each fragment ends its field list with the same value selection.
        writeValue(builder);
        // Closes the DiscountCodeApplication fragment's brace.
        builder.append('}');

        writer.startInlineFragment("ManualDiscountApplication");
        l_2.a(builder, "allocationMethod", ',', "description", ',');
        builder.append("targetType").append(',');
        writeValue(builder);
        builder.append('}');

        writer.startInlineFragment("AutomaticDiscountApplication");
        l_2.a(builder, "title", ',', "targetType", ',');
        l_2.a(builder, "targetSelection", ',', "allocationMethod", ',');
        writeValue(builder);
        builder.append('}');
    }

    // value{__typename,... on PricingPercentageValue{percentage},... on MoneyV2{currencyCode,amount}}
    private static void writeValue(StringBuilder builder) {
        builder.append("value");
        builder.append('{');
        // The pricing writer wraps the same builder, so its fragments go straight into the value
        // braces.
        ShopifyModels.PricingValueWriter value = new ShopifyModels.PricingValueWriter(builder);
        n_2.a(value, "PricingPercentageValue", builder, "percentage", '}');
        value.startInlineFragment("MoneyV2");
        l_2.a(builder, "currencyCode", ',', "amount", '}');
        // Closes the brace opened by "value{" at the start of this method.
        builder.append('}');
    }
}
