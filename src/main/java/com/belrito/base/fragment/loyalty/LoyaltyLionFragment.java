/*
 * Hosts the loyalty page in a WebView with JavaScript and DOM storage on and its own
 * WebViewClient. A signed-in customer goes through StartupManager.initLoyaltyLion first, with a
 * LoyaltyLionCallback on this fragment taking the answer. Anyone else goes straight to refresh,
 * which fetches the template with Volley and hands it to a LoyaltyLionResultHandler. Coming back
 * from login or sign up repeats the sign-in with RefreshCallback, and onDestroyView frees the
 * WebView and the request queue.
 */
package com.belrito.base.fragment.loyalty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;

import app.loyalty.LoyaltyLionCallback;
import app.loyalty.LoyaltyLionRefresher;
import app.loyalty.LoyaltyLionResultHandler;
import app.loyalty.LoyaltyLionWebViewClient;
import app.shopify.ResultCallback;
import app.shopify.StartupManager;
import model.FeatureFlags;

/**
 * The LoyaltyLion page. A signed-in customer is first signed in to LoyaltyLion, so the page shows
 * their points; the page's own template comes from the address in the integration's settings.
 */
public class LoyaltyLionFragment extends BaseFragment {

    public View pbLoading;
    public WebView menuId;
    // Shop links tried in the app that could not be opened there; they load in the page instead.
    public ArrayList<String> url = new ArrayList<>();
    /**
     * Made on the first refresh and reused by later ones; stopped and cleared when the view is
     * destroyed.
     */
    public RequestQueue requestQueue;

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
        menuId = view.findViewById(R.id.loyaltyWebView);
        menuId.getSettings().setJavaScriptEnabled(true);
        menuId.getSettings().setDomStorageEnabled(true);
        menuId.setWebViewClient(new LoyaltyLionWebViewClient(this));
        if (BelritoApplication.instance.loggedIn) {
            StartupManager.initLoyaltyLion(new LoyaltyLionCallback(this));
        } else {
            refresh();
        }
    }

    /**
     * The LoyaltyLion site token the page is built with.
     */
    public String a() {
        return FeatureFlags.getIntegrationSetting(FeatureFlags.LOYALTY_LION, "token");
    }

    /**
     * Loads the page template; the answer builds and shows the page.
     */
    public void refresh() {
        // The loader is hidden here only for an empty address or a failed request. After a
        // success, hiding it is left to whatever handles the answer.
        pbLoading.setVisibility(View.VISIBLE);
        ResultCallback resultHandler = new LoyaltyLionResultHandler(this);
        String pageUrl = FeatureFlags.getIntegrationSetting(FeatureFlags.LOYALTY_LION, "pageUrl");
        if (TextUtils.isEmpty(pageUrl)) {
            // A missing or empty page address is reported as failure with no results, and no
            // request is made.
            resultHandler.onResult(false);
            pbLoading.setVisibility(View.GONE);
            return;
        }
        if (requestQueue == null) {
            // One queue serves every refresh while the view lives, so repeated refreshes do not
            // create new queues.
            requestQueue = Volley.newRequestQueue(getFragmentContext());
        }
        // On success, the response body is passed as the only result. On any network or HTTP
        // error, the handler gets failure with no results and the loader is hidden.
        requestQueue.add(new StringRequest(Request.Method.GET, pageUrl,
                response -> resultHandler.onResult(true, response),
                error -> {
                    resultHandler.onResult(false);
                    pbLoading.setVisibility(View.GONE);
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from login (600) or sign up (500) on the page: LoyaltyLion is signed in again.
        if ((requestCode == 600 || requestCode == 500) && resultCode == -1 && BelritoApplication.instance.loggedIn) {
            pbLoading.setVisibility(View.VISIBLE);
            StartupManager.initLoyaltyLion(new RefreshCallback(this));
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super, and the queue is stopped and dropped so the next
        // view builds a fresh one.
        menuId.destroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }

    /**
     * Answer of signing in to LoyaltyLion again after login; the page is loaded for the customer.
     */
    public static final class RefreshCallback implements ResultCallback {
        public final LoyaltyLionFragment fragment;

        public RefreshCallback(LoyaltyLionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean success, @Nullable Object... results) {
            // The result is dropped once the fragment has lost its activity. Otherwise a
            // LoyaltyLionRefresher with the outcome runs on the UI thread.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new LoyaltyLionRefresher(this, success));
            }
        }
    }
}
