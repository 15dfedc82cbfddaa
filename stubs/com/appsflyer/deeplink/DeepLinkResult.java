// Stand-in for AppsFlyer's deep-link result (com.appsflyer.deeplink.DeepLinkResult): the link
// found, or null when there is none.
package com.appsflyer.deeplink;

public final class DeepLinkResult {
    private final DeepLink deepLink;

    public DeepLinkResult(DeepLink deepLink) {
        this.deepLink = deepLink;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }
}
