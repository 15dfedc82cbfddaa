/*
 * Lists a product's reviews in batches. reload clears the list and asks for page 0; when the list
 * cannot scroll further down, loadNextBatch asks for currentPage while fewer reviews are shown
 * than totalCount. Each answer passes through ReviewListResponseHandler, and showReviews appends a
 * page and clears loading once the batch is full. The loading flag keeps scrolling from starting a
 * second request, and the sort card sets sortKey and reloads.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.adapter.ReviewSortListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.callbacks2.FilterNavigationClickListener;
import app.callbacks2.MultiActionClickListener;
import app.callbacks2.ReviewListResponseHandler;
import app.shopify.ProductReviewsCallback;
import app.shopify.ResultCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReview;
import model.FeatureFlags;
import model.ProductReviewSummary;
import model.SortOption;

/**
 * The reviews of a product, ten more each time the list is scrolled to its end, in the order the
 * customer picks from the sort card.
 */
public class CommonReviewListActivity extends BelritoBaseActivity {

    // Reviews shown per batch.
    public static final int BATCH_SIZE = 10;

    public String productId;
    public ProductReviewSummary ratingSummary;
    public View loadingView;
    public View overlayView;
    public View reviewLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public long animationDuration = 300L;
    // Next page to ask for, how many reviews the product has, and how many were shown before the
    // batch that is loading.
    public int currentPage;
    public long totalCount;
    public long startOffset;
    public String sortKey;
    /**
     * True while a batch is being fetched; loadNextBatch does nothing while it is set.
     */
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        productId = getIntent().getStringExtra("productId");
        // May be absent; the rating header is then left as laid out.
        ratingSummary = (ProductReviewSummary) getIntent().getSerializableExtra("rating_summary");

        loadingView = findViewById(R.id.reviewListLoadingView);
        overlayView = findViewById(R.id.reviewListOverlay);
        reviewLayout = findViewById(R.id.reviewSortCard);
        emptyView = findViewById(R.id.reviewListEmptyTv);
        recyclerView = findViewById(R.id.reviewListRecycler);
        findViewById(R.id.reviewListBackBtn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.reviewListWriteBtn).setOnClickListener(v -> {
            Intent intent = new Intent(this, CommonCreateReviewListActivity.class);
            intent.putExtra("productId", productId);
            startActivity(intent);
        });

        // The rating is printed with one decimal and a dot in every locale, e.g. 4.36 as "4.4"; a
        // null review count shows as 0.
        if (ratingSummary != null) {
            ((RatingBar) findViewById(R.id.reviewListRatingBar)).setRating(ratingSummary.rating);
            ((TextView) findViewById(R.id.reviewListRatingTv)).setText(String.format(java.util.Locale.US, "%.1f", ratingSummary.rating));
            ((TextView) findViewById(R.id.reviewListCountTv)).setText(
                    getString(R.string.screens_b2_review_count, ratingSummary.reviewCount != null ? ratingSummary.reviewCount : 0L));
        }

        // The sort card is offered when sorting is on and the service named its orders.
        ArrayList<SortOption> sortOptions = BelritoApplication.instance.reviewSortOptions;
        View sortButton = findViewById(R.id.reviewListSortBtn);
        // All three must hold; otherwise the sort button is hidden and sortKey stays null.
        if (FeatureFlags.isReviewSortEnabled() && sortOptions != null && !sortOptions.isEmpty()) {
            sortButton.setOnClickListener(new MultiActionClickListener(this, 1));
            overlayView.setOnClickListener(new FilterNavigationClickListener(this, 0));
            RecyclerView sortRecycler = findViewById(R.id.reviewSortRecycler);
            sortRecycler.setLayoutManager(new LinearLayoutManager(this));
            sortRecycler.setAdapter(new ReviewSortListAdapter(this, sortOptions, (selected, keys) -> {
                // The first key of the picked option becomes the sort key; the card closes and the
                // list starts again from page 0.
                sortKey = (String) keys[0];
                onButtonClick();
                reload();
            }));
        } else {
            sortButton.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ReviewListAdapter(this, new ArrayList<>()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // onScrolled fires many times near the end; the loading flag in loadNextBatch
                // turns the repeats into no-ops.
                if (!view.canScrollVertically(1)) {
                    loadNextBatch();
                }
            }
        });
        reload();
    }

    /**
     * Closes the sort card.
     */
    public void onButtonClick() {
        overlayView.setVisibility(View.GONE);
        reviewLayout.setVisibility(View.GONE);
    }

    public void reload() {
        ((ReviewListAdapter) recyclerView.getAdapter()).reviews.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        currentPage = 0;
        totalCount = 0;
        startOffset = 0;
        // Set before the request so scroll events while the list is empty do not start a second
        // one.
        loading = true;
        loadReviews(0, 0);
    }

    public void loadNextBatch() {
        // Example: 10 shown of a totalCount of 25 gives startOffset 10 and a request for
        // currentPage; with totalCount still 0 nothing is asked.
        int shown = recyclerView.getAdapter().getItemCount();
        if (!loading && shown < totalCount) {
            loading = true;
            startOffset = shown;
            loadReviews(currentPage, 0);
        }
    }

    /**
     * Asks for one page; offset is how many reviews of the current batch came before it.
     */
    public void loadReviews(int page, int offset) {
        loadingView.setVisibility(View.VISIBLE);
        // offset goes to the handler, which receives every answer for this page.
        ResultCallback handler = new ReviewListResponseHandler(this, offset);
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
        String requestId = UUID.randomUUID().toString();
        // Stored in the client's default header map, so it stays there until the next page request
        // replaces it; the same id also goes into the callback.
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        try {
            // A page that failed ends the loading, so scrolling to the end asks again.
            api.getProductReviewsPaginatedAsync(productId, page, sortKey, new ProductReviewsCallback(productId, page,
                    new SortOption(sortKey), requestId, (success, data) -> {
                        // A failure clears the flag; a success leaves it as it is, since
                        // showReviews decides when the batch is done.
                        loading = loading && success;
                        handler.onResult(success, data);
                    }));
        } catch (ApiException e) {
            // A request that cannot be built ends the loading and reports failure without data.
            loading = false;
            handler.onResult(false);
        }
    }

    /**
     * Adds one page of reviews to the list.
     */
    public void showReviews(List<ProductReview> reviews) {
        ReviewListAdapter adapter = (ReviewListAdapter) recyclerView.getAdapter();
        adapter.reviews.addAll(reviews);
        adapter.notifyDataSetChanged();
        // The empty text shows only when the list holds no review at all.
        emptyView.setVisibility(adapter.reviews.isEmpty() ? View.VISIBLE : View.GONE);
        // The response handler asks for more pages until the batch is full.
        if (reviews.isEmpty() || adapter.reviews.size() - startOffset >= Math.min(BATCH_SIZE, totalCount - startOffset)) {
            // The batch is full once the reviews added since startOffset reach ten, or what is
            // left of totalCount if that is fewer. Example: startOffset 20 and totalCount 25 need
            // 5 more; startOffset 10 needs 10. An empty page ends it at once, and with totalCount
            // still 0 any page does.
            loading = false;
        }
    }
}
