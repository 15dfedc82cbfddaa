package com.belrito;

/**
 * The build's constants. The shop and the servers the app talks to are settings: each one is read
 * from a Java system property once, when this class loads, and falls back to the default after it.
 */
public final class BuildConfig {

    public static final boolean DEBUG = Boolean.parseBoolean(System.getProperty("belrito.debug", "false"));
    public static final String APPLICATION_ID = "com.belrito";
    // The build's flavor: "preview" for the app that previews shops, else a theme's name that the
    // start-up applies; unset, the backend's theme stays. Not final: a test starts the preview app.
    public static String FLAVOR = System.getProperty("belrito.flavor");

    // The shop the app is built for, sent to the backend's /authenticate.
    public static final String SHOP_ID = System.getProperty("belrito.shopId", "theme5");
    // The app's own backend, used by the io.swagger.client endpoints.
    public static final String API_BASE_URL = System.getProperty("belrito.apiBaseUrl", "http://127.0.0.1:8080");
    // The shop's Storefront API: its base address (the client adds /api/<version>/graphql.json)
    // and the Storefront access token.
    public static final String STOREFRONT_URL = System.getProperty("belrito.storefrontUrl", "http://127.0.0.1:8081");
    public static final String STOREFRONT_TOKEN = System.getProperty("belrito.storefrontToken", "");
    // The outside web services (search, translation, size charts, Klaviyo): unset, their own https
    // addresses; set, a request for https://<host>/<rest> goes to <servicesUrl>/<host>/<rest>.
    public static final String SERVICES_URL = System.getProperty("belrito.servicesUrl");

    private BuildConfig() {
    }
}
