/*
 * When run, opens the login screen from the activity held by the cart page's web view client.
 */
package cartui;

import analytics.CartWebViewClient;
import analytics.WebLinkNavigator;

/**
 * Action of the login-required alert of the cart page (the app uses kind 5 only): the login screen
 * opens over the cart page.
 */
public final class CartDialogAction implements Runnable {
    /**
     * The activity that opens the login screen is read from this client each time run is called.
     */
    public final CartWebViewClient client;
    public final int kind;

    public CartDialogAction(CartWebViewClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WebLinkNavigator.openLogin(client.activity);
    }
}
