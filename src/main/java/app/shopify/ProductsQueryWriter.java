package app.shopify;

import java.util.ArrayList;

import analytics.ShopUtils;
import products.ProductOptions;
import storefront.ShopifyModels;

/**
 * Writes the arguments for the products query in this order: count, filters, sort key, details
 * flag, sort.
 */
public final class ProductsQueryWriter implements ShopifyModels.ProductsQuery.ProductsArgsWriter {
    public final ArrayList filters;
    public final String sortKey;
    public final ProductOptions options;

    public ProductsQueryWriter(ArrayList filters, String sortKey, ProductOptions options) {
        this.filters = filters;
        this.sortKey = sortKey;
        this.options = options;
    }

    @Override
    public final void writeTo(ShopifyModels.ProductsQuery.ProductsArgsBuilder builder) {
        ArrayList filters = this.filters;
        String sortKey = this.sortKey;
        ProductOptions options = this.options;
        // The page size comes from the current cart item count.
        builder.writeIntArg(ShopUtils.getCartItemCount());
        // When filters is null, the filters argument is omitted entirely rather than written as an
        // empty list.
        if (filters != null) {
            builder.writeName("filters");
            builder.query.out.append('[');
            // The separator starts empty and becomes a comma after the first filter, so a list of
            // A and B gives "[A,B]" and an empty list gives "[]".
            String str = "";
            for (Object next : filters) {
                builder.query.out.append(str);
                ((ShopifyModels.FilterInput) next).writeTo(builder.query.out);
                str = ",";
            }
            builder.query.out.append(']');
        }
        builder.writeStringArg(sortKey);
        builder.writeBoolArg(options.withDetails);
        // options.sort must be a SortInput; any other type would throw ClassCastException.
        builder.writeSortArg((ShopifyModels.SortInput) options.sort);
    }
}
