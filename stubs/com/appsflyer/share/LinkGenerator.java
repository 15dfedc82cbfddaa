// Stand-in for AppsFlyer's link generator (com.appsflyer.share.LinkGenerator). AppsFlyer answers
// with the long one-link when the short link cannot be had; here there is no server, so the long
// link is built from the one-link id and the parameters and handed back.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkGenerator {
    private final String mediaSource;
    private final String siteId;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private String channel;

    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }

    LinkGenerator(String mediaSource, String siteId) {
        this.mediaSource = mediaSource;
        this.siteId = siteId;
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public LinkGenerator setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public void generateLink(Context context, ResponseListener listener) {
        String oneLinkId = AppsFlyerLib.getInstance().getAppInviteOneLink();
        if (oneLinkId == null || oneLinkId.isEmpty()) {
            listener.onResponseError("AppsFlyer one-link id is not set");
            return;
        }
        Uri.Builder link = Uri.parse("https://app.onelink.me/").buildUpon().appendPath(oneLinkId);
        link.appendQueryParameter("pid", mediaSource);
        if (channel != null) {
            link.appendQueryParameter("af_channel", channel);
        }
        link.appendQueryParameter("af_siteid", siteId);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            if (parameter.getValue() != null) {
                link.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        listener.onResponse(link.build().toString());
    }
}
