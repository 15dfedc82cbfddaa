package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import analytics.ProductUtils;
import app.startup.CacheResetTask;
import events.SearchFilterLoadedEvent;
import messaging.EventDispatcher;

import java.util.ArrayList;

/**
 * Holds no state, so one shared instance serves every post.
 */
public final class PostSearchTask implements Runnable {
    public static final PostSearchTask instance = new PostSearchTask();

    @Override
    public final void run() {
        ArrayList categoryList = new ArrayList();
        // A null or empty filter-category list means no explicit filter is set, so every
        // searchable category is used instead.
        if (ProductUtils.findFirstShopSettings(io.realm.m0_2.U()).getFilterCategoryIds() == null || ProductUtils.findFirstShopSettings(io.realm.m0_2.U()).getFilterCategoryIds().size() <= 0) {
            categoryList.addAll(ProductUtils.findSearchableCategories(io.realm.m0_2.U()));
        } else {
            categoryList.addAll(ProductUtils.findCategoriesByIds(io.realm.m0_2.U(), ProductUtils.findFirstShopSettings(io.realm.m0_2.U()).getFilterCategoryIds()));
        }
        // The cache reset runs 150 ms later on the main thread; the loaded flag is set and the
        // event posted only after the category lookup.
        new Handler(Looper.getMainLooper()).postDelayed(CacheResetTask.oneInstance, 150L);
        BelritoApplication.instance.searchFilterLoaded = true;
        EventDispatcher.getDefault().post(new SearchFilterLoadedEvent());
    }
}
