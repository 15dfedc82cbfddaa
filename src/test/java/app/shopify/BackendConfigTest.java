/*
 * Runs the API client against a local backend server started afresh for each test, covering
 * sign-in, the initial data of the theme5 shop, the review sort options and the paged
 * notifications. Answer collects a raw client callback and Heard collects one of the app's own
 * callbacks; each holds a one-count latch, so a test blocks until the first answer comes. Calls
 * that need the token must come after signIn, which sets it on the client that every endpoint
 * object here shares.
 */
package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.ThemeConfigDTO;
import model.Notification2;
import model.SortOption;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BackendConfigTest {

    private BackendServer.Handle server;
    private ApiClient apiClient;

    @Before
    public void start() throws IOException {
        // The client's base path uses the port the handle reports, not the 0 the server was
        // started with.
        server = BackendServer.start(0);
        apiClient = new ApiClient();
        apiClient.setBasePath("http://127.0.0.1:" + server.port());
    }

    @After
    public void stop() {
        // Stopped after every test, so each test meets a new server with a new client that has no
        // token yet.
        server.stop();
    }

    // What an endpoint answers; the client calls back on its own thread.
    private static final class Answer<T> implements ApiCallback<T> {
        /**
         * Counted down by either outcome, so await returns after a success or a failure alike.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        T result;
        int status;

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // A failure records only the status; result stays null.
            status = statusCode;
            done.countDown();
        }

        @Override
        public void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
            this.result = result;
            status = statusCode;
            done.countDown();
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }

        Answer<T> await() throws InterruptedException {
            // Fails the test after 20 seconds without an answer instead of hanging.
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    // What the app's callbacks pass on.
    private static final class Heard implements ResultCallback {
        private final CountDownLatch done = new CountDownLatch(1);
        boolean success;
        Object[] results;

        @Override
        public void onResult(boolean success, Object... results) {
            // The results are kept as the callback passed them, and the tests read them by
            // position.
            this.success = success;
            this.results = results;
            done.countDown();
        }

        Heard await() throws InterruptedException {
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return this;
        }

        // For callbacks that post to the main thread: runs its queue until the answer is in.
        Heard awaitOnMainLooper() throws InterruptedException {
            // A 20 second deadline, checked between rounds.
            long end = System.currentTimeMillis() + 20000;
            // Each round waits up to 20 ms for the latch, then runs whatever is queued on the main
            // looper, so an answer posted there is delivered on this thread.
            while (!done.await(20, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("no answer");
                }
            }
            return this;
        }
    }

    // Signs the app in for its shop as StartupManager.authenticate does; later calls carry the token.
    private void signIn() throws Exception {
        AuthenticateDto dto = new AuthenticateDto();
        dto.setShopName("theme5");
        dto.setEnvironment(AuthenticateDto.EnvironmentEnum.LIVE);
        Answer<AuthenticateResponseDto> answer = new Answer<>();
        // The call answers through the Answer callback on the client's own thread; await blocks
        // until it does.
        new AuthenticationEndpointsApi(apiClient).b(dto, answer);
        // A failed sign-in leaves result null, so this line throws NullPointerException and the
        // test stops here.
        apiClient.setAccessToken(answer.await().result.b());
    }

    @Test
    public void appSignsInAndGetsTheInitialDataOfTheme5() throws Exception {
        signIn();
        Answer<InitialDataConfigDto> answer = new Answer<>();
        // The request is made with the language "en" and the token that signIn set.
        new ApplicationConfigEndpointsApi(apiClient).d("en", answer);
        InitialDataConfigDto data = answer.await().result;

        // The answer is checked against the data the server holds for the theme5 shop: a left menu
        // and six menus, the first titled Home and of type SHOWCASE.
        assertEquals("theme5", data.g().L());
        assertEquals(ThemeConfigDTO.MenuTypeEnum.LEFT_MENU, data.g().t());
        List<MenuDtoV2> menus = data.d();
        assertEquals(6, menus.size());
        assertEquals("Home", menus.get(0).getTitle());
        assertEquals(MenuDtoV2.TypeEnum.SHOWCASE, menus.get(0).A());
    }

    @Test
    public void reviewSortOptionsAreRefusedWithoutTheToken() throws Exception {
        Heard refused = new Heard();
        // Without the token the request fails: the callback reports success false, with the
        // ApiException at position 0 and the status 401 at position 1.
        new IntegrationEndpointsApi(apiClient).f(new SortOptionsCallback("p1", refused));
        assertFalse(refused.await().success);
        assertTrue(refused.results[0] instanceof ApiException);
        assertEquals(401, refused.results[1]);

        // The same request after sign-in succeeds, with the list of options at position 0.
        signIn();
        Heard sorted = new Heard();
        new IntegrationEndpointsApi(apiClient).f(new SortOptionsCallback("p1", sorted));
        assertTrue(sorted.await().success);
        List<?> options = (List<?>) sorted.results[0];
        // Five options, most_recent first.
        assertEquals(5, options.size());
        assertEquals("most_recent", ((SortOption) options.get(0)).getValue());
    }

    // One page of notifications through NotificationsCallback and NotificationListMapper.
    private static Object[] page(NotificationEndpointsApi api, int index) throws Exception {
        Heard heard = new Heard();
        // Ten notifications a page; the index goes both to the request and to the callback.
        api.getNotificationsPaginatedAsync(index, 10, new NotificationsCallback(heard, index));
        // Waits through the main looper, so the result is received whether the callback answers on
        // its own thread or on the main thread.
        return heard.awaitOnMainLooper().results;
    }

    @Test
    public void notificationsComeTenAPageAndAReadMarkShowsInTheList() throws Exception {
        signIn();
        NotificationEndpointsApi api = new NotificationEndpointsApi(apiClient);
        // Results are read by position as next page number, notifications, and whether more
        // follow: page 0 gives 1, ten items and true.
        Object[] first = page(api, 0);
        List<?> newest = (List<?>) first[1];
        assertEquals(1, first[0]);
        assertEquals(10, newest.size());
        assertEquals(true, first[2]);
        // Newest first, so the first item is ntf-013, still unread, with its payload value read as
        // the string "false".
        Notification2 latest = (Notification2) newest.get(0);
        assertEquals("ntf-013", latest.getId());
        assertEquals("false", latest.getPayloadValue("read"));
        assertEquals("CATEGORY", latest.getPayloadValue("type"));

        // Page 1 gives 2, the remaining three and false, so there are 13 notifications in all.
        Object[] last = page(api, 1);
        assertEquals(2, last[0]);
        assertEquals(3, ((List<?>) last[1]).size());
        assertEquals(false, last[2]);

        Answer<Void> read = new Answer<>();
        // The call on ntf-013 only has to answer 200; its effect is checked by fetching page 0
        // again.
        api.d("ntf-013", read);
        assertEquals(200, read.await().status);
        // A fresh fetch rather than the earlier list, so "true" can only come from the server's
        // updated data.
        Notification2 reread = (Notification2) ((List<?>) page(api, 0)[1]).get(0);
        assertEquals("true", reread.getPayloadValue("read"));
    }
}
