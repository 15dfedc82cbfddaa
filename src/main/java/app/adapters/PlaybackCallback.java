/*
 * Wraps one value and an int kind. define adds value to a list query as an ArrayList of nodes.
 * invoke hands a player listener a value built from value as a PlaybackState when kind is 0, and
 * for any other kind reports a DRM session release to an analytics listener.
 */
package app.adapters;

import player.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.util.ArrayList;

import app.tasks.AesCmacKeyParser;

public final class PlaybackCallback implements y4.n_2.a_2, storefront.ShopifyModels.ListWriter {
    public final int kind;
    public final Object value;

    public PlaybackCallback(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void define(storefront.ShopifyModels.ListQueryBuilder query) {
        query.nodes((ArrayList) value, AesCmacKeyParser.instanceParams);
    }

    @Override
    public void invoke(Object object) {
        switch (kind) {
            case 0:
                Player.c listener = (Player.c) object;
                listener.k0(com.google.android.exoplayer2.i_2.h0((PlaybackState) value));
                break;
            default:
                AnalyticsListener analyticsListener = (AnalyticsListener) object;
                analyticsListener.onDrmSessionReleased((AnalyticsListener.EventTime) value);
        }
    }
}
