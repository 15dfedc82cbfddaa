/*
 * Two helpers: one appends two names around a separator, the other checks whether a web request's
 * full URL text is exactly one of a list of strings.
 */
package androidx.constraintlayout.core.state;

import android.webkit.WebResourceRequest;

import java.util.List;

/**
 * Query text and web link helpers.
 */
public final class k_2 {

    // Appends name, separator, name, as in "amount,currencyCode".
    public static void c(StringBuilder builder, String firstName, char separator, String secondName) {
        // No braces are added, only the single separator between the names.
        builder.append(firstName);
        builder.append(separator);
        builder.append(secondName);
    }

    /**
     * Whether the requested address is one of the given ones: addresses the screen already
     * opened, or could not open natively, stay in the web view.
     */
    public static boolean d(WebResourceRequest request, List<String> urls) {
        return urls.contains(request.getUrl().toString());
    }
}
