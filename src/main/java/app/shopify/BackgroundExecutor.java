package app.shopify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.BooleanResultListener;
import analytics.ProductMapper;
import analytics.ProductUtils;
import analytics.ShopUtils;
import app.annotation.GraphQLWriter;
import io.realm.Realm;
import kotlin.Unit;
import model.Category;
import model.Customer;
import storefront.ApiResult;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * Storefront calls the screens start and forget: each builds its query, sends it and hands the
 * outcome to the given callback.
 */
public final class BackgroundExecutor {
    // The thread the screens' background steps run on, one after the other.
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    private BackgroundExecutor() {
    }

    public static synchronized void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Drops the background steps still waiting and starts over with a new thread.
     */
    public static synchronized void reset() {
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Loads the signed-in customer again (BelritoApplication.customer); the callback hears whether
     * that worked. Without a session there is nobody to load.
     */
    public static void execute(final ResultCallback callback) {
        Customer session = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        final String accessToken = session != null ? session.getAccessToken() : null;
        if (accessToken == null || accessToken.isEmpty()) {
            callback.onResult(false);
            return;
        }
        final ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new CustomerQuery(accessToken));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(result -> {
            ShopifyModels.Customer customer = null;
            if (result instanceof ApiResult.FetcherHolder && ((ApiResult.FetcherHolder) result).response.data != null) {
                customer = ((ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data).getCustomer();
            }
            if (customer == null) {
                ErrorLogger.log(query, result, "Shopify", "getCustomer", null);
            } else {
                BelritoApplication.instance.customer = customer;
            }
            final boolean success = customer != null;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(success));
            return Unit.INSTANCE;
        });
    }

    /**
     * Loads the current checkout again by its id (the shop may have changed it, as a pick-up page
     * does); the callback hears whether the kept checkout was replaced.
     */
    public static void execute(Context context, final ResultCallback callback) {
        final String checkoutId = BelritoApplication.instance.getBasketId();
        if (!ShopUtils.isNetworkAvailable(context) || checkoutId == null || checkoutId.isEmpty()) {
            callback.onResult(false);
            return;
        }
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), builder -> {
            // node(id:"…"){… on Checkout{…}}
            builder.startField("node");
            builder.builder.append("(id:");
            GraphQLWriter.appendQuotedString(builder.builder, checkoutId);
            builder.builder.append(')');
            builder.builder.append('{');
            new ShopifyModels.NodeQuery(builder.builder).onCheckout(new CheckoutFieldsWriter());
            builder.builder.append('}');
        });
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(new CheckoutByIdCallback(query, (success, results) -> callback.onResult(success)));
    }

    /**
     * Signs the customer in (customerAccessTokenCreate); MainThreadResultPoster2 keeps the session
     * and tells the callback on the main thread.
     */
    public static void login(final String email, final String password, ResultCallback2 callback) {
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), builder -> {
            // customerAccessTokenCreate(input:{email:"…",password:"…"}){customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}
            builder.startField("customerAccessTokenCreate");
            builder.builder.append("(input:{email:");
            GraphQLWriter.appendQuotedString(builder.builder, email);
            builder.builder.append(",password:");
            GraphQLWriter.appendQuotedString(builder.builder, password);
            builder.builder.append("})");
            builder.builder.append("{customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}");
        });
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        call.enqueue(new MainThreadResultPoster2(callback, mutation));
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
