/*
 * Routes the outside services' traffic through one configurable host by giving HurlStack a URL
 * rewriter that runs on every request made through a queue built with this stack.
 */
package com.belrito;

import com.android.volley.toolbox.HurlStack;

/**
 * The HTTP stack of the outside web services' request queues: with the setting
 * belrito.servicesUrl (BuildConfig.SERVICES_URL), a request for https://<host>/<rest> goes to
 * <servicesUrl>/<host>/<rest>; unset, each address stays as the code writes it.
 */
public class ServicesStack extends HurlStack {

    public ServicesStack() {
        super(ServicesStack::rewrite);
    }

    /**
     * The address that an outside service's https address is sent to; also for the service pages
     * that a web view loads (the Zakeke customizer).
     */
    public static String rewrite(String url) {
        // Only https addresses change; the setting is used as given, so one ending in a slash
        // yields a double slash.
        return BuildConfig.SERVICES_URL != null && url.startsWith("https://")
                ? BuildConfig.SERVICES_URL + "/" + url.substring("https://".length()) : url;
    }
}
