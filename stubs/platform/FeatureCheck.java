// Stand-in for the Facebook SDK's feature manager (com.facebook.internal.FeatureManager, here
// platform.FeatureCheck): whether one of the SDK's features is on is told to a Callback.
package platform;

public final class FeatureCheck {
    private FeatureCheck() {
    }

    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
