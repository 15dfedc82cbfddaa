package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.NotificationAdapter;

import app.callbacks.NotificationListener;
import app.shopify.NotificationsCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

/**
 * The notifications screen of the menu (type NOTIFICATION). The list comes from the app backend a
 * page of ten at a time; NotificationListener hands each page to ListUpdateTask, which builds the
 * adapter on the first page, adds the later ones and moves currentPage on. The next page is asked
 * for when the last row scrolls into view.
 */
public class CommonNotificationFragment extends BaseFragment {

    public static final int PAGE_SIZE = 10;

    public RecyclerView notificationRecycler;
    public NotificationAdapter notificationAdapter;
    public boolean isFirstLoad = true;
    // The page to ask for next; page numbers start at 0.
    public int currentPage;
    public boolean isLoading;
    public boolean hasNextPage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_notification, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notificationRecycler = view.findViewById(R.id.notificationRecycler);
        notificationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading && hasNextPage && manager != null
                        && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    loadNotifications();
                }
            }
        });
        loadNotifications();
    }

    /**
     * Asks the backend for page currentPage; after a failure the page is asked for again on the
     * next scroll.
     */
    public void loadNotifications() {
        isLoading = true;
        BelritoApplication application = BelritoApplication.instance;
        ApiClient apiClient = application.apiClient;
        NotificationEndpointsApi api = new NotificationEndpointsApi(apiClient);
        apiClient.setAccessToken(application.authToken);
        try {
            api.getNotificationsPaginatedAsync(currentPage, PAGE_SIZE, new NotificationsCallback(new NotificationListener(this), currentPage));
        } catch (ApiException e) {
            isLoading = false;
        }
    }
}
