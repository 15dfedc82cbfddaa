// Stand-in for Branch's logger (io.branch.referral.BranchLogger, here io.branch.referral.j_2).
package io.branch.referral;

import android.util.Log;

public final class j_2 {
    private j_2() {
    }

    // debug message
    public static void d(String message) {
        Log.d("BranchSDK", message);
    }
}
