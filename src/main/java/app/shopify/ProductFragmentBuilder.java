package app.shopify;

import storefront.ShopifyModels.FragmentWriter;
import storefront.ShopifyModels.ImageFieldWriter;
import storefront.ShopifyModels.QueryFragment;
import storefront.ShopifyModels.SelectionWriter;

/**
 * Writes the selection for a line-item variant: shipping flag, title, product title, both prices
 * with currency, and image fields.
 */
public class ProductFragmentBuilder implements QueryFragment {

    public ProductFragmentBuilder() {
    }

    @Override
    public void write(FragmentWriter query) {
        query.addField("requiresShipping");
        query.addField("title");
        query.addField("product");
        // Braces are written by hand to open and close each nested selection after its field name,
        // so every append of an opening brace needs its matching closing brace.
        query.builder.append('{');
        new SelectionWriter(query.builder).addField("title");
        query.builder.append('}');
        query.addField("price");
        query.builder.append('{');
        query.builder.append("amount").append(',').append("currencyCode");
        query.builder.append('}');
        query.addField("compareAtPrice");
        query.builder.append('{');
        query.builder.append("amount").append(',').append("currencyCode");
        query.builder.append('}');

        query.addField("image");
        query.builder.append('{');
        new ImageFieldWriter(query.builder).addFields();
        query.builder.append('}');
    }
}
