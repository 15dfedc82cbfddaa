/*
 * Runs when startup data is ready and decides between opening a deferred deep link and building
 * the main menu. If the flag in the app preferences is still false and the link data holds a
 * non-null Uri, it fires a VIEW intent for that Uri and sets the flag. A successful start ends the
 * run without building the menu. In every other case the owner's setupMenu is called with the
 * config, theme and application config captured at construction.
 */
package app.shopify;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.belrito.BelritoApplication;

import model.ApplicationConfig;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

import java.util.Objects;

public final class DeferredDeeplinkRunnable implements Runnable {
    public final b2.a_2 deeplink;
    public final StartupManager presenter;
    public final ApplicationConfig session;
    public final InitialDataConfigDto config;
    public final ThemeConfigDTO themeConfig;

    public DeferredDeeplinkRunnable(StartupManager initialDataOwner, b2.a_2 deeplinkData, InitialDataConfigDto initialDataConfigDto, ThemeConfigDTO themeConfigDTO, ApplicationConfig applicationConfig) {
        this.presenter = initialDataOwner;
        this.deeplink = deeplinkData;
        this.config = initialDataConfigDto;
        this.themeConfig = themeConfigDTO;
        this.session = applicationConfig;
    }

    @Override
    public final void run() {
        StartupManager initialDataOwner = this.presenter;
        b2.a_2 deeplinkData = this.deeplink;
        InitialDataConfigDto initialDataConfigDto = this.config;
        ThemeConfigDTO themeConfigDTO = this.themeConfig;
        ApplicationConfig applicationConfig = this.session;
        // A null owner throws here, before any link handling.
        Objects.requireNonNull(initialDataOwner);
        SharedPreferences sharedPreferences = BelritoApplication.instance.preferences;
        String str = "fb_deffered_deeplink";
        // The flag is read before any link is tried, so once it is true every later run goes
        // straight to the menu, even when link data is present.
        if (!sharedPreferences.getBoolean(str, false) && deeplinkData != null) {
            Uri uri = deeplinkData.a;
            if (uri != null) {
                boolean opened = false;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(uri);
                    // A failed start, such as no handler for the link, still counts as used and
                    // falls through to build the menu.
                    StartupManager.appContext.startActivity(intent);
                    opened = true;
                } catch (Exception unused) {
                }
                // apply writes the flag in the background, but reads from the same preferences see
                // the new value at once.
                BelritoApplication.instance.preferences.edit().putBoolean(str, true).apply();
                if (opened) {
                    return;
                }
            }
        }
        // Reached when the flag was already set, there is no link data or Uri, or the start threw.
        initialDataOwner.setupMenu(initialDataConfigDto, themeConfigDTO, applicationConfig);
    }
}
