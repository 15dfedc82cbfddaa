/*
 * Applies the outcome of loading the review sort options during startup. On success, the first
 * result becomes the application's reviewSortOptions and is saved as JSON under reviewSortJson.
 * The reviewSort key is then removed from the manager's loading keys before onStartupComplete is
 * called. On failure, the load is retried through loadReviewSort while shouldRetry allows it.
 * After that, a ReviewSortRunnable carrying the exception and the status code is posted to the
 * main looper.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;

import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.Objects;

import model.SortOption;

public final class ReviewSortTask implements Runnable {
    public final StartupManager presenter;

    public final boolean success;

    public final Object[] results;

    public ReviewSortTask(final StartupManager presenter,
                          final boolean success,
                          final Object[] results) {
        this.presenter = presenter;
        this.success = success;
        this.results = results;
    }

    @Override
    public final void run() {
        StartupManager presenter = this.presenter;
        boolean success = this.success;
        Object[] results = this.results;
        Objects.requireNonNull(presenter);
        if (success) {
            // results[0] holds the sort-option list on success and the ApiException on failure. On
            // failure, results[1] holds the boxed status code.
            BelritoApplication.instance.reviewSortOptions = (ArrayList<SortOption>) results[0];
            Gson gson = presenter.createGson();
            presenter.prefs.edit().putString("reviewSortJson", gson.toJson(results[0])).apply();
            // The key is removed before onStartupComplete so the review sort load no longer counts
            // as pending when completion is checked.
            presenter.loadingKeys.remove("reviewSort");
            presenter.onStartupComplete();
        } else {
            if (presenter.shouldRetry("reviewSort")) {
                presenter.loadReviewSort();
            } else {
                ApiException e = (ApiException) results[0];
                int statusCode = (Integer) results[1];
                new Handler(Looper.getMainLooper()).post(new ReviewSortRunnable(presenter, e, statusCode));
            }
        }
    }
}
