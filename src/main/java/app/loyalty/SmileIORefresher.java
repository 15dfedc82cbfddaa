/*
 * Main-thread step after the sign-in attempt. It clears the application's T on failure, then hides
 * the loading bar and loads the page.
 */
package app.loyalty;

import android.view.View;

import com.belrito.BelritoApplication;

/**
 * Main-thread step after signing in to Smile: the page loads, signed in only when it worked.
 */
public final class SmileIORefresher implements Runnable {

    public final SmileIOCallback callback;
    public final boolean success;

    public SmileIORefresher(SmileIOCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        if (!success) {
            // T is cleared before loadPage, so a failed sign-in loads the page without it.
            BelritoApplication.instance.T = null;
        }
        // The loading bar is hidden before the page load starts, whatever the outcome.
        callback.fragment.pbLoading.setVisibility(View.GONE);
        callback.fragment.loadPage();
    }
}
