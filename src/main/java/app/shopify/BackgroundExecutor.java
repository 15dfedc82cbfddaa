package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import analytics.BooleanResultListener;
import analytics.ProductMapper;
import analytics.ProductUtils;
import analytics.ShopUtils;
import app.annotation.GraphQLWriter;
import kotlin.Unit;
import model.Category;
import storefront.ApiResult;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * Storefront calls the screens start and forget: each builds its query, sends it and hands the
 * outcome to the given callback.
 */
public final class BackgroundExecutor {
    private BackgroundExecutor() {
    }

    /**
     * Loads the collections with these ids and stores them as categories; the listener hears
     * whether they were stored. No ids means nothing to load, which counts as done.
     */
    public static void fetchCategories(List<String> categoryIds, final BooleanResultListener listener) {
        if (categoryIds == null || categoryIds.isEmpty()) {
            listener.onResult2(true);
            return;
        }
        final List<String> ids = new ArrayList<>(categoryIds);
        final ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new ShopifyModels.ListWriter() {
            @Override
            public void define(ShopifyModels.ListQueryBuilder builder) {
                StringBuilder sb = builder.builder;
                builder.startField("nodes");
                sb.append("(ids:[");
                String separator = "";
                for (String id : ids) {
                    sb.append(separator);
                    GraphQLWriter.appendQuotedString(sb, ShopUtils.toCollectionGid(id));
                    separator = ",";
                }
                sb.append("])");
                sb.append('{');
                ShopifyModels.NodeQuery node = new ShopifyModels.NodeQuery(sb);
                node.startInlineFragment("Collection");
                sb.append("title,handle,description,image{id,url}");
                sb.append('}');
                sb.append('}');
            }
        });
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(result -> {
            new Handler(Looper.getMainLooper()).post(() -> storeCategories(query, (ApiResult) result, listener));
            return Unit.INSTANCE;
        });
    }

    private static void storeCategories(ShopifyModels.ListQueryBuilder query, ApiResult result, BooleanResultListener listener) {
        if (!(result instanceof ApiResult.FetcherHolder) || ((ApiResult.FetcherHolder) result).response.data == null
                || (((ApiResult.FetcherHolder) result).response.hasErrors && !StartupManager.isAccessDenied(result))) {
            ErrorLogger.log(query, result, "Shopify", "getCollectionsByIds", null);
            listener.onResult2(false);
            return;
        }
        ArrayList<Category> categories = new ArrayList<>();
        List<ShopifyModels.Node> nodes = ((ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data).getNodes();
        for (ShopifyModels.Node node : nodes) {
            // Ids that are no collection (or no longer exist) come back as null.
            if (node instanceof ShopifyModels.CollectionData) {
                categories.add(ProductMapper.toCategory((ShopifyModels.CollectionData) node, BelritoApplication.instance.categories));
            }
        }
        ProductUtils.saveCategories(categories, new CollectionsResultCallback(listener));
    }
}
