// Stand-in for the Facebook SDK's callback manager (com.facebook.internal.CallbackManagerImpl,
// here f2.ActivityResults): the handler an activity result of one request code goes to.
package f2;

import android.content.Intent;

public final class ActivityResults {
    private ActivityResults() {
    }

    public interface ActivityResultHandler {
        // True when the result was this handler's.
        boolean onActivityResult(int resultCode, Intent data);
    }
}
