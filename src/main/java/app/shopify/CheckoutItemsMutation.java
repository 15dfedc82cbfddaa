/*
 * Builds one of two mutations on the current checkout, chosen by the mode given at construction,
 * and also acts as a timestamp converter over the same items field. Mode 0 writes
 * checkoutLineItemsReplace with a list of line item inputs and selects the checkout and
 * userErrors. Any other mode writes checkoutGiftCardsAppend with a list of quoted codes and
 * selects checkoutUserErrors before the checkout. Both branches use CheckoutFieldsWriter, so the
 * returned checkout carries the same fields either way.
 */
package app.shopify;

import app.annotation.GraphQLWriter;
import app.annotation.ProductRequest;
import com.belrito.BelritoApplication;
import java.util.ArrayList;
import java.util.List;
import media.BinarySeeker;
import media.StreamInfo;
import storefront.ShopifyModels;

public final class CheckoutItemsMutation implements ShopifyModels.Mutation, BinarySeeker.TimestampConverter {
    /**
     * Holds a list of LineItemInput for mode 0, a list of String codes for other modes, or a
     * StreamInfo when used through convert. The contents must match the mode, or the casts in the
     * loop fail.
     */
    public final Object items;
    public final int mode;

    @Override
    public void buildMutation(ShopifyModels.CheckoutMutation checkoutMutation) {
        int index0 = this.mode;
        String separator = "";
        // Mode 0 replaces the line items, any other mode appends gift card codes.
        switch (index0) {
            case 0: {
                // The list is cast to ArrayList, so any other List implementation fails here.
                List items = (ArrayList)this.items;
                ProductRequest checkoutId = BelritoApplication.instance.checkout.getId();
                checkoutMutation.startField("checkoutLineItemsReplace");
                checkoutMutation.builder.append("(lineItems:");
                checkoutMutation.builder.append('[');
                for (ShopifyModels.LineItemInput lineItem: (List<ShopifyModels.LineItemInput>) items) {
                    // The separator starts empty, so the first item gets no leading comma: three
                    // items give [a,b,c] and an empty list gives [].
                    checkoutMutation.builder.append(separator);
                    lineItem.appendTo(checkoutMutation.builder);
                    separator = ",";
                }
                checkoutMutation.builder.append(']');
                checkoutMutation.builder.append(",checkoutId:");
                GraphQLWriter.appendQuotedString(checkoutMutation.builder, checkoutId.value);
                checkoutMutation.builder.append(')');
                checkoutMutation.builder.append('{');
                StringBuilder sb = checkoutMutation.builder;
                CheckoutFieldsWriter checkoutFieldsWriter = new CheckoutFieldsWriter();
                sb.append("checkout");
                sb.append('{');
                checkoutFieldsWriter.writeFields(new ShopifyModels.CheckoutQuery(sb));
                // The replace payload names its error list userErrors, while the append branch
                // selects checkoutUserErrors.
                sb.append('}').append(',').append("userErrors").append('{').append("code").append(',').append("field").append(',').append("message").append('}');
                checkoutMutation.builder.append('}');
                return;
            }
            default: {
                List items = (ArrayList)this.items;
                ProductRequest checkoutId = BelritoApplication.instance.checkout.getId();
                checkoutMutation.startField("checkoutGiftCardsAppend");
                checkoutMutation.builder.append("(giftCardCodes:");
                checkoutMutation.builder.append('[');
                for (String code: (List<String>) items) {
                    checkoutMutation.builder.append(separator);
                    // Each code is written as a quoted string; a null entry throws
                    // NullPointerException on toString.
                    GraphQLWriter.appendQuotedString(checkoutMutation.builder, code.toString());
                    separator = ",";
                }
                checkoutMutation.builder.append(']');
                checkoutMutation.builder.append(",checkoutId:");
                GraphQLWriter.appendQuotedString(checkoutMutation.builder, checkoutId.value);
                checkoutMutation.builder.append(')');
                checkoutMutation.builder.append('{');
                StringBuilder sb = checkoutMutation.builder;
                sb.append("checkoutUserErrors");
                sb.append('{');
                sb.append("code");
                sb.append(',');
                sb.append("field");
                sb.append(',');
                sb.append("message");
                sb.append('}');
                CheckoutFieldsWriter checkoutFieldsWriter = new CheckoutFieldsWriter();
                sb.append(',');
                sb.append("checkout");
                sb.append('{');
                checkoutFieldsWriter.writeFields(new ShopifyModels.CheckoutQuery(sb));
                sb.append('}');
                checkoutMutation.builder.append('}');
                return;
            }
        }
    }

    @Override
    public long convert(long value) {
        // Only valid when items holds a StreamInfo; the value is mapped through its
        // getSampleNumber.
        return ((StreamInfo)this.items).getSampleNumber(value);
    }

    /**
     * index is the mode: 0 selects line item replacement, and any other value selects gift card
     * appending.
     */
    public CheckoutItemsMutation(Object list, int index) {
        this.mode = index;
        this.items = list;
    }
}
