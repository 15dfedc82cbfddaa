// Stand-in for AppsFlyer's deep-link listener (com.appsflyer.deeplink.DeepLinkListener).
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
