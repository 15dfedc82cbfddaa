// Stand-in for the Facebook SDK's global settings (com.facebook.FacebookSdk, here sdk.SdkConfig):
// the executor the SDK runs its work on.
package sdk;

import java.util.concurrent.Executor;

public final class SdkConfig {
    public static final SdkConfig INSTANCE = new SdkConfig();

    private SdkConfig() {
    }

    public static Executor getExecutor() {
        return fbsdk.SdkState.e();
    }
}
