package app.shopify;

import android.graphics.Bitmap;

import analytics.ProductUtils;

import com.uxcam.internals.cj;
import com.uxcam.internals.fn;

import java.util.HashSet;
import java.util.List;

/**
 * Holds three untyped values whose meaning depends on the interface method called: f reads a query
 * string and two lists, while a reads a bitmap job.
 */
public final class PredictiveSearchRequest implements z9.o_2.ga_2, cj {
    public final Object first;
    public final Object second;
    public final Object third;

    public PredictiveSearchRequest(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void f(z9.o_2.fa_2 builder) {
        // Casts assume the query-building constructor order (query, searchable fields, types); a
        // null query fails on toString below.
        String str = (String) this.first;
        List list = (List) this.second;
        List list2 = (List) this.third;
        builder.b("predictiveSearch");
        builder.a.append("(query:");
        ca.g_2.a(builder.a, str.toString());
        z9.o_2.fa_2.a_2 argumentWriter = builder.new a_2(builder.a);
        // Limit and limit scope are fixed, so every predictive search asks for at most five
        // results of each kind.
        Integer num = 5;
        if (num != null) {
            argumentWriter.a("limit");
            builder.a.append(num);
        }
        z9.o_2.w8_2 limitScope = z9.o_2.w8_2.EACH;
        if (limitScope != null) {
            argumentWriter.a("limitScope");
            builder.a.append(limitScope.toString());
        }
        // Only an explicit TRUE setting hides unavailable products; a null setting falls back to
        // SHOW.
        z9.o_2.sa_2 productAvailability = Boolean.TRUE.equals(ProductUtils.getStoreSettings(io.realm.m0_2.U()).getHideUnavailableProducts()) ? z9.o_2.sa_2.HIDE : z9.o_2.sa_2.SHOW;
        if (productAvailability != null) {
            argumentWriter.a("unavailableProducts");
            builder.a.append(productAvailability.toString());
        }
        String str2 = "";
        // A null list leaves the argument out entirely, while an empty list writes "[]".
        if (list != null) {
            argumentWriter.a("searchableFields");
            builder.a.append('[');
            // Separator starts empty and becomes a comma after the first element, so the output
            // has no leading comma.
            String str3 = str2;
            for (z9.o_2.ta_2 searchableField : (List<z9.o_2.ta_2>) list) {
                builder.a.append(str3);
                builder.a.append(searchableField.toString());
                str3 = ",";
            }
            builder.a.append(']');
        }
        if (list2 != null) {
            argumentWriter.a("types");
            builder.a.append('[');
            String str5 = str2;
            for (z9.o_2.y8_2 productType : (List<z9.o_2.y8_2>) list2) {
                builder.a.append(str5);
                builder.a.append(productType.toString());
                str5 = ",";
            }
            builder.a.append(']');
        }
        builder.a.append(')');
        builder.a.append('{');
        StringBuilder sb = builder.a;
        sb.append("collections");
        sb.append('{');
        ca.g_2<z9.o_2.v2_2> collectionBuilder = new z9.o_2.v2_2(sb);
        String str7 = "title";
        collectionBuilder.b(str7);
        String str8 = "handle";
        collectionBuilder.b(str8);
        String str9 = "description";
        collectionBuilder.b(str9);
        // This set is created and dropped, so nothing reads it.
        new HashSet<>();
        sb.append('}');
        ItemRealmProxy itemRealmProxy = new ItemRealmProxy();
        sb.append(',');
        sb.append("products");
        sb.append('{');
        itemRealmProxy.a(new z9.o_2.p9_2(sb));
        sb.append('}');
        sb.append(',');
        androidx.constraintlayout.core.state.l_2.a(sb, "queries", '{', "text", ',');
        sb.append("trackingParameters").append('}');
        builder.a.append('}');
    }

    @Override
    public final void a() {
        // Uses the same three fields as a bitmap job instead of search arguments; they must have
        // been built for that use.
        fn.b((fn) this.first, (Bitmap) this.second, (cj) this.third);
    }
}
