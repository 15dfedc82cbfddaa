/*
 * Writes a checkoutAttributesUpdateV2 call for the application's current checkout. Each defined
 * field of the attributes input becomes part of a GraphQL input object, and the call then selects
 * webUrl, note and ready on the returned checkout along with its checkoutUserErrors. Only fields
 * marked defined are written. A defined field whose value is null is written as literal null,
 * which the server treats differently from leaving the field out.
 */
package app.shopify;

import app.annotation.GraphQLWriter;
import app.annotation.ProductRequest;
import com.belrito.BelritoApplication;
import java.util.Iterator;
import storefront.ShopifyModels;

public final class CheckoutAttributesUpdateMutation implements ShopifyModels.Mutation {
    public final ShopifyModels.CheckoutAttributesInput input;

    @Override
    public final void buildMutation(ShopifyModels.CheckoutMutation checkoutMutation) {
        ShopifyModels.CheckoutAttributesInput input = this.input;
        // The application must already hold a checkout, and its id is read at the moment the
        // mutation is built.
        ProductRequest checkoutId = BelritoApplication.instance.checkout.getId();
        checkoutMutation.startField("checkoutAttributesUpdateV2");
        checkoutMutation.builder.append("(checkoutId:");
        GraphQLWriter.appendQuotedString(checkoutMutation.builder, checkoutId.value);
        checkoutMutation.builder.append(",input:");
        StringBuilder sb2 = checkoutMutation.builder;
        sb2.append('{');
        // Each field that gets written sets the separator to a comma, so the next defined field is
        // prefixed by it. For example, with only note and allowPartialAddresses defined the object
        // reads {note:"x",allowPartialAddresses:true}.
        String attributeSeparator = "";
        if (input.note.defined) {
            sb2.append("");
            sb2.append("note:");
            Object note = input.note.value;
            if (note != null) {
                GraphQLWriter.appendQuotedString(sb2, (String) note);
            } else {
                sb2.append("null");
            }
            attributeSeparator = ",";
        }
        String str = attributeSeparator;
        // customAttributes uses the running separator, so it has no leading comma when note was
        // not defined.
        if (input.customAttributes.defined) {
            sb2.append(str);
            sb2.append("customAttributes:");
            if (input.customAttributes.value != null) {
                sb2.append('[');
                Iterator<ShopifyModels.AttributeInput> iterator = input.customAttributes.value.iterator();
                String itemSeparator = "";
                while (iterator.hasNext()) {
                    ShopifyModels.AttributeInput attribute = iterator.next();
                    sb2.append(itemSeparator);
                    attribute.appendTo(sb2);
                    // Custom attributes are written one after another, separated by commas.
                    itemSeparator = ",";
                }
                sb2.append(']');
            } else {
                sb2.append("null");
            }
            str = ",";
        }
        if (input.allowPartialAddresses.defined) {
            sb2.append(str);
            sb2.append("allowPartialAddresses:");
            Object allowPartialAddresses = input.allowPartialAddresses.value;
            if (allowPartialAddresses != null) {
                // The Boolean is appended through StringBuilder, which yields the bare true or
                // false that GraphQL expects.
                sb2.append(allowPartialAddresses);
            } else {
                sb2.append("null");
            }
        }
        // Closes the input object; an input with no defined fields produces {}.
        sb2.append('}');
        checkoutMutation.builder.append(')');
        checkoutMutation.builder.append('{');
        StringBuilder sb = checkoutMutation.builder;
        sb.append("checkout");
        sb.append('{');
        ShopifyModels.CheckoutQuery checkoutQuery = new ShopifyModels.CheckoutQuery(sb);
        checkoutQuery.startField("webUrl");
        checkoutQuery.startField("note");
        checkoutQuery.startField("ready");
        // Closes the checkout selection; the checkoutUserErrors selection is written after it
        // inside the same payload braces.
        sb.append('}');
        androidx.constraintlayout.core.state.j_2.b(sb, ',', "checkoutUserErrors", '{', "code");
        androidx.constraintlayout.core.state.j_2.b(sb, ',', "field", ',', "message");
        sb.append('}');
        checkoutMutation.builder.append('}');
    }

    public CheckoutAttributesUpdateMutation(ShopifyModels.CheckoutAttributesInput input) {
        this.input = input;
    }
}
