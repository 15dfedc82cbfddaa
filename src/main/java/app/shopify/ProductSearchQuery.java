/*
 * Writes a Storefront search field into a list query: the search term plus optional arguments for
 * page size, order, cursor, result types, product filters, sort key and unavailable-product
 * handling. It then selects page info, the available filters with their values, product edges and
 * the total count. Optional arguments go through SearchArguments, which is given each name as it
 * is written, and null inputs are left out. Product fields come from ProductFieldsWriter inside an
 * inline Product fragment, since a search result can be of several types.
 */
package app.shopify;

import analytics.ProductUtils;
import analytics.ShopUtils;
import app.annotation.GraphQLWriter;
import java.util.ArrayList;
import java.util.List;
import model.ProductOptions;
import storefront.ShopifyModels;

public final class ProductSearchQuery implements ShopifyModels.ListWriter {
    public final String query;
    public final ProductOptions filter;
    public final String after;
    public final List types;
    public final ArrayList productFilters;

    @Override
    public final void define(ShopifyModels.ListQueryBuilder listQueryBuilder) {
        String query = this.query;
        ProductOptions options = this.filter;
        String cursor2 = this.after;
        List types = this.types;
        List productFilters = this.productFilters;
        listQueryBuilder.startField("search");
        listQueryBuilder.builder.append("(query:");
        // The query must be non-null, because toString on null throws before any argument is
        // written.
        GraphQLWriter.appendQuotedString(listQueryBuilder.builder, query.toString());
        ShopifyModels.ListQueryBuilder.SearchArguments arguments = listQueryBuilder.new SearchArguments(listQueryBuilder.builder);
        // The page size comes from ShopUtils.getCartItemCount; when that returns null, first is
        // left out.
        Integer first = ShopUtils.getCartItemCount();
        if (first != null) {
            arguments.addArgument("first");
            listQueryBuilder.builder.append(first);
        }
        // The options must be non-null, since both reverse and sortKey are read from them.
        Boolean reverse = options.reverse;
        if (reverse != null) {
            arguments.addArgument("reverse");
            listQueryBuilder.builder.append((boolean)reverse);
        }
        if (cursor2 != null) {
            arguments.addArgument("after");
            GraphQLWriter.appendQuotedString(listQueryBuilder.builder, cursor2);
        }
        // This separator is used by the productFilters loop; the types loop keeps its own.
        String separator = "";
        if (types != null) {
            arguments.addArgument("types");
            listQueryBuilder.builder.append('[');
            String separator2 = "";
            // Search types are written as unquoted enum names, which is the form GraphQL expects
            // for enum values.
            for (ShopifyModels.SearchType r : (List<ShopifyModels.SearchType>)types) {
                listQueryBuilder.builder.append(separator2);
                listQueryBuilder.builder.append(r.toString());
                separator2 = ",";
            }
            listQueryBuilder.builder.append(']');
        }
        if (productFilters != null) {
            arguments.addArgument("productFilters");
            listQueryBuilder.builder.append('[');
            for (ShopifyModels.ProductFilter productFilter : (List<ShopifyModels.ProductFilter>)productFilters) {
                listQueryBuilder.builder.append(separator);
                productFilter.appendTo(listQueryBuilder.builder);
                separator = ",";
            }
            listQueryBuilder.builder.append(']');
        }
        // sortKey is stored untyped on the options and must be a SearchSortKeys here, or the cast
        // fails.
        ShopifyModels.SearchSortKeys sortKey = (ShopifyModels.SearchSortKeys)options.sortKey;
        if (sortKey != null) {
            arguments.addArgument("sortKey");
            listQueryBuilder.builder.append(sortKey.toString());
        }
        // The shop setting decides whether unavailable products show up in search results.
        ShopifyModels.ProductAvailability value;
        // Only an explicit TRUE hides unavailable products; false and null both lead to SHOW.
        if (Boolean.TRUE.equals(analytics.LocalDataStore.findFirstShopSettings(io.realm.Realm.getDefaultInstance()).getHideUnavailableProducts())) {
            value = ShopifyModels.ProductAvailability.HIDE;
        } else {
            value = ShopifyModels.ProductAvailability.SHOW;
        }
        if (value != null) {
            arguments.addArgument("unavailableProducts");
            listQueryBuilder.builder.append(value.toString());
        }
        listQueryBuilder.builder.append(')');
        listQueryBuilder.builder.append('{');
        StringBuilder sb = listQueryBuilder.builder;
        ShopifyModels.SearchResultConnectionQuery connectionQuery = new ShopifyModels.SearchResultConnectionQuery(sb);
        connectionQuery.startField("pageInfo");
        sb.append('{');
        sb.append("hasPreviousPage");
        androidx.constraintlayout.core.state.i_2.c(sb, ',', "hasNextPage", '}');
        connectionQuery.startField("productFilters");
        sb.append('{');
        ShopifyModels.FilterQuery filterQuery = new ShopifyModels.FilterQuery(sb);
        filterQuery.startField("id");
        filterQuery.startField("type");
        filterQuery.startField("label");
        filterQuery.startField("values");
        sb.append('{');
        ShopifyModels.FilterValueQuery filterValueQuery = new ShopifyModels.FilterValueQuery(sb);
        filterValueQuery.startField("id");
        filterValueQuery.startField("input");
        filterValueQuery.startField("label");
        filterValueQuery.startField("count");
        sb.append('}');
        sb.append('}');
        // Each edge returns its cursor alongside its node, which is the kind of value this query
        // accepts as after.
        connectionQuery.startField("edges");
        sb.append('{');
        sb.append("cursor");
        sb.append(',');
        sb.append("node");
        sb.append('{');
        ShopifyModels.SearchResultItemQuery itemQuery = new ShopifyModels.SearchResultItemQuery(sb);
        ProductFieldsWriter productFields = new ProductFieldsWriter();
        // Search results of other types match no fragment and come back as empty nodes.
        itemQuery.startInlineFragment("Product");
        productFields.writeProductFields(new ShopifyModels.ProductQuery(sb));
        sb.append('}');
        sb.append('}');
        // These three braces close, in order, the Product fragment, node and edges.
        sb.append('}');
        connectionQuery.startField("totalCount");
        listQueryBuilder.builder.append('}');
    }

    public ProductSearchQuery(String searchTerm, ProductOptions productOptions, String endCursor, List productTypes, ArrayList filterList) {
        this.query = searchTerm;
        this.filter = productOptions;
        this.after = endCursor;
        this.types = productTypes;
        this.productFilters = filterList;
    }
}
