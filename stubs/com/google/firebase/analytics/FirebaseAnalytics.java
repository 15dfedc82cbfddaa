// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): one instance
// per process whose measurement client keeps the logged events in memory; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.zzds;

public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;

    // The measurement client every event and the user id go through.
    public final zzds a;

    private FirebaseAnalytics(zzds client) {
        this.a = client;
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics(zzds.getInstance(context.getApplicationContext()));
                }
            }
        }
        return instance;
    }

    // Parameter names used in event bundles.
    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String SCREEN_NAME = "screen_name";

        private Param() {
        }
    }
}
