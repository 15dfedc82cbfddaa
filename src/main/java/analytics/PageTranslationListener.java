/*
 * Receives a page after its translation request. It picks the translated page or the original one,
 * then stores the page and reports it to the callback on the main thread.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;
import model.Page;

/**
 * Receives a page after translation (or the untranslated page when translation failed), stores it
 * on the main thread and reports it on.
 */
public final class PageTranslationListener implements ResultCallback {

    public final ResultCallback callback;

    public final Page page;

    public PageTranslationListener(ResultCallback callback, Page page) {
        this.callback = callback;
        this.page = page;
    }

    @Override
    public final void onResult(boolean success, @Nullable Object... args) {
        // The page in args is used only when success is true and the first argument is a Page. In
        // every other case the untranslated page is stored.
        final Page result = success && args != null && args.length > 0 && args[0] instanceof Page ? (Page) args[0] : page;
        new Handler(Looper.getMainLooper()).post(() -> {
            LocalDataStore.savePage(result);
            // Always reports true, because even the untranslated page is a usable result.
            callback.onResult(true, result);
        });
    }
}
