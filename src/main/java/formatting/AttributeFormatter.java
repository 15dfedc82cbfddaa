/*
 * Appends the separator and then the attribute's value to the given builder, and returns that same
 * builder so calls can be chained.
 */
package formatting;

import model.AttributeModel;

/**
 * Builds a variant's name from the product title and its attribute values, "Shirt-Red-XL".
 */
public final class AttributeFormatter {
    private AttributeFormatter() {
    }

    /**
     * For example, "Shirt" with "-" and the value Red gives "Shirt-Red".
     */
    public static StringBuilder append(StringBuilder name, String separator, AttributeModel attribute) {
        return name.append(separator).append(attribute.getValue());
    }
}
