/*
 * Moves a showcase-load result to the main thread by posting a LanguageOrDialogTask. The task is
 * built from the StartupManager, the success flag, args, the items list and the initial config,
 * with a final argument of 1.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.callbacks2.LanguageOrDialogTask;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.List;

public final class ShowcaseLoadCallback implements ResultCallback {

    public final StartupManager shop;
    public final List items;
    public final InitialDataConfigDto config;

    public ShowcaseLoadCallback(StartupManager shop, List items,
            InitialDataConfigDto config) {
        this.shop = shop;
        this.items = items;
        this.config = config;
    }

    @Override
    public void onResult(boolean success, Object[] args) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new LanguageOrDialogTask(shop, success, args, items, config, 1));

    }
}
