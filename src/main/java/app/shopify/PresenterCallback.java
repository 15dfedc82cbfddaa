/*
 * Takes the menu step's result and posts an InitialDataLoader to the main looper with this
 * callback, the success flag and the config. The loader therefore runs on the main thread whatever
 * thread reported the result; any args given to onResult are dropped.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import io.swagger.client.model.InitialDataConfigDto;

/**
 * Told when the menu step of the start-up has finished (translated or not); the rest of the
 * initial data is then handled on the main thread.
 */
public final class PresenterCallback implements ResultCallback {
    public final StartupManager owner;
    public final InitialDataConfigDto config;

    public PresenterCallback(StartupManager owner, InitialDataConfigDto config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(new InitialDataLoader(this, success, config));
    }
}
