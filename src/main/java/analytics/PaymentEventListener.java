/*
 * Interface for a process's lifecycle: start, finish, cancel, and a failure carrying its step and
 * callback.
 */
package analytics;

import app.shopify.StartupManager;
import config.ConfigCallback;

public interface PaymentEventListener {
    void onStarted();

    void onFinished();

    void onFailure(StartupManager data, Exception error, int step, ConfigCallback callback);

    void onCancelled();
}
