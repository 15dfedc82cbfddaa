/*
 * Routes results back to the owner it was built with, casting that owner differently per entry
 * point: for onResult it must be a page fragment, whose activity's UI thread gets a runnable made
 * from the fragment and the tag; for a Volley response it must be a ResultCallback, which receives
 * the JSON.
 */
package app.callbacks;

import android.app.Activity;

import com.android.volley.Response;
import com.belrito.base.fragment.CommonPageFragment;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback;
import app.shopify.ResultCallback2;

import org.json.JSONObject;

public final class BoostSearchListener implements ResultCallback2, Response.Listener {
    public final Object owner;
    public final String tag;

    public BoostSearchListener(Object owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onResult(boolean success, Object[] args) {
        CommonPageFragment commonPageFragment = (CommonPageFragment) this.owner;
        String tag = this.tag;
        // getActivity() is null-checked, so a result arriving after the fragment detaches
        // is dropped.
        Activity activity = commonPageFragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new i4.a_2(commonPageFragment, tag, 2));
    }

    @Override
    public void onResponse(Object response) {
        ResultCallback callback = (ResultCallback) this.owner;
        String tag = this.tag;
        JSONObject jSONObject = (JSONObject) response;
        try {
            callback.onResult(true, jSONObject);
        } catch (Exception e) {
            // Any exception from the success call is logged with the tag and turned into a failure
            // call, so the callback may see onResult(true) start and then onResult(false).
            ErrorLogger.log(tag, e, "BoostSearch", "boostSearch", null);
            callback.onResult(false);
        }
    }
}
