// Stand-in for Firebase Cloud Messaging's analytics (com.google.firebase.messaging.MessagingAnalytics,
// here r6.v_2): received notifications are kept in a list instead of being reported.
package r6;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class v_2 {
    // the intents of the notifications received, oldest first
    public static final List<Intent> received = new CopyOnWriteArrayList<>();

    private v_2() {
    }

    // notification received
    public static void c(Intent intent) {
        received.add(intent);
    }
}
