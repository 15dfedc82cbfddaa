// Stand-in for Matomo's entry point (org.matomo.sdk.Matomo, here tf.a_2): one per process, holding
// the application context.
package tf;

import android.content.Context;

public class a_2 {
    private static a_2 instance;
    public final Context b;

    private a_2(Context context) {
        this.b = context;
    }

    public static synchronized a_2 b(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }
}
