// Stand-in for Branch's identify-user request (io.branch.referral.ServerRequestIdentifyUserRequest,
// here io.branch.referral.a0_2): the request body, the preferences it reads and the callback.
package io.branch.referral;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class a0_2 {
    // request body
    public final JSONObject a = new JSONObject();
    public final PrefHelper c;
    // the body could not be built
    public boolean f;
    public final e_2.a_2 i;

    public a0_2(Context context, e_2.a_2 callback, String userId) {
        this.c = PrefHelper.getInstance(context);
        this.i = callback;
        try {
            a.put(r_2.Identity.getKey(), userId);
        } catch (JSONException e) {
            f = true;
        }
    }

    // True when the request should not go: no user id, or the user is already identified with it.
    public boolean u(Context context) {
        String userId = a.optString(r_2.Identity.getKey(), "");
        return userId.isEmpty() || userId.equals(c.g());
    }
}
