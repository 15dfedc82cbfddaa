/*
 * Branch session callback that reads the link a session was opened with. A non-empty link is
 * stored on the application instance and the launcher is started; BranchActivity is closed in
 * every case.
 */
package androidx.constraintlayout.core.state;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.LauncherActivity;
import com.belrito.base.activity.BranchActivity;

import org.json.JSONObject;

import io.branch.referral.BranchError;
import io.branch.referral.e_2;

/**
 * Callback of a Branch session; the app uses kind 2 only, for the session BranchActivity starts.
 */
public final class c implements e_2.a_2 {
    /**
     * Cast to BranchActivity when the session result arrives, so it must be that activity.
     */
    public final Object target;
    /**
     * Stored but not read by c.
     */
    public final int kind;

    public c(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The session has started: the link it was opened with is kept for the start-up, as a deep
     * link from the other attribution service is, the app starts and the activity closes.
     */
    @Override
    public void c(JSONObject referringParams, BranchError error) {
        BranchActivity activity = (BranchActivity) this.target;
        // A failed session or missing params skip the link handling, and the activity only closes.
        if (error == null && referringParams != null) {
            // "$deeplink_path" comes first and "+non_branch_link" is the fallback. For example,
            // params holding only "+non_branch_link" = "/products/x" give "/products/x"; params
            // with neither give an empty string.
            String link = referringParams.optString("$deeplink_path", referringParams.optString("+non_branch_link", ""));
            if (!link.isEmpty()) {
                // The link is stored before the launcher starts, so the value is already set on
                // the application when the launcher runs.
                BelritoApplication.instance.deepLinkValue = link;
                activity.startActivity(new Intent(activity, LauncherActivity.class));
            }
        }
        // Runs whatever the outcome, so the activity never stays open after the callback.
        activity.finish();
    }
}
