// Stand-in for the Branch SDK (io.branch.referral.Branch, here io.branch.referral.e_2). A session
// started here cannot reach Branch, so it ends at once with no link: the callback gets referring
// parameters saying no Branch link was clicked (and the non-Branch link opened, if any).
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    // the instance, once a session has been started
    public static e_2 r;
    // identity the app last set
    public static String u;

    public final PrefHelper b;
    public final Context d;
    public final ServerRequestQueue e = new ServerRequestQueue();

    // session callback
    public interface a_2 {
        void c(JSONObject referringParams, BranchError error);
    }

    private e_2(Context context) {
        this.d = context;
        this.b = PrefHelper.getInstance(context);
    }

    // the instance, or null before any session was started
    public static e_2 h() {
        return r;
    }

    // a session builder for the activity
    public static synchronized InitSessionBuilder c(Activity activity, a_2 callback) {
        if (r == null) {
            r = new e_2(activity.getApplicationContext());
        }
        InitSessionBuilder builder = new InitSessionBuilder(r);
        builder.a = callback;
        return builder;
    }

    // Reads stored parameters back; text that is not JSON gives empty parameters.
    public JSONObject e(String params) {
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static final class InitSessionBuilder {
        private final e_2 branch;
        // callback
        public a_2 a;
        // the link the activity was opened with
        public Uri c;

        InitSessionBuilder(e_2 branch) {
            this.branch = branch;
        }

        // Starts the session.
        public void a() {
            Map<String, Object> values = new HashMap<>();
            values.put("+clicked_branch_link", false);
            values.put("+is_first_session", branch.b.takeFirstSession());
            if (c != null) {
                values.put("+non_branch_link", c.toString());
            }
            JSONObject params = new JSONObject(values);
            branch.b.setSessionParams(params.toString());
            a_2 callback = a;
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.c(params, null));
            }
        }
    }
}
