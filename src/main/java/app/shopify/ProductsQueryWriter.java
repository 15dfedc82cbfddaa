/*
 * Writes the product-list arguments: page size, an optional filters list, the sort key string, the
 * reverse flag and the sort keys from the product options.
 */
package app.shopify;

import java.util.ArrayList;

import analytics.ShopUtils;
import model.ProductOptions;
import storefront.ShopifyModels;

public final class ProductsQueryWriter implements ShopifyModels.CollectionQuery.ProductsArgsWriter {
    public final ArrayList filters;
    public final String sortKey;
    public final ProductOptions options;

    public ProductsQueryWriter(ArrayList filters, String sortKey, ProductOptions options) {
        this.filters = filters;
        this.sortKey = sortKey;
        this.options = options;
    }

    @Override
    public final void writeTo(ShopifyModels.CollectionQuery.ProductsArgsBuilder builder) {
        ArrayList filters = this.filters;
        String sortKey = this.sortKey;
        ProductOptions options = this.options;
        // The page size is whatever ShopUtils.getCartItemCount() returns when the arguments are
        // written.
        builder.writeIntArg(ShopUtils.getCartItemCount());
        if (filters != null) {
            builder.writeName("filters");
            // Filters are joined with commas, so two filters f1 and f2 produce [f1,f2] and an
            // empty list produces []. A null list omits the argument entirely.
            builder.query.builder.append('[');
            String str = "";
            for (Object next : filters) {
                builder.query.builder.append(str);
                ((ShopifyModels.ProductFilter) next).appendTo(builder.query.builder);
                str = ",";
            }
            builder.query.builder.append(']');
        }
        builder.writeStringArg(sortKey);
        // options must not be null, since both its reverse flag and its sort key are read here.
        builder.writeBoolArg(options.reverse);
        // options.sortKey must be a SortInput; any other type would throw ClassCastException.
        builder.writeSortArg((ShopifyModels.CollectionSortKeys) options.sortKey);
    }
}
