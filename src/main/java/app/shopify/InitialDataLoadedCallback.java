/*
 * Implements b2.a_2.b_2. When its method a receives a task, it posts a DeferredDeeplinkRunnable to
 * the main looper. The runnable carries the startup manager, that task, the initial data config,
 * the theme config and the application config. Further work therefore continues on the main thread
 * whichever thread calls a.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;
import model.ApplicationConfig;

import java.util.Objects;

public final class InitialDataLoadedCallback implements b2.a_2.b_2 {
    public final StartupManager service;
    public final InitialDataConfigDto initialData;
    public final ThemeConfigDTO themeConfig;
    public final ApplicationConfig callback;

    public InitialDataLoadedCallback(StartupManager service, InitialDataConfigDto initialData, ThemeConfigDTO themeConfig, ApplicationConfig callback) {
        this.service = service;
        this.initialData = initialData;
        this.themeConfig = themeConfig;
        this.callback = callback;
    }

    @Override
    public final void a(b2.a_2 task) {
        StartupManager service = this.service;
        InitialDataConfigDto configDto = this.initialData;
        ThemeConfigDTO themeConfig = this.themeConfig;
        ApplicationConfig callback = this.callback;
        // A null manager fails fast here on the calling thread, not later inside the posted
        // runnable.
        Objects.requireNonNull(service);
        new Handler(Looper.getMainLooper()).post(new DeferredDeeplinkRunnable(service, task, configDto, themeConfig, callback));
    }
}
