/*
 * Resolves a page handle from the arguments and queries the shop for that page through the graph
 * client. Once BoostSearchListener calls showPage, the stored page's URL is loaded into a web
 * view. p is the progress overlay and q records whether a load is running under it. Both are set
 * when loading starts, and both are cleared when the web view reports 100 percent or when no
 * stored page has a URL. The toolbar buttons and the JavaScript bridge each receive the fragment
 * and act on it from outside. The web view is destroyed together with the fragment's view.
 */
package com.belrito.base.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.base.R;

import analytics.ShopUtils;
import app.callbacks.AddProductRunnable;
import app.callbacks.BoostSearchListener;
import app.callbacks2.ActionClickListener3;
import app.callbacks2.BackClickListener2;
import app.callbacks2.MultiActionClickListener2;
import app.callbacks2.PassthroughWebViewClient;
import app.callbacks2.SwitchClickListener2;
import app.dispatch2.TaskCallback;
import app.shopify.ArticlePageFunction;
import model.Page;
import storefront.ShopifyModels;

/**
 * A page of the web shop (menu item of type PAGE). The page is looked up by its handle in the
 * shop, stored, and its address shown in a web view with back, forward, browser and share
 * buttons.
 */
public class CommonPageFragment extends BaseFragment {

    public WebView webView;
    // The progress view over the page, and whether a page is loading under it.
    public View p;
    public boolean q;
    public String handle;

    /**
     * The page's "android" object: a product added to the cart on the page goes to the app's
     * basket.
     */
    public static class PageBridge {
        /**
         * The bridge holds the fragment rather than its activity and looks up the activity on
         * every call, because the fragment may have been detached by then.
         */
        public final CommonPageFragment fragment;

        public PageBridge(CommonPageFragment fragment) {
            this.fragment = fragment;
        }

        @JavascriptInterface
        public void addToCart(String productId, String variantId) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new AddProductRunnable(this, productId, variantId));
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        webView = view.findViewById(R.id.webView);
        p = view.findViewById(R.id.progressBar);
        view.findViewById(R.id.webBackIv).setOnClickListener(new BackClickListener2(this, 3));
        view.findViewById(R.id.webForwardIv).setOnClickListener(new SwitchClickListener2(this, 2));
        view.findViewById(R.id.browserIv).setOnClickListener(new ActionClickListener3(this, 4));
        view.findViewById(R.id.shareIv).setOnClickListener(new MultiActionClickListener2(this, 3));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Exposed under the name android, so scripts on the page call android.addToCart(productId,
        // variantId).
        webView.addJavascriptInterface(new PageBridge(this), "android");
        webView.setWebViewClient(new PassthroughWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a finished load hides the overlay; progress below 100 leaves it showing.
                if (newProgress >= 100) {
                    p.setVisibility(View.GONE);
                    q = false;
                }
            }
        });

        // The handle is kept in a field because loadPage and the query's listener both use it.
        handle = readHandle();
        p.setVisibility(View.VISIBLE);
        q = true;
        if (!TextUtils.isEmpty(handle)) {
            loadPage();
        }
        return view;
    }

    /**
     * The page handle given in the arguments, or the one the menu item refers to.
     */
    public String readHandle() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        String pageHandle = arguments.getString("handle");
        // An empty or missing handle falls back to referenceId. For example, arguments that hold
        // only referenceId use that value.
        return TextUtils.isEmpty(pageHandle) ? arguments.getString("referenceId") : pageHandle;
    }

    /**
     * Asks the shop for the page; the answer comes back through BoostSearchListener, which shows
     * it with showPage.
     */
    public void loadPage() {
        // TaskCallback receives the handle and writes the query body. The country and language
        // list comes from ShopUtils, just as it does for the other queries.
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new TaskCallback(handle));
        BelritoApplication.instance.getGraphClient().queryGraph(query)
                .enqueue(new ArticlePageFunction(new BoostSearchListener(this, handle)));
    }

    /**
     * Loads the stored page with this handle; without one the progress view is taken away.
     */
    public void showPage(String pageHandle) {
        // This reads the stored page, not the query result, so the page must already be stored
        // when showPage is called.
        Page page = analytics.LocalDataStore.findPageByHandle(pageHandle);
        if (page != null && !TextUtils.isEmpty(page.getUrl())) {
            webView.loadUrl(page.getUrl());
        } else {
            // With no stored page, or a page with an empty URL, the overlay is cleared here,
            // because onProgressChanged will not fire.
            p.setVisibility(View.GONE);
            q = false;
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
