/*
 * Builds the Smile loyalty panel as a small local HTML page and shows it in a WebView.
 * onViewCreated sets up the WebView and its progress spinner, then calls signIn. For a signed-in
 * customer, signIn shows the spinner and passes a SmileIOCallback holding this fragment to
 * StartupManager.initSmileLoyalty. For a guest, it clears T and calls loadPage at once. loadPage
 * reads the channel key and T, writes them into a SmileUI.init script and loads it under the
 * shop's domain. Coming back from the page's login or sign-up runs signIn again.
 */
package com.belrito.base.fragment.loyalty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;

import app.loyalty.SmileIOCallback;
import app.loyalty.SmileIOWebViewClient;
import app.shopify.StartupManager;
import io.realm.Realm;
import model.FeatureFlags;

/**
 * The Smile loyalty page: Smile's panel on a page of the shop's domain, signed in with the
 * customer's Smile token when there is a customer.
 */
public class SmileIOFragment extends BaseFragment {

    /**
     * Shown while the page is loading and while a customer's sign-in runs, because no page
     * progress is reported then.
     */
    public View pbLoading;
    public WebView webView;
    // Shop links tried in the app that could not be opened there; they load in the page instead.
    public ArrayList<String> url = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loyalty_web, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pbLoading = view.findViewById(R.id.loyaltyLoadingView);
        webView = view.findViewById(R.id.loyaltyWebView);
        // The page is only a script that loads smile-ui.js and calls SmileUI.init, so nothing
        // shows without JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client is given this fragment, so it can reach the fragment's fields and methods.
        webView.setWebViewClient(new SmileIOWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 40 shows the spinner and 100 hides it, so the spinner disappears only
                // once the page has fully loaded.
                pbLoading.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // Runs only after both views are bound, since each branch of signIn uses pbLoading or
        // webView.
        signIn();
    }

    /**
     * A customer is signed in to Smile first; a guest sees the page right away.
     */
    public void signIn() {
        if (BelritoApplication.instance.loggedIn) {
            pbLoading.setVisibility(View.VISIBLE);
            StartupManager.initSmileLoyalty(new SmileIOCallback(this));
        } else {
            // Clearing T makes loadPage leave out customer_identity_jwt, so a guest never opens
            // the panel with a token that was stored earlier.
            BelritoApplication.instance.T = null;
            loadPage();
        }
    }

    /**
     * Shows Smile's panel with the shop's channel key and the customer's token, if any.
     */
    public void loadPage() {
        // A missing key is written as an empty string, so the script still runs as
        // SmileUI.init({channel_key:''}).
        String channelKey = FeatureFlags.getIntegrationSetting(FeatureFlags.SMILE, "channelKey");
        String customerToken = BelritoApplication.instance.T;
        // With key k and no token the script reads SmileUI.init({channel_key:'k'}).then(...), and
        // a token adds ,customer_identity_jwt:'<token>' after the key. The panel opens only after
        // init finishes.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<script src=\"https://js.smile.io/v1/smile-ui.js\"></script></head><body><script>"
                + "SmileUI.init({channel_key:'" + (channelKey != null ? channelKey : "") + "'"
                + (customerToken != null ? ",customer_identity_jwt:'" + customerToken + "'" : "")
                + "}).then(function(){SmileUI.openPanel();});</script></body></html>";
        String domain = analytics.LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).getDomain();
        webView.loadDataWithBaseURL("https://" + domain, html, "text/html; charset=utf-8", "UTF-8", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from login (600) or sign up (500) on the page: the page opens signed in.
        if ((requestCode == 600 || requestCode == 500) && resultCode == -1) {
            signIn();
        }
    }

    @Override
    public void onDestroyView() {
        // Destroying the WebView frees its resources when the view goes. The webView field still
        // points to the destroyed view until onViewCreated binds a new one.
        webView.destroy();
        super.onDestroyView();
    }
}
