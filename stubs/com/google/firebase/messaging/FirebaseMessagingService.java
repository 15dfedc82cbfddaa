// Stand-in for Firebase Cloud Messaging's service base (com.google.firebase.messaging.
// FirebaseMessagingService): the app's push service extends it. No push server reaches this
// machine, so a new token or a message arrives only when onNewToken or onMessageReceived is called
// directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    private final IBinder binder = new Binder();

    /**
     * A new registration token for this device; subclasses send it where it is needed.
     */
    public void onNewToken(String token) {
        // Stores the token here, unlike Firebase, whose base onNewToken does nothing.
        FirebaseMessaging.l = FirebaseMessaging.l != null ? FirebaseMessaging.l : new a_2(this);
        FirebaseMessaging.l.a.edit().putString("token", token).apply();
    }

    /**
     * A push message; the base does nothing with it, subclasses show it.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
