/*
 * Static entry points that write storefront GraphQL queries or mutations as text through
 * ShopifyModels builders and send them with the application's graph client. Each call returns at
 * once and reports later through the given callback. The customer and collection loads post their
 * answer to the main thread themselves; checkout, address and sign-in answers go through callback
 * classes. Early exits (no token, no id, no network, no ids) call the callback at once on the
 * caller's thread. A single-thread executor in a static field, replaceable by reset, runs
 * background steps in the order they were submitted.
 */
package app.shopify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.BooleanResultListener;
import analytics.ProductMapper;
import analytics.ProductUtils;
import analytics.ShopUtils;
import app.annotation.GraphQLWriter;
import app.annotation.ProductRequest;
import io.realm.Realm;
import kotlin.Unit;
import model.Category;
import model.Customer;
import model.FeatureFlags;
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

    /**
     * Only static members; no instances.
     */
    private BackgroundExecutor() {
    }

    /**
     * Synchronized with reset, so a task always goes to the executor the field holds at that
     * moment, never to one reset is swapping out.
     */
    public static synchronized void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Drops the background steps still waiting and starts over with a new thread.
     */
    public static synchronized void reset() {
        // shutdownNow also interrupts the step running now. A step that ignores interruption may
        // run on to its end while the new thread already takes the next one.
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Loads the signed-in customer again (BelritoApplication.customer); the callback hears whether
     * that worked. Without a session there is nobody to load.
     */
    public static void execute(final ResultCallback callback) {
        // The session is read from the default Realm instance on the caller's thread.
        Customer session = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        final String accessToken = session != null ? session.getAccessToken() : null;
        // A null or empty token reports false at once, on the caller's thread, without a request.
        if (accessToken == null || accessToken.isEmpty()) {
            callback.onResult(false);
            return;
        }
        // CustomerQuery, given the token, writes the customer selection into the query.
        final ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new CustomerQuery(accessToken));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(result -> {
            ShopifyModels.Customer customer = null;
            // Only a FetcherHolder whose response has data can yield a customer. Any other result,
            // or data without a customer, counts as a failure.
            if (result instanceof ApiResult.FetcherHolder && ((ApiResult.FetcherHolder) result).response.data != null) {
                customer = ((ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data).getCustomer();
            }
            if (customer == null) {
                // Failures are logged with the query and the raw result under "getCustomer".
                ErrorLogger.log(query, result, "Shopify", "getCustomer", null);
            } else {
                // The customer is stored before the callback is posted, so the callback already
                // sees it.
                BelritoApplication.instance.customer = customer;
            }
            final boolean success = customer != null;
            // The outcome always reaches the callback on the main thread, whatever thread enqueue
            // answers on.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(success));
            // The enqueued handler is a Kotlin function type, so the lambda must return Unit.
            return Unit.INSTANCE;
        });
    }

    /**
     * Loads the current checkout again by its id (the shop may have changed it, as a pick-up page
     * does); the callback hears whether the kept checkout was replaced.
     */
    public static void execute(Context context, final ResultCallback callback) {
        // The kept basket id serves as the checkout's node id.
        final String checkoutId = BelritoApplication.instance.getBasketId();
        // Offline, or with a null or empty id, the callback hears false at once and no request is
        // sent.
        if (!ShopUtils.isNetworkAvailable(context) || checkoutId == null || checkoutId.isEmpty()) {
            callback.onResult(false);
            return;
        }
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), builder -> {
            // node(id:"…"){… on Checkout{…}}
            builder.startField("node");
            builder.builder.append("(id:");
            // The id is written as a quoted string literal; it is not spliced in raw.
            GraphQLWriter.appendQuotedString(builder.builder, checkoutId);
            builder.builder.append(')');
            builder.builder.append('{');
            // CheckoutFieldsWriter chooses the checkout fields the callback reads.
            new ShopifyModels.NodeQuery(builder.builder).onCheckout(new CheckoutFieldsWriter());
            builder.builder.append('}');
        });
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        // Only the success flag reaches the caller; the results CheckoutByIdCallback passes on are
        // dropped.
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
            // Both email and password go through appendQuotedString, so they are written as quoted
            // literals.
            GraphQLWriter.appendQuotedString(builder.builder, email);
            builder.builder.append(",password:");
            GraphQLWriter.appendQuotedString(builder.builder, password);
            builder.builder.append("})");
            // Asking for customerUserErrors lets the handler tell a rejected sign-in from a failed
            // request.
            builder.builder.append("{customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}");
        });
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        call.enqueue(new MainThreadResultPoster2(callback, mutation));
    }

    /**
     * Puts this address on the checkout as its shipping address
     * (checkoutShippingAddressUpdateV2); the callback hears how it went.
     */
    public static void q(ShopifyModels.Address address, final ResultCallback2 callback) {
        // toInput turns the address into the mutation's input; ShippingAddressMutationHandler
        // writes the mutation text.
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(),
                new ShippingAddressMutationHandler(CommonShippingFragment.toInput(address)));
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        call.enqueue(new ShippingAddressUpdateCallback(mutation, callback::onResult));
    }

    /**
     * With the basket kept as a checkout on the shop (remote cart): loads that checkout and takes
     * its lines as the basket. Without a saved checkout there is nothing to load.
     */
    public static void fetchBasket(final ResultCallback callback) {
        // The id comes from the saved "checkoutId" preference, not from getBasketId as in the
        // checkout reload above.
        final String checkoutId = BelritoApplication.instance.preferences.getString("checkoutId", null);
        if (checkoutId == null || checkoutId.isEmpty()) {
            callback.onResult(false);
            return;
        }
        // Same query shape as the checkout reload, built by checkoutQuery.
        final ShopifyModels.ListQueryBuilder query = checkoutQuery(checkoutId);
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(new CheckoutByIdCallback(query, (success, results) -> {
            if (success) {
                BelritoApplication application = BelritoApplication.instance;
                ShopifyModels.Checkout checkout = application.checkout;
                // LinkedHashMap keeps the checkout's line order. Two lines of one variant with
                // quantities 1 and 2 end up as one entry with quantity 2, the later line's.
                LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
                for (ShopifyModels.LineItemEdge edge : checkout.getLineItems().getEdges()) {
                    ShopifyModels.VariantItem variant = edge.getNode().getVariant();
                    // Lines without a variant are left out of the basket.
                    if (variant != null) {
                        // The variant id is base64-decoded before it becomes the key; the value is
                        // that line's quantity.
                        items.put(ShopUtils.decodeBase64(variant.getId().value), edge.getNode().getQuantity());
                    }
                }
                // The basket is saved before the checkout is set, so both hold this checkout's
                // lines once the callback runs.
                application.saveBasketItems(items);
                // The basket was just taken from this checkout, so the two match again.
                application.setCheckout(checkout);
            }
            // On failure nothing is saved and the callback simply hears false.
            callback.onResult(success);
        }));
    }

    /**
     * Loads the checkout with this id (as the web checkout may have changed it) and keeps it as the
     * current checkout; the callback hears whether that worked.
     */
    public static void fetchCart(ProductRequest checkoutId, final ResultCallback callback) {
        // Unlike fetchBasket, the id is taken as given, with no null or empty check.
        ShopifyModels.ListQueryBuilder query = checkoutQuery(checkoutId.value);
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(new CheckoutByIdCallback(query, callback::onResult));
    }

    // node(id:"…"){… on Checkout{…}}
    private static ShopifyModels.ListQueryBuilder checkoutQuery(final String checkoutId) {
        // Quoting through appendQuotedString keeps the id a single string argument of node.
        return ShopifyModels.query(ShopUtils.buildCountryLanguageList(), builder -> {
            builder.startField("node");
            builder.builder.append("(id:");
            GraphQLWriter.appendQuotedString(builder.builder, checkoutId);
            builder.builder.append(')');
            builder.builder.append('{');
            new ShopifyModels.NodeQuery(builder.builder).onCheckout(new CheckoutFieldsWriter());
            builder.builder.append('}');
        });
    }

    /**
     * Loads the signed-in customer's addresses; the callback gets the list. Without a session or a
     * connection there is nothing to load.
     */
    public static void fetchAddresses(Context context, final ResultCallback callback) {
        Customer session = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        final String accessToken = session != null ? session.getAccessToken() : null;
        // Same session check as the customer reload, plus a connection check; either failing
        // reports false at once.
        if (!ShopUtils.isNetworkAvailable(context) || accessToken == null || accessToken.isEmpty()) {
            callback.onResult(false);
            return;
        }
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(),
                builder -> builder.customer(accessToken, app.adapters.TypedFactory.ADDRESSES_ROOT));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(new ResetPasswordOrAddressesHandler(query, callback::onResult, 1));
    }

    /**
     * Runs the callback (with true) once the backend client exists, checking on the main thread.
     */
    public static void runAfterInit(final ResultCallback callback) {
        // A main-looper handler, so every check and the callback itself run on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checks repeat every 100 ms until the client exists. A client ready 250 ms after
                // the call is seen at the fourth check, at about 300 ms.
                if (BelritoApplication.instance.apiClient != null) {
                    callback.onResult(true);
                } else {
                    // this is the anonymous runnable, so it posts itself again; there is no limit
                    // on the number of retries.
                    handler.postDelayed(this, 100L);
                }
            }
        });
    }

    /**
     * After a login: the shop's loyalty service (LoyaltyLion or Smile) is told which customer
     * signed in, so its page opens with that customer's account. The stored customer is the one
     * with this id. Without a loyalty service there is nothing to tell.
     */
    public static void requestForCustomer(String customerId, final ResultCallback2 callback) {
        // LoyaltyLion is checked first, so with both integrations on only LoyaltyLion is told.
        if (FeatureFlags.isIntegrationEnabled(FeatureFlags.LOYALTY_LION)) {
            StartupManager.initLoyaltyLion(callback::onResult);
        } else if (FeatureFlags.isIntegrationEnabled(FeatureFlags.SMILE)) {
            StartupManager.initSmileLoyalty(callback::onResult);
        } else {
            // With no loyalty integration the callback hears true at once, on the caller's thread.
            callback.onResult(true);
        }
    }

    /**
     * node(id:"…"){… on Payment{…}}: the query that reads a payment's state, rebuilt for the error
     * log.
     */
    public static ShopifyModels.ListQueryBuilder buildQuery(final ProductRequest paymentId) {
        // Written only for the error log; the query is built and returned, never sent here.
        return ShopifyModels.query(ShopUtils.buildCountryLanguageList(), builder -> {
            builder.startField("node");
            builder.builder.append("(id:");
            GraphQLWriter.appendQuotedString(builder.builder, paymentId.value);
            builder.builder.append(')');
            builder.builder.append('{');
            ShopifyModels.NodeQuery node = new ShopifyModels.NodeQuery(builder.builder);
            // startInlineFragment opens the Payment fragment's braces; the fields follow it.
            node.startInlineFragment("Payment");
            builder.builder.append("ready,test,errorMessage,idempotencyKey,amount{amount,currencyCode}");
            // The first brace closes the Payment fragment, the second the node selection opened
            // above.
            builder.builder.append('}');
            builder.builder.append('}');
        });
    }

    /**
     * Loads the collections with these ids and stores them as categories; the listener hears
     * whether they were stored. No ids means nothing to load, which counts as done.
     */
    public static void fetchCategories(List<String> categoryIds, final BooleanResultListener listener) {
        // Null or empty ids report true at once, on the caller's thread, without a request.
        if (categoryIds == null || categoryIds.isEmpty()) {
            listener.onResult2(true);
            return;
        }
        // The ids are copied, so the query is written from the list as it was at the call, even if
        // the caller changes it later.
        final List<String> ids = new ArrayList<>(categoryIds);
        final ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new ShopifyModels.ListWriter() {
            @Override
            public void define(ShopifyModels.ListQueryBuilder builder) {
                StringBuilder sb = builder.builder;
                builder.startField("nodes");
                sb.append("(ids:[");
                // The separator is empty before the first id and a comma after, so ["1","2"] gives
                // [gid1,gid2] with no stray comma.
                String separator = "";
                for (String id : ids) {
                    sb.append(separator);
                    // Each id is turned into a collection gid before quoting; bare ids are not
                    // sent.
                    GraphQLWriter.appendQuotedString(sb, ShopUtils.toCollectionGid(id));
                    separator = ",";
                }
                sb.append("])");
                sb.append('{');
                ShopifyModels.NodeQuery node = new ShopifyModels.NodeQuery(sb);
                node.startInlineFragment("Collection");
                // These are the fields ProductMapper.toCategory turns into a category.
                sb.append("title,handle,description,image{id,url}");
                sb.append('}');
                sb.append('}');
            }
        });
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(result -> {
            // Checking and storing happen on the main thread, along with the listener call.
            new Handler(Looper.getMainLooper()).post(() -> storeCategories(query, (ApiResult) result, listener));
            return Unit.INSTANCE;
        });
    }

    private static void storeCategories(ShopifyModels.ListQueryBuilder query, ApiResult result, BooleanResultListener listener) {
        // Failure means a result that is no FetcherHolder, data that is null, or errors other than
        // access denied. A response with data and only an access-denied error still stores the
        // collections that came back.
        if (!(result instanceof ApiResult.FetcherHolder) || ((ApiResult.FetcherHolder) result).response.data == null
                || (((ApiResult.FetcherHolder) result).response.hasErrors && !StartupManager.isAccessDenied(result))) {
            // Failures are logged under "getCollectionsByIds", and the listener hears false
            // without anything being saved.
            ErrorLogger.log(query, result, "Shopify", "getCollectionsByIds", null);
            listener.onResult2(false);
            return;
        }
        ArrayList<Category> categories = new ArrayList<>();
        List<ShopifyModels.Node> nodes = ((ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data).getNodes();
        for (ShopifyModels.Node node : nodes) {
            // Ids that are no collection (or no longer exist) come back as null.
            if (node instanceof ShopifyModels.CollectionData) {
                // The application's existing categories are passed to the mapper along with each
                // collection.
                categories.add(ProductMapper.toCategory((ShopifyModels.CollectionData) node, BelritoApplication.instance.categories));
            }
        }
        // The listener hears the outcome through CollectionsResultCallback, once the save has run,
        // not here.
        ProductUtils.saveCategories(categories, new CollectionsResultCallback(listener));
    }
}
