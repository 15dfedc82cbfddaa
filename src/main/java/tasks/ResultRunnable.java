/*
 * The kind-2 branch splits on whether a dialog was given; the three-argument constructor leaves
 * dialog null, which selects the web view path. results[0] is read as a List of strings on the
 * dialog path or as an HTML body string otherwise. A null or empty array skips that work.
 */
package tasks;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import java.util.List;

import analytics.ShopUtils;

/**
 * Main-thread step of a loaded result; kind and the constructor used pick what target is. Kind
 * 2: with a dialog, the language list for the language chooser (the dialog closes first);
 * without one, the page HTML for a web view.
 */
public final class ResultRunnable implements Runnable {
    public final Object target;
    public final AlertDialog dialog;
    public final Object[] results;
    public final int kind;

    public ResultRunnable(Object target, Object[] results, int kind) {
        this(target, null, results, kind);
    }

    public ResultRunnable(Object target, AlertDialog dialog, Object[] results, int kind) {
        this.target = target;
        this.dialog = dialog;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                if (dialog != null) {
                    // The dialog closes even when no languages came back, so the chooser is never
                    // left behind a dialog.
                    dialog.dismiss();
                    if (results != null && results.length > 0) {
                        ((CommonChooseLanguageAndCurrencyActivity) target).onLanguagesLoaded((List<String>) results[0]);
                    }
                } else if (results != null && results.length > 0) {
                    // The page base is the stored shop domain over https, so relative links and
                    // assets in the HTML resolve against the shop's site.
                    String domain = analytics.LocalDataStore.findFirstShopInfo(io.realm.Realm.getDefaultInstance()).getDomain();
                    ((WebView) target).loadDataWithBaseURL("https://" + domain, ShopUtils.buildProductHtml((String) results[0]),
                            "text/html", "utf-8", null);
                }
                break;
        }
    }
}
