/*
 * Intercepts link navigation in the SmileIO fragment's web view, sending account links to native
 * login and sign-up screens and social-network links to ShopUtils.openViewUri. When the stored app
 * config enables web-to-native, product and collection links open natively, pages links open in
 * CommonShowcaseUrlActivity and blog links go to ShopUtils.openBlogLink. Links that match nothing
 * fall through to default WebViewClient handling.
 */
package app.loyalty;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.core.state.j_2;
import androidx.constraintlayout.core.state.k_2;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.loyalty.SmileIOFragment;

import io.realm.Realm;

import analytics.ShopUtils;
import analytics.WebLinkNavigator;
import analytics.ProductUtils;

public class SmileIOWebViewClient extends WebViewClient {

    public final SmileIOFragment fragment;

    public SmileIOWebViewClient(SmileIOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
        // Checks run in order and the first match wins; true keeps the web view from loading the
        // URL. The account patterns here carry no leading slash, and login and register report
        // back to the fragment under request codes 600 and 500.
        if (j_2.c(webResourceRequest, "account/login")) {
            Intent intent = new Intent(fragment.getContext(), CommonLoginActivity.class);
            intent.putExtra("from", "loyalty");
            fragment.startActivityForResult(intent, 600);
            return true;
        } else if (j_2.c(webResourceRequest, "account/register")) {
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
            // Reads the app config from the default Realm on each link that gets this far.
            if (analytics.LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance()).isWebToNativeEnabled()) {
                // Product and collection links pass their last path segment, e.g. "summer" from
                // /collections/summer, unless k_2.d returns true for the request and the
                // fragment's URL; unlike the LoyaltyLion client, the menu id argument is null.
                if (ShopUtils.hasPathSegment(webResourceRequest.getUrl(), "products") && !k_2.d(webResourceRequest,
                        fragment.url)) {
                    String productHandle = webResourceRequest.getUrl().getLastPathSegment();
                    WebLinkNavigator.openProduct(fragment.getActivity(), productHandle,
                            webResourceRequest.getUrl().toString(), fragment.url, null, false);
                    return true;
                } else if (ShopUtils.hasPathSegment(webResourceRequest.getUrl(), "collections") && !k_2.d(webResourceRequest, fragment.url)) {
                    String collections = webResourceRequest.getUrl().getLastPathSegment();
                    WebLinkNavigator.openCollection(fragment.getActivity(), collections,
                            webResourceRequest.getUrl().toString(), fragment.url, null, false);
                    return true;
                } else if (ShopUtils.hasPathSegment(webResourceRequest.getUrl(), "pages")) {
                    String url = webResourceRequest.getUrl().toString();
                    Context context = fragment.getFragmentContext();
                    Intent commonShowcaseUrlActivity = new Intent(context,
                            CommonShowcaseUrlActivity.class);
                    commonShowcaseUrlActivity.putExtra("url", url);
                    commonShowcaseUrlActivity.putExtra("fromWebToNative", true);
                    context.startActivity(commonShowcaseUrlActivity);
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
