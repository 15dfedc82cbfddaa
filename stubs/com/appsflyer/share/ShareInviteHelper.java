// Stand-in for AppsFlyer's invite helper (com.appsflyer.share.ShareInviteHelper).
package com.appsflyer.share;

import android.content.Context;

public final class ShareInviteHelper {
    private ShareInviteHelper() {
    }

    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator("af_app_invites", context.getPackageName());
    }
}
