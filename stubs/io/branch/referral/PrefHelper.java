// Stand-in for Branch's preferences (io.branch.referral.PrefHelper): the identity and the last
// session's referring parameters, kept in the app's preferences.
package io.branch.referral;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHelper {
    private static PrefHelper instance;
    private final SharedPreferences preferences;

    private PrefHelper(Context context) {
        this.preferences = context.getSharedPreferences("branch_referral_shared_pref", 0);
    }

    public static synchronized PrefHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    // identity
    public String g() {
        return preferences.getString("bnc_identity", null);
    }

    // session params, as JSON text
    public String j() {
        return preferences.getString("bnc_session_params", "{}");
    }

    void setSessionParams(String params) {
        preferences.edit().putString("bnc_session_params", params).apply();
    }

    // True on the first session after install, false from then on.
    boolean takeFirstSession() {
        boolean first = !preferences.getBoolean("bnc_install_done", false);
        if (first) {
            preferences.edit().putBoolean("bnc_install_done", true).apply();
        }
        return first;
    }
}
