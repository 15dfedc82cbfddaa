package com.belrito.base.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.StartedApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The push service as the system starts it (registered in the manifest): a new push token is kept
 * and the app signs in to its backend again.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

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
        assertEquals(FirebaseMessageService.class.getName(), BelritoApplication.instance.getPackageManager().resolveService(event, 0).serviceInfo.name);
        BelritoApplication.instance.t = "theme5";
        Robolectric.setupService(FirebaseMessageService.class).onNewToken("push-token-2");
        assertEquals("push-token-2", BelritoApplication.instance.preferences.getString("regId", null));
        StartedApp.await("a backend token", () -> BelritoApplication.instance.authToken != null);
    }
}
