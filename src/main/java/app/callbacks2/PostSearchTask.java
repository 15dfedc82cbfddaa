/*
 * Loads the categories used by search filters from the local Realm store. It prefers the shop
 * settings' filterCategoryIds and falls back to all searchable categories when that list is null
 * or empty. It then schedules CacheResetTask on the main looper after 150 ms, sets
 * searchFilterLoaded, and posts a SearchFilterLoadedEvent on the default EventBus.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import analytics.ProductUtils;
import app.startup.CacheResetTask;
import events.SearchFilterLoadedEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public final class PostSearchTask implements Runnable {
    public static final PostSearchTask instance = new PostSearchTask();

    @Override
    public final void run() {
        ArrayList categoryList = new ArrayList();
        if (analytics.LocalDataStore.findFirstShopSettings(io.realm.Realm.getDefaultInstance()).getFilterCategoryIds() == null || analytics.LocalDataStore.findFirstShopSettings(io.realm.Realm.getDefaultInstance()).getFilterCategoryIds().size() <= 0) {
            categoryList.addAll(analytics.LocalDataStore.findSearchableCategories(io.realm.Realm.getDefaultInstance()));
        } else {
            categoryList.addAll(analytics.LocalDataStore.findCategoriesByIds(io.realm.Realm.getDefaultInstance(), analytics.LocalDataStore.findFirstShopSettings(io.realm.Realm.getDefaultInstance()).getFilterCategoryIds()));
        }
        new Handler(Looper.getMainLooper()).postDelayed(CacheResetTask.oneInstance, 150L);
        // The flag is set before the event is posted, so any subscriber that checks
        // searchFilterLoaded when the event arrives sees true.
        BelritoApplication.instance.searchFilterLoaded = true;
        EventBus.getDefault().post(new SearchFilterLoadedEvent());
    }
}
