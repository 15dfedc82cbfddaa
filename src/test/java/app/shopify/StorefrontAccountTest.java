/*
 * Signs a customer in, renews the saved session, reads the customer and manages their addresses
 * through GraphClient, against a StorefrontServer started fresh for each test. Most tests first
 * call token(), which runs the customerAccessTokenCreate mutation built by signIn, then send
 * further queries or mutations that carry the returned token. Answers arrive on the client's
 * thread. send() blocks on a latch and unwraps the response data. Outcome collects what the app's
 * handlers pass to onResult. start() creates the server and client before each test and stop()
 * shuts the server down after it.
 */
package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.annotation.CustomerAccessRequest;
import app.annotation.GraphQLWriter;
import kotlin.Unit;
import server.StorefrontServer;
import storefront.ApiResponse;
import storefront.ApiResult;
import storefront.GraphClient;
import storefront.QueryCall;
import storefront.ShopifyModels;

@RunWith(RobolectricTestRunner.class)
public class StorefrontAccountTest {

    /**
     * The single account used for every sign-in; the customer read back later must carry this same
     * address.
     */
    private static final String EMAIL = "jane.doe@example.com";
    // The app sends every operation in the shopper's market and language.
    private static final List<ShopifyModels.InContextDirective> US_ENGLISH =
            Collections.singletonList(new ShopifyModels.InContextDirective("US", "EN"));

    /**
     * Replaced in start() for every test, so each test talks to its own server instance.
     */
    private StorefrontServer.Handle server;
    private GraphClient client;

    @Before
    public void start() throws IOException {
        // The client below is built from the port the server reports, so no fixed port is written
        // into the test.
        server = StorefrontServer.start(0);
        // The second argument is the shop token; the refusal test builds a second client with a
        // different one and gets HTTP 401.
        client = new GraphClient("http://127.0.0.1:" + server.port(), "theme5-storefront-token");
    }

    @After
    public void stop() {
        server.stop();
    }

    // What a handler passes on; handlers run on the client's thread.
    private static final class Outcome implements ResultCallback2 {
        /**
         * A count of one: the first onResult releases await(), and a later call would only
         * overwrite the fields.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        boolean success;
        Object[] results;

        @Override
        public void onResult(boolean success, Object... results) {
            // Both fields are written before countDown(), so the test thread that returns from
            // await() sees them.
            this.success = success;
            this.results = results;
            done.countDown();
        }

        Outcome await() throws InterruptedException {
            // Bounded wait: a handler that never answers fails the test with "no answer" after 20
            // seconds instead of hanging it.
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            // Returning this allows the chained form listed.await().success.
            return this;
        }
    }

    /**
     * Enqueues the call and waits for its result. It assumes the result is an
     * ApiResult.FetcherHolder; any other kind makes the cast throw ClassCastException and fails
     * the test.
     */
    private static <T extends CustomerAccessRequest<T>> T send(QueryCall<T> call) throws InterruptedException {
        AtomicReference<ApiResult<? extends T>> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        call.enqueue(r -> {
            result.set(r);
            done.countDown();
            // The callback is a Kotlin function type, so the lambda must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        ApiResponse<? extends T> response = ((ApiResult.FetcherHolder<? extends T>) result.get()).response;
        // Comparing with an empty list also fails when errors is null, so only a response with an
        // explicitly empty error list passes.
        assertEquals(Collections.emptyList(), response.errors);
        return response.data;
    }

    // customerAccessTokenCreate as the login screen writes it.
    private ShopifyModels.CustomerMutationPayload signIn(String password) throws InterruptedException {
        // The mutation text is appended by hand. appendQuotedString writes the e-mail and password
        // as quoted GraphQL strings between the literal pieces.
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(US_ENGLISH, builder -> {
            builder.startField("customerAccessTokenCreate");
            builder.builder.append("(input:{email:");
            GraphQLWriter.appendQuotedString(builder.builder, EMAIL);
            builder.builder.append(",password:");
            GraphQLWriter.appendQuotedString(builder.builder, password);
            // Both the token and the user errors are selected, so a refused sign-in still yields a
            // payload that the wrong-password test can read.
            builder.builder.append("}){customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}");
        });
        // The mutation's result field is looked up by name and cast to the payload type.
        return (ShopifyModels.CustomerMutationPayload) send(client.mutateGraph(mutation)).get("customerAccessTokenCreate");
    }

    private String token() throws InterruptedException {
        // "Theme5-pass" is the password the server accepts here; "Theme5-wrong" in the refusal
        // test gets no token.
        return ((ShopifyModels.AccessToken) signIn("Theme5-pass").get("customerAccessToken")).getAccessToken();
    }

    @Test
    public void savedSessionIsRenewedAndTheCustomerRead() throws Exception {
        String token = token();

        // At start a saved token is renewed (CustomerTokenValidator), then the customer is read
        // (CustomerQuery); the answers are read as TokenRenewTask and CustomerInfoUpdater read them.
        ShopifyModels.CheckoutMutation renew = ShopifyModels.mutation(US_ENGLISH, new CustomerAccessTokenRenewQuery(token));
        CustomerAccessRequest<?> renewed = (CustomerAccessRequest<?>) send(client.mutateGraph(renew)).get("customerAccessTokenRenew");
        ShopifyModels.AccessToken renewedToken = (ShopifyModels.AccessToken) renewed.get("customerAccessToken");
        // Renewal hands back the same token string, only with a new expiry.
        assertEquals(token, renewedToken.getAccessToken());
        // For example, if now plus 7 days is a week ahead, expiresAt must fall later than that.
        assertTrue(((DateTime) renewedToken.get("expiresAt")).isAfter(DateTime.now().plusDays(7)));

        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(US_ENGLISH, new CustomerQuery(token));
        ShopifyModels.Customer customer = send(client.queryGraph(query)).getCustomer();
        // The id is compared through its value field, as the global id string.
        assertEquals("gid://shopify/Customer/7001", customer.getId().value);
        assertEquals("Jane", customer.getFirstName());
        assertEquals(EMAIL, customer.getEmail());
    }

    // The customer's addresses as the address screen asks for them.
    private static ShopifyModels.ListQueryBuilder addressesQuery(String token) {
        // Asks for the default address and up to 100 addresses in one query, each with its id and
        // city.
        return ShopifyModels.query(US_ENGLISH, builder -> {
            builder.startField("customer");
            builder.builder.append("(customerAccessToken:");
            GraphQLWriter.appendQuotedString(builder.builder, token);
            builder.builder.append("){defaultAddress{id,city},addresses(first:100){edges{node{id,city}}}}");
        });
    }

    // customerAddressDelete as the address list writes it, read by RemoveAddressHandler.
    private Outcome deleteAddress(String token, String id) throws InterruptedException {
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(US_ENGLISH, builder -> {
            builder.startField("customerAddressDelete");
            builder.builder.append("(id:");
            GraphQLWriter.appendQuotedString(builder.builder, id);
            builder.builder.append(",customerAccessToken:");
            GraphQLWriter.appendQuotedString(builder.builder, token);
            builder.builder.append("){deletedCustomerAddressId,customerUserErrors{code,field,message}}");
        });
        // The handler reports to this Outcome, and await() below blocks until it does.
        Outcome outcome = new Outcome();
        ((QueryCall) client.mutateGraph(mutation)).enqueue(new RemoveAddressHandler(mutation, outcome));
        return outcome.await();
    }

    @Test
    public void addressesAreListedDeletedAndTheDefaultMovesOn() throws Exception {
        String token = token();
        ShopifyModels.ListQueryBuilder query = addressesQuery(token);
        // Receives the address list that ResetPasswordOrAddressesHandler passes on as results[0].
        Outcome listed = new Outcome();
        ((QueryCall) client.queryGraph(query)).enqueue(new ResetPasswordOrAddressesHandler(query, listed, 1));
        assertTrue(listed.await().success);
        // The account starts with two addresses.
        assertEquals(2, ((List<?>) listed.results[0]).size());

        // Removes the first address, 6001, which the later query shows was the default until now.
        Outcome deleted = deleteAddress(token, "gid://shopify/MailingAddress/6001");
        assertTrue(deleted.success);
        // On success RemoveAddressHandler passes the deleted address's id as the first result.
        assertEquals("gid://shopify/MailingAddress/6001", deleted.results[0]);

        // The shop made the other address the default one.
        Outcome fallback = new Outcome();
        ((QueryCall) client.queryGraph(query)).enqueue(new DefaultAddressHandler(query, fallback));
        assertTrue(fallback.await().success);
        // After the deletion the remaining address, 6002, is reported as the default.
        assertEquals("gid://shopify/MailingAddress/6002", ((ShopifyModels.Address) fallback.results[0]).getId().value);

        // Deleting it again is refused with the shop's user error.
        Outcome again = deleteAddress(token, "gid://shopify/MailingAddress/6001");
        // The same id a second time is refused. The handler then reports failure with the user
        // error's message as results[0].
        assertFalse(again.success);
        assertEquals("Address does not exist", again.results[0]);
    }

    @Test
    public void wrongPasswordAndWrongShopTokenAreRefused() throws Exception {
        ShopifyModels.CustomerMutationPayload refused = signIn("Theme5-wrong");
        // A refused sign-in returns no token, only user errors.
        assertNull(refused.get("customerAccessToken"));
        // The app shows the message of the first user error.
        assertEquals("Unidentified customer", refused.getCustomerUserErrors().get(0).getMessage());

        // With a wrong shop token no response comes back, and the handler passes the error on.
        GraphClient stranger = new GraphClient("http://127.0.0.1:" + server.port(), "not-the-shop-token");
        // A minimal shop query; which field is asked does not matter, since the shop token is
        // rejected first.
        ShopifyModels.ListQueryBuilder shop = ShopifyModels.query(US_ENGLISH, builder -> {
            builder.startField("shop");
            builder.builder.append("{shipsToCountries}");
        });
        Outcome outcome = new Outcome();
        ((QueryCall) stranger.queryGraph(shop)).enqueue(new ShippingCountriesHandler(shop, outcome));
        assertFalse(outcome.await().success);
        // String.valueOf guards against a null result and also serves as the failure message.
        assertTrue(String.valueOf(outcome.results[0]), String.valueOf(outcome.results[0]).startsWith("HTTP 401"));
    }
}
