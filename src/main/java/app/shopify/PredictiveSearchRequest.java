/*
 * Builds the predictive search field of a storefront query from a query string and two optional
 * lists. define writes the arguments in a fixed order: limit, limit scope and unavailable-products
 * policy, then searchable fields and types when those lists are non-null. It then selects
 * collections, products, and a queries selection that is closed after trackingParameters. Which
 * types the three fields hold depends on the interface method that reads them.
 */
package app.shopify;

import android.graphics.Bitmap;

import analytics.ProductUtils;

import com.uxcam.internals.cj;
import com.uxcam.internals.fn;

import java.util.HashSet;
import java.util.List;

/**
 * Holds three untyped values whose meaning depends on the interface method called: define reads a
 * query string and two lists, while a reads a bitmap job.
 */
public final class PredictiveSearchRequest implements storefront.ShopifyModels.ListWriter, cj {
    public final Object first;
    public final Object second;
    public final Object third;

    public PredictiveSearchRequest(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void define(storefront.ShopifyModels.ListQueryBuilder builder) {
        String str = (String) this.first;
        List list = (List) this.second;
        List list2 = (List) this.third;
        builder.startField("predictiveSearch");
        builder.builder.append("(query:");
        app.annotation.GraphQLWriter.appendQuotedString(builder.builder, str.toString());
        storefront.ShopifyModels.ListQueryBuilder.SearchArguments argumentWriter = builder.new SearchArguments(builder.builder);
        // The limit is a fixed 5, so it is always written as limit:5.
        Integer num = 5;
        if (num != null) {
            argumentWriter.addArgument("limit");
            builder.builder.append(num);
        }
        storefront.ShopifyModels.PredictiveSearchLimitScope limitScope = storefront.ShopifyModels.PredictiveSearchLimitScope.EACH;
        if (limitScope != null) {
            argumentWriter.addArgument("limitScope");
            builder.builder.append(limitScope.toString());
        }
        // The shop settings stored in Realm decide this: only an explicit TRUE for hiding
        // unavailable products gives HIDE, while false or null gives SHOW.
        storefront.ShopifyModels.ProductAvailability productAvailability = Boolean.TRUE.equals(analytics.LocalDataStore.findFirstShopSettings(io.realm.Realm.getDefaultInstance()).getHideUnavailableProducts()) ? storefront.ShopifyModels.ProductAvailability.HIDE : storefront.ShopifyModels.ProductAvailability.SHOW;
        if (productAvailability != null) {
            argumentWriter.addArgument("unavailableProducts");
            builder.builder.append(productAvailability.toString());
        }
        String str2 = "";
        // A null list leaves the argument out entirely, while an empty list writes an empty []
        // array.
        if (list != null) {
            argumentWriter.addArgument("searchableFields");
            builder.builder.append('[');
            String str3 = str2;
            // The separator starts empty and becomes a comma after the first item, so items are
            // joined with no leading or trailing comma.
            for (storefront.ShopifyModels.SearchableField searchableField : (List<storefront.ShopifyModels.SearchableField>) list) {
                builder.builder.append(str3);
                builder.builder.append(searchableField.toString());
                str3 = ",";
            }
            builder.builder.append(']');
        }
        if (list2 != null) {
            argumentWriter.addArgument("types");
            builder.builder.append('[');
            String str5 = str2;
            for (storefront.ShopifyModels.PredictiveSearchType productType : (List<storefront.ShopifyModels.PredictiveSearchType>) list2) {
                builder.builder.append(str5);
                builder.builder.append(productType.toString());
                str5 = ",";
            }
            builder.builder.append(']');
        }
        // Closes the argument list opened by (query: and then opens the field's selection set.
        builder.builder.append(')');
        builder.builder.append('{');
        StringBuilder sb = builder.builder;
        sb.append("collections");
        sb.append('{');
        // Collections select only title, handle and description.
        app.annotation.GraphQLWriter<storefront.ShopifyModels.CollectionQuery> collectionBuilder = new storefront.ShopifyModels.CollectionQuery(sb);
        String str7 = "title";
        collectionBuilder.startField(str7);
        String str8 = "handle";
        collectionBuilder.startField(str8);
        String str9 = "description";
        collectionBuilder.startField(str9);
        new HashSet<>();
        sb.append('}');
        // Product fields come from ProductFieldsWriter rather than being listed here.
        ProductFieldsWriter itemRealmProxy = new ProductFieldsWriter();
        sb.append(',');
        sb.append("products");
        sb.append('{');
        itemRealmProxy.writeProductFields(new storefront.ShopifyModels.ProductQuery(sb));
        sb.append('}');
        sb.append(',');
        androidx.constraintlayout.core.state.l_2.a(sb, "queries", '{', "text", ',');
        sb.append("trackingParameters").append('}');
        // sb and builder.builder are the same StringBuilder, so this brace closes the
        // predictiveSearch selection set.
        builder.builder.append('}');
    }

    @Override
    public final void a() {
        fn.b((fn) this.first, (Bitmap) this.second, (cj) this.third);
    }
}
