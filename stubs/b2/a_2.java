// Stand-in for the Facebook SDK's app-link data (com.facebook.applinks.AppLinkData, here b2.a_2):
// the link a deferred deep link points at, and the handler told of it.
package b2;

import android.net.Uri;

public class a_2 {
    // target URI
    public final Uri a;

    public a_2(Uri targetUri) {
        this.a = targetUri;
    }

    // completion handler; the data is null when there is no deferred link
    public interface b_2 {
        void a(a_2 appLinkData);
    }
}
