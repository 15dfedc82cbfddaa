// Stand-in for the Facebook SDK's locale helper (com.facebook.internal.Utility, here
// utility.LocaleHelper): the locale of the SDK's application context.
package utility;

import android.content.Context;

import java.util.Locale;

import app.dispatch.AppEnvironment;

public final class LocaleHelper {
    private LocaleHelper() {
    }

    /**
     * The application's configured locale; null before the SDK has a context.
     */
    public static Locale getLocale() {
        Context context = AppEnvironment.context();
        if (context == null) {
            // Null here; the SDK falls back to the default locale instead.
            return null;
        }
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
