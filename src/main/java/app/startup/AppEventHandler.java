/*
 * Gathers several unrelated library callbacks in one class, with fixed preset instances that
 * differ only by the int mode each holds. Only define reads the mode. Mode 7 writes a localization
 * selection into a storefront GraphQL query, and every other mode writes a node lookup for the
 * current shop. The other methods do not depend on the mode. They supply an MP4 extractor, start
 * TrackingManager once a feature check reports enabled, rebuild a TrackGroup from a Bundle, and
 * store an incoming deep link value on the application instance.
 */
package app.startup;

import storefront.ShopifyModels;
import android.net.Uri;
import android.os.Bundle;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.common.collect.ImmutableList;
import com.belrito.BelritoApplication;

import schema.CatalogSchema;
import extraction.ExtractorSource;
import instrument.CrashGuard;
import platform.FeatureCheck;
import schema.CatalogSchema;
import tracking.TrackingManager;
import com.google.android.exoplayer2.source.TrackGroup;
import util.BundleListHelper;
import analytics.CartWebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppEventHandler implements FeatureCheck.Callback, ExtractorSource, Bundleable.Creator, DeepLinkListener,
        ShopifyModels.ListWriter {
    /**
     * Only define reads mode, so every preset except 7 writes the same node lookup.
     */
    public static final AppEventHandler zeroInstance = new AppEventHandler(0);
    public static final AppEventHandler oneInstance = new AppEventHandler(1);
    public static final AppEventHandler twoInstance = new AppEventHandler(2);
    public static final AppEventHandler threeInstance = new AppEventHandler(3);
    public static final AppEventHandler sevenInstance = new AppEventHandler(7);
    public static final AppEventHandler tenInstance = new AppEventHandler(10);
    // selects the branch taken in write()
    public final int mode;

    public AppEventHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Each call builds a new extractor array, so callers never share extractor state.
        return createMp4Extractors();
    }

    public Extractor[] createMp4Extractors() {
        return new Extractor[]{new Mp4Extractor(0)};
    }

    @Override
    public void onCompleted(boolean enabled) {
        if (enabled) {
            TrackingManager trackingManager = TrackingManager.INSTANCE;
            // If CrashGuard has disabled TrackingManager, start is skipped entirely, and anything
            // start throws goes to handleThrowable instead of reaching the feature-check caller.
            if (!CrashGuard.isDisabled(TrackingManager.class)) {
                try {
                    // The flag is set before start(), so it stays true even when start() throws.
                    TrackingManager.enabled = true;
                    trackingManager.start();
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(th, TrackingManager.class);
                }
            }
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Bundleable.Creator<TrackGroup> trackGroupCreator = TrackGroup.CREATOR;
        Bundleable.Creator formatCreator = Format.CREATOR;
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
        com.google.common.collect.UnmodifiableListIterator emptyIterator = com.google.common.collect.ImmutableList.of().listIterator();
        List list = BundleListHelper.fromBundleList(formatCreator, parcelableArrayList, ImmutableList.of());
        // toArray with a zero-length Format array returns a new array sized to the list, so a
        // bundled list of two formats yields a TrackGroup of two.
        return new TrackGroup((Format[]) list.toArray(new Format[0]));
    }

    @Override
    public void define(ShopifyModels.ListQueryBuilder listQueryBuilder) {
        switch (this.mode) {
            case 7:
                listQueryBuilder.startField("localization");
                // This brace opens the localization selection and pairs with the one appended at
                // the end of this case.
                listQueryBuilder.builder.append('{');
                StringBuilder query = listQueryBuilder.builder;
                androidx.constraintlayout.core.state.l_2.a(query, "availableCountries", '{', "name", ',');
                androidx.constraintlayout.core.state.l_2.a(query, "isoCode", ',', "availableLanguages", '{');
                androidx.constraintlayout.core.state.l_2.a(query, "name", ',', "endonymName", ',');
                android.support.v4.media.e_2.d(query, "isoCode", '}', ',', "currency");
                androidx.constraintlayout.core.state.j_2.b(query, '{', "name", ',', "isoCode");
                // The symbol field is written directly here, followed by a closing brace and a
                // comma before the next field.
                query.append(',');
                query.append("symbol");
                query.append('}');
                query.append(',');
                android.support.v4.media.e_2.d(query, "unitSystem", '}', ',', "country");
                androidx.constraintlayout.core.state.j_2.b(query, '{', "name", ',', "isoCode");
                androidx.constraintlayout.core.state.j_2.b(query, ',', "availableLanguages", '{', "name");
                androidx.constraintlayout.core.state.j_2.b(query, ',', "endonymName", ',', "isoCode");
                // This closes the selection opened before it, so the currency field that follows
                // is opened at the outer level.
                query.append('}');
                query.append(',');
                query.append("currency");
                query.append('{');
                androidx.constraintlayout.core.state.l_2.a(query, "name", ',', "isoCode", ',');
                android.support.v4.media.e_2.d(query, "symbol", '}', ',', "unitSystem");
                query.append('}');
                // Closes the localization brace appended at the start of this case; without it the
                // query text would be unbalanced.
                listQueryBuilder.builder.append('}');
                // The return keeps case 7 from falling through into default, which would also
                // append the node lookup.
                return;
            default:
                int initialState = CartWebViewClient.INITIAL_STATE;
                // This assumes BelritoApplication.instance and its shop are already set when the
                // query is written.
                listQueryBuilder.node(BelritoApplication.instance.shop.getId(), CatalogSchema.TYPE_NINE);
                return;
        }
    }

    @Override
    public void onDeepLinking(DeepLinkResult deepLinkResult) {
        BelritoApplication app = BelritoApplication.instance;
        // Both the link and its value are null-checked, so a result without a link leaves any
        // earlier deepLinkValue in place.
        if (deepLinkResult.getDeepLink() != null && deepLinkResult.getDeepLink().getDeepLinkValue() != null) {
            BelritoApplication.instance.deepLinkValue = deepLinkResult.getDeepLink().getDeepLinkValue();
        }
    }
}
