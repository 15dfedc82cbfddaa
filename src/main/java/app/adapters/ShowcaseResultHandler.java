/*
 * Adapts one stored object to four callbacks, and each callback casts it to the type it needs, so
 * an instance only works for the callback it was built for. The scan path reads a code from an
 * activity result. When text comes back, it opens that text either through ShopUtils or in the
 * search filter screen, depending on the app theme stored in Realm.
 */
package app.adapters;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;

import java.util.List;
import java.util.Objects;

import app.shopify.ResultCallback;

import org.json.JSONObject;

import analytics.ShowcaseRenderer;
import analytics.ShopUtils;
import analytics.ProductUtils;

import app.callbacks2.ProductRequestFilter;

/**
 * The field named fragment changes type per callback: a List for define, an AnalyticsListener.a_2 for
 * invoke, a CommonShowcaseFragment for onActivityResult, and a ResultCallback for onResponse.
 */
public final class ShowcaseResultHandler implements y4.n_2.a_2, ActivityResultCallback, storefront.ShopifyModels.ListWriter, Response.Listener {

    public final Object fragment;

    public ShowcaseResultHandler(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public void define(storefront.ShopifyModels.ListQueryBuilder query) {
        // The stored object is passed as the node list together with ProductRequestFilter.DEFAULT.
        query.nodes(((List) fragment), ProductRequestFilter.DEFAULT);
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj)
                .onDrmKeysRestored(((AnalyticsListener.EventTime) fragment));
    }

    @Override
    public void onActivityResult(Object obj) {
        CommonShowcaseFragment fragment = (CommonShowcaseFragment) this.fragment;
        ActivityResult result = ((ActivityResult) obj);
        String defaultCornerType = CommonShowcaseFragment.CORNER_TYPE;

        // The result code and data intent are handed to o7.a_2.c, and only the a field of what it
        // returns is checked afterwards.
        o7.b_2 scanResult = o7.a_2.c(
                result.getResultCode(),
                result.getData());
        String contents = scanResult.a;
        // A null or empty a field ends the method without opening any screen.
        if (contents != null && !TextUtils.isEmpty(contents)) {
            ShowcaseRenderer renderer = fragment.showcaseRenderer;
            String cornerType = CommonShowcaseFragment.CORNER_TYPE;
            String scanText = ShopUtils.scanResultText(scanResult);

            Objects.requireNonNull(renderer);
            // Only theme "theme6" launches CommonSearchFilterActivity with cornerType and
            // scan_result extras; every other theme calls openScanResult with the source tag
            // SHOWCASE.
            if (!analytics.LocalDataStore.findFirstAppConfig(io.realm.Realm.getDefaultInstance()).getTheme().equals("theme6")) {
                ShopUtils.openScanResult(renderer.activity, cornerType, scanText, null, null, null, "SHOWCASE");
            } else {
                Intent intent;
                (intent = new Intent(renderer.activity, CommonSearchFilterActivity.class)).putExtra(
                        "cornerType", cornerType);
                intent.putExtra("scan_result", scanText);
                renderer.activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onResponse(Object obj) {
        ((ResultCallback) this.fragment).onResult(true, (JSONObject) obj);
    }
}
