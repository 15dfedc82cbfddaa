// Stand-in for the Firebase Cloud Messaging token store (com.google.firebase.messaging.a_2): the
// preferences file tokens live in.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public final class a_2 {
    public final SharedPreferences a;

    public a_2(Context context) {
        this.a = context.getSharedPreferences("com.google.android.gms.appid", 0);
    }
}
