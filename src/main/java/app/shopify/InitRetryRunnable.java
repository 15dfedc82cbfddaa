/*
 * When run, restarts the startup data load for the owner of the presenter callback it holds.
 */
package app.shopify;

public class InitRetryRunnable implements Runnable {
    public final PresenterCallback callback;

    public InitRetryRunnable(PresenterCallback presenterCallback) {
        this.callback = presenterCallback;
    }

    @Override
    public void run() {
        StartupManager.runDataLoad(this.callback.owner);
    }
}
