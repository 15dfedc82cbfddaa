/*
 * Exercises FirebaseMessageService through Robolectric's service controller, with the same shared
 * servers as the other tests. The token test first checks that the manifest routes the messaging
 * event to this service, then feeds it a new token and waits for the app's backend token. The push
 * test feeds a data message and inspects what the notification manager shows. It uses
 * notificationData, which reads the backend's paginated notification list, to wait first for the
 * delivered flag and later for the read flag. It then replays the notification's content intent
 * through the launcher and the update check to reach the product page.
 */
package com.belrito.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrito.BelritoApplication;
import com.belrito.LauncherActivity;
import com.belrito.StartedApp;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.NotificationListResult;

/**
 * The push service as the system starts it (registered in the manifest): a new push token is kept
 * and the app signs in to its backend again; a push is shown, reported delivered, and its tap
 * starts the app on what it names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    @Test
    public void newPushTokenSignsInAgain() throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(BelritoApplication.instance.getPackageName());
        // Resolving the system's messaging action against this package shows that the manifest
        // registers the service; without a match, resolveService gives null and the test stops
        // here.
        assertEquals(FirebaseMessageService.class.getName(), BelritoApplication.instance.getPackageManager().resolveService(event, 0).serviceInfo.name);
        BelritoApplication.instance.t = "theme5";
        // setupService creates the service as the system would, and onNewToken is then called on
        // that instance.
        Robolectric.setupService(FirebaseMessageService.class).onNewToken("push-token-2");
        // The token is stored under "regId" by the time onNewToken returns; the backend sign-in
        // that follows runs asynchronously, hence the wait below.
        assertEquals("push-token-2", BelritoApplication.instance.preferences.getString("regId", null));
        StartedApp.await("a backend token", () -> BelritoApplication.instance.authToken != null);
    }

    // The backend's record of a notification: its data with the delivered and read flags.
    private static Map<?, ?> notificationData(String id) throws Exception {
        // The AtomicReference carries the result from the callback's thread to the test's polling
        // lambda.
        AtomicReference<NotificationListPaginatedDto> page = new AtomicReference<>();
        // Only page 0 with up to 50 entries is read, so a notification beyond the first 50 is
        // reported missing.
        new NotificationEndpointsApi(BelritoApplication.instance.apiClient).getNotificationsPaginatedAsync(0, 50, new ApiCallback<NotificationListPaginatedDto>() {
            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            }

            @Override
            public void onSuccess(NotificationListPaginatedDto result, int statusCode, Map<String, List<String>> responseHeaders) {
                page.set(result);
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
            }
        });
        // Polls until onSuccess has set the page; if the request fails the page stays null and the
        // wait runs out.
        StartedApp.await("the notifications", () -> page.get() != null);
        for (NotificationListResult result : page.get().getResults()) {
            if (id.equals(result.getId())) {
                // The record's data is returned as a plain map; callers read its "delivered" and
                // "read" keys.
                return (Map<?, ?>) result.getData();
            }
        }
        // An id missing from the page fails the test here, naming the id.
        throw new AssertionError("no notification " + id);
    }

    @Test
    public void aPushIsShownAndItsTapOpensTheProduct() throws Exception {
        // Signed in to the backend by the start-up, the app gets a push for a product.
        StartedApp.startUntilDialog();
        // The bundle holds the notification's title and message, the backend's notification id,
        // and the product the push names.
        Bundle push = new Bundle();
        push.putString("title", "Summer Dress is back");
        push.putString("message", "Your favourite is back in stock.");
        push.putString("notificationId", "ntf-002");
        push.putString("shopifyProductId", "gid://shopify/Product/1007");
        // The message is handed straight to onMessageReceived on a freshly created service.
        Robolectric.setupService(FirebaseMessageService.class).onMessageReceived(new RemoteMessage(push));
        NotificationManager manager = (NotificationManager) BelritoApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification, titled from the push's "title".
        assertEquals(1, shown.size());
        assertEquals("Summer Dress is back", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The delivery report is sent in the background, so the backend record is polled.
        // Exceptions from the lookup are rethrown as assertion errors because the lambda cannot
        // throw checked ones.
        StartedApp.await("the delivery", () -> {
            try {
                return Boolean.TRUE.equals(notificationData("ntf-002").get("delivered"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The tap starts the launcher with the push; behind the update check the home opens on the
        // product and the push is marked read.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // The intent saved in the notification's content intent is passed to the launcher just as
        // a tap would start it.
        LauncherActivity launcher = StartedApp.startUntilDialog(tap);
        Intent home = StartedApp.openHomeBehindUpdateCheck(launcher);
        Activity homeScreen = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        // The product screen is started from the home after its posted work runs, so the home is
        // given time before the started activity is read.
        StartedApp.idleFor(40);
        Intent product = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(Theme5ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1007", product.getStringExtra("productId"));
        // The read mark is also sent in the background, and is polled the same way as the
        // delivery.
        StartedApp.await("the read mark", () -> {
            try {
                return Boolean.TRUE.equals(notificationData("ntf-002").get("read"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The launcher finishes once it has handed over to the home.
        assertTrue(launcher.isFinishing());
    }
}
