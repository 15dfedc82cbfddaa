/*
 * Two helpers: one appends a character, a name, a character and a name to a builder, the other
 * checks whether a web request's URL contains a fragment.
 */
package androidx.constraintlayout.core.state;

import android.webkit.WebResourceRequest;

/**
 * Query text and web link helpers.
 */
public final class j_2 {

    // Appends char, name, char, name, as in "{amount,currencyCode".
    public static void b(StringBuilder builder, char first, String firstName, char second, String secondName) {
        // For example, '{', "amount", ',', "currencyCode" appends "{amount,currencyCode".
        builder.append(first);
        builder.append(firstName);
        builder.append(second);
        builder.append(secondName);
    }

    // Whether the requested address contains the given part, as in "/cart" or "twitter".
    public static boolean c(WebResourceRequest request, String part) {
        // This is a substring match on the full URL text, so "/cart" also matches "/carts" or a
        // query string containing it.
        return request.getUrl().toString().contains(part);
    }
}
