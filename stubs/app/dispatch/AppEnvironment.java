// Stand-in for the Facebook SDK's global state as its internal parts reach it (FacebookSdk, here
// app.dispatch.AppEnvironment): the application context and the SDK's executor.
package app.dispatch;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AppEnvironment {
    private AppEnvironment() {
    }

    public static Context context() {
        return fbsdk.SdkState.getApplicationContext();
    }

    public static Executor executor() {
        return fbsdk.SdkState.e();
    }
}
