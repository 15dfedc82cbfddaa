/*
 * Intercepts link navigation inside the LoyaltyLion web view and reroutes it to native screens,
 * and hides the fragment's loading indicator once a page finishes. Account login and register
 * links start native activities for a result, and social-network links go to
 * ShopUtils.openViewUri. When the stored app config enables web-to-native, product, collection and
 * blog links open natively. Anything else falls through to the default WebViewClient behaviour,
 * letting the web view load it.
 */
package app.loyalty;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.core.state.j_2;
import androidx.constraintlayout.core.state.k_2;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import io.realm.Realm;

import analytics.ShopUtils;
import analytics.WebLinkNavigator;
import analytics.ProductUtils;

public class LoyaltyLionWebViewClient extends WebViewClient {

    public final LoyaltyLionFragment fragment;

    public LoyaltyLionWebViewClient(LoyaltyLionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.pbLoading.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
        // Branches are tested in order and the first match wins; returning true stops the web view
        // from loading the URL itself. The login (600) and register (500) screens report back to
        // the fragment's onActivityResult under these request codes.
        if (j_2.c(webResourceRequest, "/account/login")) {
            Intent intent = new Intent(fragment.getContext(), CommonLoginActivity.class);
            intent.putExtra("from", "loyalty");
            fragment.startActivityForResult(intent, 600);
            return true;
        } else if (j_2.c(webResourceRequest, "/account/register")) {
            Intent intent = new Intent(fragment.getContext(), CommonSignUpActivity.class);
            intent.putExtra("from", "loyalty");
            fragment.startActivityForResult(intent, 500);
            return true;
        } else if (j_2.c(webResourceRequest, "twitter")
                || j_2.c(webResourceRequest, "facebook")
                || j_2.c(webResourceRequest, "instagram")
                || j_2.c(webResourceRequest, "whatsapp")
                || j_2.c(webResourceRequest, "fb-messenger")) {
            ShopUtils.openViewUri(fragment.getFragmentContext(),
                    webResourceRequest.getUrl().toString());
            return true;
        } else {
            // The app config is read from the default Realm on each link that reaches this point,
            // so a change to web-to-native applies without recreating the client.
            if (analytics.LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance()).isWebToNativeEnabled()) {
                // A product link opens natively with its last path segment as the handle, along
                // with the original URL, the fragment's URL and menuId, unless k_2.d returns true
                // for the request and the fragment's URL; e.g. a path ending /products/blue-shirt
                // passes "blue-shirt".
                if (ShopUtils.hasPathSegment(webResourceRequest.getUrl(), "products") && !k_2.d(webResourceRequest,
                        fragment.url)) {
                    String productHandle = webResourceRequest.getUrl().getLastPathSegment();
                    WebLinkNavigator.openProduct(fragment.getActivity(), productHandle,
                            webResourceRequest.getUrl().toString(), fragment.url, fragment.menuId, false);
                    return true;
                } else if (ShopUtils.hasPathSegment(webResourceRequest.getUrl(), "collections") && !k_2.d(webResourceRequest, fragment.url)) {
                    String collections = webResourceRequest.getUrl().getLastPathSegment();
                    WebLinkNavigator.openCollection(fragment.getActivity(), collections,
                            webResourceRequest.getUrl().toString(), fragment.url, fragment.menuId, false);
                    return true;
                } else if (j_2.c(webResourceRequest, "/blogs")) {
                    ShopUtils.openBlogLink(webResourceRequest.getUrl(), fragment.getFragmentContext(), false);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, webResourceRequest);
            } else {
                 return super.shouldOverrideUrlLoading(view, webResourceRequest);
            }
        }
    }
}
