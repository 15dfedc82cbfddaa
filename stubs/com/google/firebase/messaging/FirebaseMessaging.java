// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): holds the
// pieces the app reads (auto-init setting, the RPC to Play services, the task executor, the token
// store). No message ever arrives here and nothing is registered with a server.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.cloudmessaging.Rpc;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    // The token store shared by every instance.
    public static a_2 l;

    // The RPC to Play services.
    public final GmsRpc d;
    // Whether messaging starts by itself.
    public final AutoInit f;
    // Runs the instance's background work.
    public final Executor g;

    private FirebaseMessaging(Context context) {
        this.d = new GmsRpc(new Rpc());
        this.f = new AutoInit(context);
        ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Firebase-Messaging-Task");
            thread.setDaemon(true);
            return thread;
        });
        this.g = executor;
    }

    /**
     * Takes a Context, unlike Firebase, whose getInstance() has no argument and uses the default
     * FirebaseApp.
     */
    public static synchronized FirebaseMessaging getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (l == null) {
                l = new a_2(app);
            }
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public static final class GmsRpc {
        public final Rpc c;

        GmsRpc(Rpc rpc) {
            this.c = rpc;
        }
    }

    // The auto-init setting, kept in the messaging preferences; on unless turned off.
    public static final class AutoInit {
        private final SharedPreferences preferences;

        AutoInit(Context context) {
            this.preferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
        }

        public synchronized boolean b() {
            // With nothing stored this gives true, unlike Firebase, which then reads a manifest
            // flag and the data collection default.
            return preferences.getBoolean("auto_init", true);
        }
    }
}
