// Stand-in for the Facebook SDK's global state (com.facebook.FacebookSdk, here fbsdk.SdkState):
// the application id, whether the SDK is initialised, and the executor it runs its work on.
package fbsdk;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkState {
    // whether app events are logged automatically (set by the app before initialising)
    public static volatile boolean u;
    private static volatile String applicationId;
    private static volatile Context applicationContext;
    /**
     * Tasks run one at a time here, unlike FacebookSdk.getExecutor, which hands out a thread pool.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private SdkState() {
    }

    // isInitialized
    public static boolean j() {
        return applicationContext != null;
    }

    // setApplicationId
    public static void o(String appId) {
        applicationId = appId;
    }

    // sdkInitialize
    public static synchronized void m(Context context) {
        // Only the context and app id are set here; FacebookSdk.sdkInitialize also throws when no
        // app id can be found.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationId == null) {
            applicationId = sdkinternal.SdkUtility.s(applicationContext);
        }
    }

    // getExecutor
    public static Executor e() {
        return executor;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
