/*
 * Writes the variant fields of a product query: the shipping flag, the title, the parent product's
 * title, price and compare-at price as amount and currency code, and the image URL.
 */
package app.shopify;

import storefront.ShopifyModels.ProductVariantQuery;
import storefront.ShopifyModels.ImageQuery;
import storefront.ShopifyModels.QueryFragment;
import storefront.ShopifyModels.ProductQuery;

public class ProductFragmentBuilder implements QueryFragment {

    public ProductFragmentBuilder() {
    }

    @Override
    public void write(ProductVariantQuery query) {
        query.startField("requiresShipping");
        query.startField("title");
        query.startField("product");
        // Each nested selection is opened and closed with braces written straight into the shared
        // builder, so the order of these calls becomes the text of the query.
        query.builder.append('{');
        new ProductQuery(query.builder).startField("title");
        query.builder.append('}');
        query.startField("price");
        query.builder.append('{');
        query.builder.append("amount").append(',').append("currencyCode");
        query.builder.append('}');
        query.startField("compareAtPrice");
        query.builder.append('{');
        query.builder.append("amount").append(',').append("currencyCode");
        query.builder.append('}');

        query.startField("image");
        query.builder.append('{');
        new ImageQuery(query.builder).url();
        query.builder.append('}');
    }
}
