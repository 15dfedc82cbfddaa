// Stand-in for the Facebook SDK's deferred app link fetch (com.facebook.applinks.AppLinkData,
// here applinks.DeferredLinkFetcher). The real SDK asks Facebook's servers whether an install came
// from an ad link; there is no such server here, so every fetch answers "no deferred link".
package applinks;

import android.content.Context;

public final class DeferredLinkFetcher {
    private DeferredLinkFetcher() {
    }

    public static final class FetchTask implements Runnable {
        public final Context context;
        public final String applicationId;
        public final b2.a_2.b_2 completionHandler;

        public FetchTask(Context context, String applicationId, b2.a_2.b_2 completionHandler) {
            this.context = context;
            this.applicationId = applicationId;
            this.completionHandler = completionHandler;
        }

        @Override
        public void run() {
            completionHandler.a(null);
        }
    }
}
