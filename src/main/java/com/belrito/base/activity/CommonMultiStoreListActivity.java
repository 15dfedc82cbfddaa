/*
 * Shows a list of stores that starts empty, fills it from the backend's answer, and lets the user
 * pick one and continue. onCreate builds the list and calls loadStores, which sends the request
 * with the app's auth token and hands the answer, success or failure, to a MultiStoreCallback. A
 * pick arrives in onStoreSelected, which keeps the store in selectedStore and enables the continue
 * button.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonMultiStoreListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callbacks2.FilterClickListener;
import app.callbacks2.MultiStoreCallback;
import app.shopify.ResultCallback;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.MultiStoreDto;

/**
 * The stores of a multi-store app, shown at start when none is picked yet; continuing keeps the
 * picked one as "multiStoreSelectedStore".
 */
public class CommonMultiStoreListActivity extends BelritoBaseActivity {

    public CommonMultiStoreListAdapter adapter;
    public MultiStoreDto selectedStore;
    public View continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_store_list);
        continueButton = findViewById(R.id.multiStoreContinueBtn);
        // Stays disabled until onStoreSelected runs, so continuing needs a picked store.
        continueButton.setEnabled(false);
        continueButton.setOnClickListener(new FilterClickListener(this, 0));
        RecyclerView recyclerView = findViewById(R.id.multiStoreRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list so the screen shows before the answer arrives.
        adapter = new CommonMultiStoreListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        loadStores();
    }

    public void loadStores() {
        View loadingView = findViewById(R.id.multiStoreLoadingView);
        ResultCallback callback = new MultiStoreCallback(this);
        // Shown before the configuration is fetched, so the app's token is not on the client yet.
        BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.authToken);
        try {
            // The request is asynchronous: the answer arrives in the ApiCallback below, whose
            // methods use runOnUiThread to touch views.
            new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient).c(new ApiCallback<List<MultiStoreDto>>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    runOnUiThread(() -> loadingView.setVisibility(View.GONE));
                    // On failure the callback gets false and no list.
                    callback.onResult(false);
                }

                @Override
                public void onSuccess(List<MultiStoreDto> stores, int statusCode, Map<String, List<String>> responseHeaders) {
                    runOnUiThread(() -> loadingView.setVisibility(View.GONE));
                    // A null list is reported as a failure; an empty one still counts as success.
                    callback.onResult(stores != null, stores);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (ApiException e) {
            // Thrown on the calling thread before any request goes out, so the view is changed
            // directly; the callback is not called on this path.
            loadingView.setVisibility(View.GONE);
        }
    }

    public void onStoreSelected(MultiStoreDto store) {
        // A later pick replaces the earlier one.
        selectedStore = store;
        continueButton.setEnabled(true);
    }
}
