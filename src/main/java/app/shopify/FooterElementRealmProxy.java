package app.shopify;

import java.util.ArrayList;

import analytics.ShopUtils;
import model.ProductOptions;
import storefront.ShopifyModels;

/**
 * The arguments of a collection's product page: page size, the cursor to go on from, the chosen
 * filters, and the order.
 */
public final class FooterElementRealmProxy implements ShopifyModels.CollectionQuery.ProductsArgsWriter {
    public final ArrayList filters;
    public final String cursor;
    public final ProductOptions options;

    public FooterElementRealmProxy(ArrayList filters, String cursor, ProductOptions options) {
        this.filters = filters;
        this.cursor = cursor;
        this.options = options;
    }

    @Override
    public void writeTo(ShopifyModels.CollectionQuery.ProductsArgsBuilder arguments) {
        arguments.writeIntArg(ShopUtils.getCartItemCount());
        arguments.writeStringArg(cursor);
        // An empty filter list writes no argument.
        if (filters != null && !filters.isEmpty()) {
            arguments.writeName("filters");
            arguments.builder.append('[');
            String separator = "";
            for (Object filter : filters) {
                arguments.builder.append(separator);
                ((ShopifyModels.ProductFilter) filter).appendTo(arguments.builder);
                separator = ",";
            }
            arguments.builder.append(']');
        }
        if (options != null) {
            arguments.writeBoolArg(options.reverse);
            arguments.writeSortArg((ShopifyModels.CollectionSortKeys) options.sortKey);
        }
    }
}
