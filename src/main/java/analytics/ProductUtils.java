/*
 * Wraps Realm reads and writes for the cached shop data: products, categories, menu entries, theme
 * and app settings, blogs, the checkout and gift cards. Some methods take a Realm from the caller,
 * and others open the default instance themselves. Every write follows one pattern: an open
 * transaction is committed, a new one wraps the change, and a failure is logged and rolled back.
 * saveBlogs stores through saveList on the main thread, and saveCategories hands its list to
 * LocalDataStore with a listener that hears back on the main thread.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import app.shopify.ResultCallback;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmResults;
import model.AppSettings;
import model.Blog;
import model.CartItem2;
import model.Category;
import model.CategoryRelation;
import model.GiftCard;
import model.MenuItem;
import model.Product;
import model.Theme;

/**
 * Reads and writes the stored shop data in Realm. Most lookups live in LocalDataStore; these are
 * the ones only this helper has.
 */
public final class ProductUtils {

    public static Product findProduct(String id) {
        // Opens the default Realm itself, so callers without a Realm at hand can use it; the
        // lookup is LocalDataStore's.
        return LocalDataStore.findProduct(Realm.getDefaultInstance(), id);
    }

    public static Product getProductByHandle(Realm realm, String handle) {
        // The first product whose handle equals the given one exactly, or null when none is
        // stored.
        return realm.where(Product.class).equalTo("handle", handle).findFirst();
    }

    public static RealmResults<Category> getAllCategories(Realm realm) {
        return realm.where(Category.class).findAll();
    }

    /**
     * The category a menu entry points at. An entry without category relations names its
     * collection by its reference id; one that names none (all products) gives a category without
     * id, which the product list takes for the whole catalogue.
     */
    public static Category getCategoryByMenuId(Realm realm, String menuId) {
        // A missing menu entry is no error: it falls through to the id-less category below, which
        // then has a null id.
        MenuItem menuItem = LocalDataStore.findBannerById(realm, menuId);
        if (menuItem != null && menuItem.getCategoryRelations() != null) {
            for (CategoryRelation relation : menuItem.getCategoryRelations()) {
                // The first relation with a non-empty category id wins; the result is still null
                // when that category is not stored.
                if (!TextUtils.isEmpty(relation.getCategoryId())) {
                    return LocalDataStore.findCategoryById(realm, relation.getCategoryId());
                }
            }
        }
        // Reached when the entry is missing, has no relations, or none of them has an id. The
        // category is created here and never stored: an entry with reference id 123 and no
        // relations gives an unmanaged category with id 123.
        Category category = new Category();
        category.setCategoryId(menuItem != null ? menuItem.getReferenceId() : null);
        return category;
    }

    /**
     * Fonts, colours and list options of the app.
     */
    public static AppSettings getAppSettings(Realm realm) {
        return realm.where(AppSettings.class).findFirst();
    }

    /**
     * The theme configuration: menu type, product page tabs, image ratio and the like.
     */
    public static Theme getThemeConfig(Realm realm) {
        return realm.where(Theme.class).findFirst();
    }

    /**
     * How product images are framed in lists ("SQUARE", ...); null when no theme is stored.
     */
    public static String getImageRatio() {
        Theme theme = getThemeConfig(Realm.getDefaultInstance());
        return theme != null ? theme.getImageRatio() : null;
    }

    public static RealmResults<Blog> loadBlogs(Realm realm) {
        return realm.where(Blog.class).findAll();
    }

    /**
     * The stored checkout of the basket, or null when there is none.
     */
    public static CartItem2 findCurrentCheckout(Realm realm) {
        return realm.where(CartItem2.class).findFirst();
    }

    /**
     * Stores one object, replacing the stored one with the same primary key.
     */
    public static <E extends RealmModel> E saveObject(E object, Realm realm) {
        try {
            // Realm throws when beginTransaction is called while a transaction is already open on
            // this thread, so a pending one is committed first and its changes are kept.
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            // The model needs a primary key. The object passed in is returned, not the managed
            // copy that Realm makes.
            realm.copyToRealmOrUpdate(object);
            realm.commitTransaction();
        } catch (Exception e) {
            Log.e("ProductUtils", "saveObject", e);
            // Rolls back the half-done write so the Realm is not left inside a transaction; the
            // caller gets null.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            return null;
        }
        return object;
    }

    /**
     * Stores a list of objects in one transaction. A product keeps the favourite state of the
     * stored product with the same id, as LocalDataStore.saveProducts does.
     */
    public static void saveList(List items) {
        if (items == null) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (Object item : items) {
                if (item instanceof Product) {
                    Product product = (Product) item;
                    Product existing = LocalDataStore.findProduct(realm, product.getId());
                    // The identity check skips the step when the list already holds the stored
                    // object itself. Without this step, a fresh product from the server would
                    // overwrite the saved favourite flag and favourite sequence.
                    if (existing != null && existing != product) {
                        product.setFavouriteState(existing.getIsFavourite(), existing.getFavoriteSequence());
                    }
                }
                // Items that are not Realm models are passed over without error.
                if (item instanceof RealmModel) {
                    realm.copyToRealmOrUpdate((RealmModel) item);
                }
            }
            // One commit covers the whole list: either every item is stored or, on failure, none
            // is.
            realm.commitTransaction();
        } catch (Exception e) {
            Log.e("ProductUtils", "saveList", e);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * Categories are translated when translation is on, stored, then the listener hears the
     * outcome on the main thread.
     */
    public static void saveCategories(List<Category> categories, final BooleanResultListener listener) {
        LocalDataStore.fetchVariantItemsAsync(categories, new app.shopify.MainThreadResultCallback2(listener));
    }

    /**
     * Stores the blogs and reports them on the main thread.
     */
    public static void saveBlogs(final List<Blog> blogs, final ResultCallback callback) {
        // Both the store and the callback run on the main thread. saveList logs and swallows its
        // own failures, so the callback always gets true with the list as passed.
        new Handler(Looper.getMainLooper()).post(() -> {
            saveList(blogs);
            callback.onResult(true, blogs);
        });
    }

    /**
     * Forgets a gift card that was taken off the checkout.
     */
    public static void removeGiftCard(String giftCardId) {
        Realm realm = Realm.getDefaultInstance();
        GiftCard card = realm.where(GiftCard.class).equalTo("id", giftCardId).findFirst();
        // An unknown id leaves the Realm untouched.
        if (card == null) {
            return;
        }
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        RealmObject.deleteFromRealm(card);
        realm.commitTransaction();
    }
}
