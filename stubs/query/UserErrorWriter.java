// Stands for the Storefront GraphQL client: the shared piece of the checkout mutations that ends
// the checkout selection and starts the user errors one.
package query;

import storefront.ShopifyModels;

public final class UserErrorWriter {

    private UserErrorWriter() {
    }

    /**
     * Writes the checkout fields, then close, separator and the errors field name, e.g.
     * "...}" + "," + "checkoutUserErrors"; the caller writes the errors selection after it.
     */
    public static void appendFields(StringBuilder builder, ShopifyModels.CheckoutFieldsDefinition fields,
                                    char close, char separator, String errorsField) {
        fields.writeFields(new ShopifyModels.CheckoutQuery(builder));
        builder.append(close).append(separator).append(errorsField);
    }
}
