/*
 * Reads and writes the app's local Realm records (products, variants, categories, menu relations,
 * banners, pages, showcases, settings and cart entries) and the shared preferences tied to them.
 * Queries run on the Realm passed in or on the calling thread's default instance. Most write
 * methods first commit any transaction already open on that instance, then copy objects in with
 * copyToRealmOrUpdate. Menu lists are cut into 20-item pages by pageOffset and pageEnd. The fetch
 * and translate methods either start a translation request when WeglotApi.isEnabled() or post a
 * runnable to the main looper, and report to a ResultCallback. clearUserData empties every table
 * while carrying selected carts, session fields and messages across the wipe.
 */
package analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.belrito.BelritoApplication;

import app.shopify.ResultCallback;
import app.shopify.ResultCallbackRunnable;
import app.dispatch.ActionRunnable;

import model.ApplicationConfig;
import model.ApplicationMessage;
import model.Blog;
import model.CartItem;
import model.CartItem2;
import model.Category;
import model.CategoryRelation;
import model.Customer;
import model.FastActionHolder;
import model.FeatureFlags;
import model.LanguageItem;
import model.MenuItem;
import model.Notification2;
import model.Page;
import model.Product;
import model.Showcase;
import model.ShopInfo;

import io.realm.Realm;
import io.realm.RealmAny;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.StringRealmAnyOperator;
import io.realm.internal.TableQuery;
import io.realm.internal.objectstore.OsKeyPathMapping;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import tasks.ProductRunnable;
import translation.TranslationKey;
import app.callbacks.UiTaskRunnable;

/**
 * Static helpers for the local Realm database and the app preferences. Methods without a Realm
 * parameter get one from Realm.getDefaultInstance().
 */
public class LocalDataStore {

    /**
     * Looks up a product by its id field and returns the first match, or null when none is stored;
     * checkIfValid throws if the Realm is closed or used from another thread.
     */
    public static Product findProduct(Realm realm, String shopifyId) {
        realm.checkIfValid();
        RealmQuery<Product> query = new RealmQuery<>(realm, Product.class);
        // The string concatenation turns a null id into the text "null", so a null argument
        // queries for that literal rather than failing.
        query.equalTo("id", "" + shopifyId);
        return query.findFirst();
    }

    /**
     * Scans every stored product and its variants in memory on the calling thread's default Realm,
     * comparing each variant's shopifyVariantUniqueId with the argument. A null or empty argument
     * never matches, so the result is then null.
     */
    public static Product findProductByVariantUniqueId(String shopifyUniqueId) {
        final Realm realm = Realm.getDefaultInstance();
        realm.checkIfValid();
        RealmQuery<Product> query = new RealmQuery<>(realm, Product.class);
        RealmResults<Product> productList = query.findAll();
        Product product = null;
        for (Product product1 : productList) {
            for (CartItem variant : product1.getVariants()) {
                // A product becomes the result once one of its variants matches; the break ends
                // only the variant loop, so later products are still checked and a later match
                // replaces an earlier one.
                if (!TextUtils.isEmpty(shopifyUniqueId) && shopifyUniqueId.equals(variant.getShopifyVariantUniqueId())) {
                    product = product1;
                    break;
                }
            }
        }
        return product;
    }

    /**
     * Two lookups on the default Realm: the variant is found by unique id, then its product is
     * found through the variant's product id with findProduct.
     */
    public static Product findProductOfVariant(String shopifyVariantUniqueId) {
        CartItem cartItem = findVariantByUniqueId(Realm.getDefaultInstance(), shopifyVariantUniqueId);
        return findProduct(Realm.getDefaultInstance(), cartItem.getProductId());
    }

    public static RealmResults<Category> findCategoriesByIds(
            Realm realm,
            RealmList<String> categoriesIds
    ) {
        realm.checkIfValid();
        RealmQuery<Category> query = new RealmQuery<>(realm, Category.class);
        // Only categories not hidden from search qualify; this condition is ANDed with the grouped
        // id matches built below.
        query.equalTo("hideFromSearch", false);
        realm.checkIfValid();
        realm.checkIfValid();
        // group of categoryID matches joined with OR
        query.query.group();
        int i = 0;
        // For ids ["a", "b"] the query reads hideFromSearch == false AND (categoryID == "a" OR
        // categoryID == "b"); the counter i keeps or() from being added before the first match.
        for (String id : categoriesIds) {
            if (i != 0) {
                query.realm.checkIfValid();
                query.query.or();
            }
            query.equalTo("categoryID", id);
            i++;
        }
        query.realm.checkIfValid();
        // Closes the group opened before the loop, so the OR chain stays inside it.
        query.query.endGroup();
        return query.findAll();
    }

    /**
     * Returns the first stored ApplicationConfig, or null when none exists; findFirstShopSettings
     * runs the same query.
     */
    public static ApplicationConfig findFirstAppConfig(Realm realm) {
        realm.checkIfValid();
        RealmQuery<ApplicationConfig> query = new RealmQuery<>(realm, ApplicationConfig.class);
        return query.findFirst();
    }

    public static Showcase findShowcaseById(Realm realm, String id) {
        // A null or empty id returns null without touching the Realm, so checkIfValid is not
        // reached for it.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        realm.checkIfValid();
        RealmQuery<Showcase> query = new RealmQuery<>(realm, Showcase.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    /**
     * Returns the first ShopInfo record or null; getShopCurrencyCode, getShopDomain and getAccount
     * all read through it.
     */
    public static ShopInfo findFirstShopInfo(Realm realm) {
        realm.checkIfValid();
        RealmQuery<ShopInfo> query = new RealmQuery<>(realm, ShopInfo.class);
        return query.findFirst();
    }

    /**
     * Matches on shopifyVariantUniqueId and returns the first CartItem, or null.
     */
    public static CartItem findVariantByUniqueId(Realm realm, String shopifyVariantId) {
        realm.checkIfValid();
        RealmQuery<CartItem> query = new RealmQuery<>(realm, CartItem.class);
        query.equalTo("shopifyVariantUniqueId", shopifyVariantId);
        return query.findFirst();
    }

    /**
     * Lists categories not hidden from search, ordered by name ascending; the returned
     * RealmResults belong to the given Realm and are usable only while it is open.
     */
    public static RealmResults<Category> findSearchableCategories(Realm realm) {

        realm.checkIfValid();
        RealmQuery<Category> query = new RealmQuery<>(realm, Category.class);
        query.equalTo("hideFromSearch", false);
        realm.checkIfValid();
        query.sort("name", Sort.ASCENDING);

        return query.findAll();

    }

    /**
     * First category whose handle equals the argument, or null.
     */
    public static Category findCategoryByHandle(Realm realm, String handle) {
        realm.checkIfValid();
        RealmQuery<Category> query = new RealmQuery<>(realm, Category.class);
        query.equalTo("handle", handle);
        return query.findFirst();
    }

    /**
     * First category whose categoryID equals the argument, or null; linkMenuItemsToCategories uses
     * this lookup.
     */
    public static Category findCategoryById(Realm realm, String categoryID) {
        realm.checkIfValid();
        RealmQuery<Category> query = new RealmQuery<>(realm, Category.class);
        query.equalTo("categoryID", categoryID);
        return query.findFirst();
    }

    /**
     * Queries CategoryRelation records by id on the calling thread's default Realm and returns the
     * first, or null.
     */
    public static CategoryRelation findMenuItemById(String id) {
        Realm realm = Realm.getDefaultInstance();
        realm.checkIfValid();
        RealmQuery<CategoryRelation> query = new RealmQuery<>(realm, CategoryRelation.class);
        query.equalTo("id", id);
        return query.findFirst();

    }

    /**
     * Returns one 20-item page of the relations whose parentId and menuId both match, ordered by
     * sequence, or null when the page starts beyond the list; pageOffset and pageEnd give the
     * bounds.
     */
    public static List<CategoryRelation> getMenuPage(
            Realm realm,
            String id,
            String menuId,
            int page
    ) {
        realm.checkIfValid();
        RealmQuery<CategoryRelation> categoriesQuery = new RealmQuery<>(
                realm,
                CategoryRelation.class
        );
        categoriesQuery.equalTo("parentId", id);
        categoriesQuery.equalTo("menuId", menuId);
        categoriesQuery.sort("sequence", Sort.ASCENDING);
        RealmResults<CategoryRelation> results = categoriesQuery.findAll();
        // With 45 matches, page 2 gives offset 40 and end 45, so five relations come back; page 3
        // gives offset 60 and the method returns null.
        Integer offset = pageOffset(page, results.size());
        Integer end = pageEnd(page, results.size());
        if (null != offset) {
            return results.subList(offset, end);
        } else {
            return null;
        }

    }

    //Eliminate not visible categories from result in each page
    public static List<CategoryRelation> getVisibleMenuPage(
            Realm realm,
            String id,
            String menuId,
            int page
    ) {

        realm.checkIfValid();
        RealmQuery<CategoryRelation> categoriesQuery = new RealmQuery<>(
                realm,
                CategoryRelation.class
        );
        categoriesQuery.equalTo("parentId", id);
        categoriesQuery.equalTo("menuId", menuId);
        categoriesQuery.sort("sequence", Sort.ASCENDING);
        RealmResults<CategoryRelation> results = categoriesQuery.findAll();
        // Hidden relations are dropped after the page is cut, so a page can hold fewer than 20
        // items or none even when later pages still have visible ones: with 20 matches of which 5
        // are hidden, page 0 returns 15.
        Integer offset = pageOffset(page, results.size());
        Integer end = pageEnd(page, results.size());
        // Past the last page the result is null; a page that exists but is entirely hidden returns
        // an empty list instead.
        if (null != offset) {
            List<CategoryRelation> list = new ArrayList<>();
            List<CategoryRelation> subList = results.subList(offset, end);
            for (CategoryRelation category : subList) {
                if (!category.isHidden()) {
                    list.add(category);
                }
            }
            return list;
        } else {
            return null;
        }
    }

    public static String getShopCurrencyCode() {
        // Reads the currency code from the first ShopInfo on the calling thread's default Realm.
        return (findFirstShopInfo(Realm.getDefaultInstance()).getCurrencyCode());
    }

    /**
     * Favourite products ordered by their stored favourite sequence; clearUserData reads this list
     * to remember sequences before wiping.
     */
    public static RealmResults<Product> findFavouriteProducts(Realm realm) {
        realm.checkIfValid();
        RealmQuery<Product> query = new RealmQuery<>(realm, Product.class);
        query.equalTo("isFavourite", true);
        query.sort("favoriteSequnce", Sort.ASCENDING);
        return query.findAll();
    }

    public static String getShopDomain() {
        // Same lookup as getShopCurrencyCode, reading the domain instead.
        Realm realm = Realm.getDefaultInstance();
        return (findFirstShopInfo(realm).getDomain());

    }

    /**
     * All LanguageItem records on the default Realm, with no sort applied.
     */
    public static RealmResults<LanguageItem> findAllLanguages() {
        final Realm realm = Realm.getDefaultInstance();
        realm.checkIfValid();
        RealmQuery<LanguageItem> query = new RealmQuery<>(realm, LanguageItem.class);
        return query.findAll();
    }

    /**
     * Runs the same shopifyVariantUniqueId query as findVariantByUniqueId.
     */
    public static CartItem findVariantByShopifyId(Realm realm, String shopifyVariantId) {
        realm.checkIfValid();
        RealmQuery<CartItem> query = new RealmQuery<>(realm, CartItem.class);
        query.equalTo("shopifyVariantUniqueId", shopifyVariantId);
        return query.findFirst();
    }

    /**
     * Any exception, including the IllegalStateException checkIfValid raises for a closed or
     * wrong-thread Realm, is printed and turned into a null result.
     */
    public static MenuItem findBannerById(Realm realm, String bannerId) {
        try {
            realm.checkIfValid();
            RealmQuery<MenuItem> query = new RealmQuery<>(realm, MenuItem.class);
            query.equalTo("id", bannerId);
            return query.findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The shop setting is read from the instance returned by Realm.getDefaultInstance(), not from
     * the realm argument. When it is on, every type is listed. Otherwise the exclusion below is
     * added.
     */
    public static RealmResults<MenuItem> findVisibleBanners(Realm realm) {
        // Both branches list only top-level items (parentId null), sorted by sequence and reduced
        // to one item per type; they differ only in the extra type exclusion.
        if (findFirstShopSettings(Realm.getDefaultInstance()).isShopneyMessageEnabled()) {
            realm.checkIfValid();
            RealmQuery<MenuItem> query = new RealmQuery<>(realm, MenuItem.class);
            realm.checkIfValid();
            query.sort("sequence", Sort.ASCENDING);
            // distinct keeps a single row for each value of type.
            query.distinct("type");
            query.isNull("parentId");
            return query.findAll();
        } else {
            realm.checkIfValid();
            RealmQuery<MenuItem> query = new RealmQuery<>(realm, MenuItem.class);
            realm.checkIfValid();
            query.sort("sequence", Sort.ASCENDING);
            query.distinct("type");
            // case-sensitive "type != SHOPNEY_MESSAGE" condition
            realm.checkIfValid();
            // The excluded type is wrapped as a RealmAny so it can be bound to the $0 placeholder
            // of the raw predicate below.
            RealmAny excludedType = new RealmAny(new StringRealmAnyOperator("SHOPNEY_MESSAGE"));
            realm.checkIfValid();
            TableQuery tableQuery = query.query;
            OsKeyPathMapping keyPathMapping = realm.getSchema().keyPathMapping;
            // The condition is appended to the native TableQuery as predicate text, with
            // escapeFieldName quoting the field name and $0 taking excludedType.
            tableQuery.realmAnyNativeFunctions.callRawPredicate(tableQuery, keyPathMapping, TableQuery.escapeFieldName("type") + " != $0", excludedType);
            // The native query was changed directly rather than through RealmQuery, so its
            // validated flag is cleared.
            tableQuery.queryValidated = false;
            // The root-only condition is added after the exclusion, matching the other branch.
            query.isNull("parentId");
            return query.findAll();
        }
    }

    public static Page findPageByHandle(String handle) {
        // Looks a page up by handle on the default Realm; null when absent.
        Realm realm = Realm.getDefaultInstance();
        realm.checkIfValid();
        RealmQuery<Page> query = new RealmQuery<>(realm, Page.class);
        query.equalTo("handle", handle);
        return query.findFirst();
    }

    public static Page findPageById(String id) {
        // Looks a page up by id on the default Realm; null when absent.
        final Realm realm = Realm.getDefaultInstance();
        realm.checkIfValid();
        RealmQuery<Page> query = new RealmQuery<>(realm, Page.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    /**
     * Root entries of a menu are the relations with no parentId; results are ordered by sequence.
     */
    public static RealmResults<CategoryRelation> findRootMenuItems(
            Realm realm,
            String menuId
    ) {
        realm.checkIfValid();
        RealmQuery<CategoryRelation> categoriesQuery = new RealmQuery<>(realm, CategoryRelation.class);
        categoriesQuery.isNull("parentId");
        categoriesQuery.equalTo("menuId", menuId);
        categoriesQuery.sort("sequence", Sort.ASCENDING);
        return categoriesQuery.findAll();
    }

    /**
     * Paged form of findRootMenuItems, with the same 20-item bounds and null past the end as
     * getMenuPage.
     */
    public static List<CategoryRelation> getRootMenuPage(
            Realm realm,
            String menuId,
            int page
    ) {
        realm.checkIfValid();
        RealmQuery<CategoryRelation> categoriesQuery = new RealmQuery<>(realm, CategoryRelation.class);
        categoriesQuery.isNull("parentId");
        categoriesQuery.equalTo("menuId", menuId);
        categoriesQuery.sort("sequence", Sort.ASCENDING);
        RealmResults<CategoryRelation> results = categoriesQuery.findAll();
        Integer offset = pageOffset(page, results.size());
        Integer end = pageEnd(page, results.size());
        if (null != offset) {
            return results.subList(offset, end);
        } else {
            return null;
        }
    }

    //Eliminate not visible categories from result in each page
    public static List<CategoryRelation> getVisibleRootMenuPage(
            Realm realm,
            String menuId,
            int page
    ) {
        realm.checkIfValid();
        RealmQuery<CategoryRelation> categoriesQuery = new RealmQuery<>(realm, CategoryRelation.class);
        categoriesQuery.isNull("parentId");
        categoriesQuery.equalTo("menuId", menuId);
        categoriesQuery.sort("sequence", Sort.ASCENDING);
        RealmResults<CategoryRelation> results = categoriesQuery.findAll();
        // As in getVisibleMenuPage, hidden relations are removed after paging, so a visible page
        // can be shorter than 20.
        Integer offset = pageOffset(page, results.size());
        Integer end = pageEnd(page, results.size());
        if (null != offset) {
            List<CategoryRelation> list = new ArrayList<>();
            List<CategoryRelation> subList = results.subList(offset, end);
            for (CategoryRelation categoriy : subList) {
                if (!categoriy.isHidden()) {
                    list.add(categoriy);
                }
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Starts a product translation request when WeglotApi.isEnabled(), with MainThreadListCallback
     * passing the outcome to the caller's callback; otherwise posts an ActionRunnable carrying the
     * list and callback to the main thread.
     */
    public static void fetchItemsAsync(final List items, final ResultCallback callback) {
        try {
            if (WeglotApi.isEnabled()) {
                // An empty list skips the request and calls back with true at once, on the calling
                // thread rather than the main thread.
                if (items.isEmpty()) {
                    callback.onResult(true, items);
                    return;
                }
                TranslationFetcher.requestProductTranslations(items, new MainThreadListCallback(callback, items));
            } else {
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(items, callback, 4));
            }
        } catch (Exception e) {
            // Any exception thrown while starting the work is reported as onResult(false);
            // failures inside the request or the posted runnable are not caught here.
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    public static void saveLanguages(RealmList<LanguageItem> shopLanguages) {
        // A null list is ignored. Each language is inserted or updated by primary key in one
        // transaction, and any exception is swallowed without logging.
        if (shopLanguages == null) {
            return;
        }
        try {
            Realm realm = Realm.getDefaultInstance();
            // Realm allows one open transaction per instance and beginTransaction throws if one is
            // already open on this thread, so a pending one is committed first.
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (LanguageItem shopLanguage : shopLanguages) {
                realm.copyToRealmOrUpdate(shopLanguage);
            }
            realm.commitTransaction();
        } catch (Exception e) {

        }
    }

    /**
     * The app-settings record is stored as a Customer; the first one is returned, or null.
     */
    public static Customer findFirstAppSettings(Realm realm) {
        realm.checkIfValid();
        RealmQuery<Customer> query = new RealmQuery<>(realm, Customer.class);
        return query.findFirst();
    }

    public static ApplicationConfig findFirstShopSettings(Realm realm) {
        realm.checkIfValid();
        RealmQuery<ApplicationConfig> query = new RealmQuery<>(realm, ApplicationConfig.class);
        return query.findFirst();
    }

    /**
     * Wipes every Realm table and selected preferences. Cart entries always survive the wipe; with
     * keepUserSession the customer session, favourite sequences and app messages are kept too;
     * keepAppData controls the second group of preference removals. An exception is printed and
     * stops the remaining steps.
     */
    public static void clearUserData(
            Realm realm,
            Context context,
            boolean keepUserSession,
            boolean keepAppData
    ) {
        try {
            final BelritoApplication mApplication = BelritoApplication.instance;
            Customer mCustomer = new Customer();

            realm.checkIfValid();
            RealmQuery<ApplicationMessage> query = new RealmQuery<>(realm, ApplicationMessage.class);
            // copyFromRealm detaches the messages from the Realm so they still hold their data
            // after their table is cleared.
            List<ApplicationMessage> messages = realm.copyFromRealm(query.findAll());

            // Carts are read through the calling thread's default Realm and rebuilt field by field
            // as unmanaged objects, so the copies survive the table wipe.
            Realm realm2 = Realm.getDefaultInstance();
            realm2.checkIfValid();
            RealmQuery<CartItem2> query2 = new RealmQuery<>(realm2, CartItem2.class);
            RealmResults<CartItem2> carts = query2.findAll();
            ArrayList<CartItem2> carts2 = new ArrayList<>();
            if (carts.size() > 0) {
                for (CartItem2 cart : carts) {
                    CartItem2 cart2 = new CartItem2();
                    cart2.id = cart.getId();
                    cart2.value = cart.getValue();
                    cart2.extra = cart.getExtra();
                    carts2.add(cart2);
                }
            }

            // Only the session fields are carried into the new Customer; other fields of the
            // stored record are not restored.
            if (keepUserSession) {
                Customer mAppSettings = findFirstAppSettings(realm);
                if (null != findFirstAppSettings(realm)) {
                    mCustomer.id = mAppSettings.getId();
                    mCustomer.sessionToken = mAppSettings.getSessionToken();
                    mCustomer.sessionExpiry = mAppSettings.getSessionExpiry();
                    mCustomer.sessionEmail = mAppSettings.getEmail();
                    mCustomer.sessionUserId = mAppSettings.getCustomerId();
                    mCustomer.sessionName = mAppSettings.getSessionName();
                    mCustomer.sessionPhone = mAppSettings.getSessionPhone();
                }

                RealmResults<Product> favourites = findFavouriteProducts(realm);
                if (favourites.size() > 0) {
                    for (Product favourite : favourites) {
                        String productId = favourite.getId();
                        int sequence = favourite.getFavoriteSequence();
                        // favouriteSequences is created on first use and maps product id to
                        // favourite sequence; it lives on the application object and is not
                        // written back to the Realm here.
                        if (mApplication.favouriteSequences == null) {
                            mApplication.favouriteSequences = new LinkedHashMap<>();
                        }
                        mApplication.favouriteSequences.put(productId, sequence);
                    }
                }

            }
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            // Everything to be kept must be read before this point, because the loop below empties
            // every class in the schema, including Product, Customer and ApplicationMessage.
            realm.beginTransaction();
            realm.checkIfValid();
            // delete all objects of every class in the schema
            for (RealmObjectSchema entry : realm.schema.getAll()) {
                // clear() removes every row of each class table in the schema, inside the
                // transaction begun above.
                realm.schema.getTable(entry.getClassName()).clear();
            }
            // Saved carts are written back in the same transaction as the wipe, so after commit
            // the cart table is never left empty.
            if (!carts2.isEmpty()) {
                for (CartItem2 cartItem2 : carts2) {
                    realm.copyToRealmOrUpdate(cartItem2);
                }
            }
            if (keepUserSession) {
                // The customer is restored only when its id is 1; updateCustomerToken gives a
                // newly created settings record id 1.
                if (1 == mCustomer.id) {
                    realm.copyToRealmOrUpdate(mCustomer);
                }
                // Messages copied out before the wipe are written back only when the session is
                // kept.
                if (messages.size() > 0) {
                    for (ApplicationMessage o : messages) {
                        realm.copyToRealmOrUpdate(o);
                    }
                }

            }
            realm.commitTransaction();
            // Removals on this editor are applied asynchronously at the end, while the language
            // and currency keys below are committed synchronously through the application's own
            // preferences.
            SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // Without keepUserSession, login tokens, email, push subscription, basket and
            // favourites are dropped from preferences and from the application object, and
            // checkout state is cleared.
            if (!keepUserSession) {
                sp.remove("loginToken");
                sp.remove("shopifyToken");
                sp.remove("email");
                sp.remove("subscribedToPush");
                sp.remove("basketItems");
                mApplication.clearBasket();
                sp.remove("favoriteteList");
                mApplication.setLoggedIn(false);
                mApplication.userSession = null;
                mApplication.customer = null;
                ShopUtils.clearCheckoutState(null);
            }


            // Without keepAppData, the cached JSON, discount and currency keys are removed, and
            // isFirstEnterSuccess is set to false rather than removed.
            if (!keepAppData) {
                sp.remove("regId");
                sp.putBoolean("isFirstEnterSuccess", false);
                sp.remove("initialDataJson");
                sp.remove("reviewSortJson");
                sp.remove("pageJson");
                sp.remove("blogJson");
                sp.remove("showcaseJson");
                sp.remove("discountCode");
                sp.remove("currencyCode");
                sp.remove("countryCurrency");
                mApplication.preferences.edit().remove("languageCode").commit();
                mApplication.preferences.edit().remove("shopneyMCSelectedCurrencyCode").commit();
                mApplication.preferences.edit().remove("shopneyMCChanged").commit();

                mApplication.setSelectedCurrency(null);
                ShopUtils.clearCachedData();
            }

            // The removals queued on sp take effect only here.
            sp.apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the first notification whose type is exactly ABANDONED, or null.
     */
    public static Notification2 findAbandonedNotification() {
        final Realm realm = Realm.getDefaultInstance();
        realm.checkIfValid();
        RealmQuery<Notification2> query = new RealmQuery<>(realm, Notification2.class);
        query.equalTo("type", "ABANDONED");
        return query.findFirst();
    }

    /**
     * Same lookup for the type WELCOME.
     */
    public static Notification2 findWelcomeNotification() {
        final Realm realm = Realm.getDefaultInstance();
        realm.checkIfValid();
        RealmQuery<Notification2> query = new RealmQuery<>(realm, Notification2.class);
        query.equalTo("type", "WELCOME");
        return query.findFirst();
    }

    /**
     * Inserts or updates the given settings record and returns the same object passed in, not the
     * managed copy; null signals that the write threw.
     */
    public static Customer saveSettings(
            Realm realm,
            Customer appSettings
    ) {
        try {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(appSettings);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return appSettings;

    }

    /**
     * When a settings record exists, its token and expiry are set in place inside a transaction
     * because it is a managed object. Otherwise a new record with id 1 is built, saved through
     * saveSettings and returned as an unmanaged object.
     */
    public static Customer updateCustomerToken(Realm realm, String token, Date expiryDate) {
        Customer customer = findFirstAppSettings(realm);
        if (customer != null) {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            customer.setToken(token);
            customer.setTokenExpiry(expiryDate);
            realm.commitTransaction();
        } else {
            customer = new Customer();
            customer.setId(1);
            customer.setToken(token);
            customer.setTokenExpiry(expiryDate);
            saveSettings(realm, customer);
        }
        return customer;
    }

    /**
     * Same dispatch as fetchItemsAsync, but with category translation requests wrapped in
     * MainThreadCallback2 and, when translation is off, a ListSaveRunnable posted to the main
     * looper.
     */
    public static void fetchVariantItemsAsync(final List items, final ResultCallback callback) {
        try {
            if (WeglotApi.isEnabled()) {
                if (items.isEmpty()) {
                    callback.onResult(true, items);
                    return;
                }
                TranslationFetcher.requestCategoryTranslations(items, new MainThreadCallback2(callback, items));
            } else {
                new Handler(Looper.getMainLooper()).post(new ListSaveRunnable(items, callback));
            }
        } catch (Exception e) {
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * When WeglotApi.isEnabled() is false the product goes to the main thread in a
     * ProductRunnable. Otherwise the outcome passes through MainThreadCallback3: with the LangShop
     * flag on, or with neither flag on, it reports false straight away; only with the Weglot flag
     * alone does a translation request for the product's keys run.
     */
    public static void checkAndFetchProduct(
            final Product product,
            final ResultCallback callback
    ) {
        try {
            if (WeglotApi.isEnabled()) {
                MainThreadCallback3 productCallback = new MainThreadCallback3(callback, product);
                if (FeatureFlags.isLangShopEnabled()) {
                    productCallback.onResult(false);
                    return;
                }

                if (FeatureFlags.isWeglotEnabled()) {
                    ArrayList<TranslationKey> keys = WeglotApi.buildProductKeys(product, 0);
                    final String url = WeglotApi.getTranslateUrl();
                    // ProductJsonUpdateCallback is given the same keys, the product and the
                    // wrapper callback, which is what reaches the caller.
                    WeglotApi.requestWeglotTranslation(url, keys, new ProductJsonUpdateCallback(keys, product, productCallback));
                } else {
                    productCallback.onResult(false);
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new ProductRunnable(product, callback, 2));
            }

        } catch (Exception e) {
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * Keeps the favoriteteList preference and the product's Realm flag in step: the id set is
     * updated and committed first, then the product is written with the new flag. Returns the
     * product, or null if either step threw, in which case the preference may already be changed.
     */
    @SuppressLint("MutatingSharedPrefs")
    public static Product setFavourite(Realm realm, Product change, boolean isFavourite) {
        try {
            final BelritoApplication mApplication = BelritoApplication.instance;
            Set<String> favouriteSet = mApplication.preferences.getStringSet("favoriteteList", null);
            if (favouriteSet == null) {
                favouriteSet = new HashSet<>();
            } else {
                // The set from getStringSet is copied because SharedPreferences does not allow
                // changing the returned instance; edits to it may not be persisted.
                favouriteSet = new HashSet<>(favouriteSet);
            }

            // Adding an id already present and removing an absent one both leave the set
            // unchanged.
            if (isFavourite && !favouriteSet.contains(change.getId())) {
                favouriteSet.add(change.getId());
            } else if (!isFavourite) {
                favouriteSet.remove(change.getId());
            }

            // commit writes synchronously, so the preference is stored before the Realm
            // transaction starts.
            mApplication.preferences.edit().putStringSet("favoriteteList", favouriteSet)
                    .commit();

            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            change.setIsFavourite(isFavourite);
            // copyToRealmOrUpdate stores the whole product by primary key, not just the flag.
            realm.copyToRealmOrUpdate(change);
            realm.commitTransaction();

        } catch (Exception e) {
            return null;
        }
        return change;
    }

    /**
     * Writes all showcases in one transaction; on failure a fixed message is logged without the
     * exception.
     */
    public static void saveShowcases(List<Showcase> items) {
        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (Showcase item : items) {
                realm.copyToRealmOrUpdate(item);
            }

            realm.commitTransaction();
        } catch (Exception e) {
            Log.e("showcaseTest", "updateDbShowcaseList2");
        }

    }

    /**
     * Writes all banners by primary key in one transaction.
     */
    public static void saveBanners(List<MenuItem> items) {
        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (MenuItem item : items) {
                realm.copyToRealmOrUpdate(item);
            }

            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts or updates a single page in its own transaction.
     */
    public static void savePage(Page item) {
        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(item);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Before writing, the favourite flag and sequence of a stored product with the same id are
     * copied onto the incoming object, so refreshing product data does not reset favourites.
     */
    public static void saveProduct(Product product) {

        try {
            Realm realm = Realm.getDefaultInstance();

            Product existingProduct = findProduct(realm, product.getId());
            if (existingProduct != null) {
                product.setFavouriteState(existingProduct.getIsFavourite(), existingProduct.getFavoriteSequence());
            }
            // An open transaction on this instance is cancelled here, discarding its pending
            // writes, so the commit check that follows finds none open.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(product);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same favourite carry-over as saveProduct for each product, all inside one transaction; here
     * the lookups run after beginTransaction.
     */
    public static void saveProducts(List<Product> products) {
        try {
            final Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (Product product : products) {
                Product existingProduct = findProduct(realm, product.getId());
                if (existingProduct != null) {
                    product.setFavouriteState(existingProduct.getIsFavourite(), existingProduct.getFavoriteSequence());
                }
                realm.copyToRealmOrUpdate(product);
            }
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes each Blog by primary key in one transaction.
     */
    public static void saveFList(List<Blog> items) {
        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (Blog item : items) {
                realm.copyToRealmOrUpdate(item);
            }
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the given unmanaged object on success and null on failure; saveShopInfo follows the
     * same pattern.
     */
    public static ApplicationConfig saveAppConfig(ApplicationConfig appSettings, Realm realm) {

        try {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(appSettings);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return appSettings;

    }

    public static ShopInfo saveShopInfo(ShopInfo shopInfo, Realm realm) {

        try {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(shopInfo);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return shopInfo;

    }

    /**
     * Same dispatch as fetchItemsAsync, with order translations wrapped in OrderListCallback and a
     * UiTaskRunnable posted when translation is off.
     */
    public static void fetchRelatedItemsAsync(final List items, final ResultCallback callback) {
        try {
            if (WeglotApi.isEnabled()) {
                if (items.isEmpty()) {
                    callback.onResult(true, items);
                    return;
                }
                TranslationFetcher.requestOrderTranslations(items, new OrderListCallback(callback, items));
            } else {
                new Handler(Looper.getMainLooper()).post(new UiTaskRunnable(items, callback, 3));
            }
        } catch (Exception e) {
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * Each handle is matched against Category.categoryID and against
     * CategoryRelation.shopifyReferenceUniqueId. Every matching relation is marked linked; the
     * category id and image URL are copied only when a category was found. No exception is caught
     * here, so one propagates to the caller.
     */
    public static void linkMenuItemsToCategories(ArrayList<String> handles) {
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        for (String handle : handles) {
            Category category = findCategoryById(realm, handle);
            // getDefaultInstance on the same thread returns the Realm instance already open there,
            // so changes to these relations fall inside the transaction begun above.
            Realm realm2 = Realm.getDefaultInstance();
            realm2.checkIfValid();
            RealmQuery<CategoryRelation> query = new RealmQuery<>(realm2, CategoryRelation.class);
            query.equalTo("shopifyReferenceUniqueId", handle);
            RealmResults<CategoryRelation> results = query.findAll();
            for (CategoryRelation result : results) {
                result.setLinked(true);
                // Without a category the relation stays marked linked but keeps its previous
                // category id and image.
                if (null == category) {
                    continue;
                }
                result.setCategoryId(category.getCategoryId());
                if (category.getImage() != null) {
                    result.setImageUrl(category.getImage().getUrl());
                }
            }
        }
        realm.commitTransaction();
    }

    /**
     * Routes a showcase list for translation: the LangShop flag is checked first, then the Weglot
     * flag, else false goes through the MainThreadCallback wrapper; an empty list returns true at
     * once. With WeglotApi off, a ResultCallbackRunnable is posted to the main looper.
     */
    public static void translateShowcaseList(List list, final ResultCallback callback) {
        try {
            if (WeglotApi.isEnabled()) {
                if (list.isEmpty()) {
                    callback.onResult(true, list);
                } else {
                    MainThreadCallback showcaseCallback = new MainThreadCallback(callback, list);
                    if (FeatureFlags.isLangShopEnabled()) {
                        ArrayList<TranslationKey> keys = WeglotApi.buildShowcaseKeys(list);
                        // The LangShop path builds the same showcase keys but sends them to a
                        // fixed endpoint and handles the reply with OptionListUpdateCallback.
                        WeglotApi.sendTranslation("https://api.langshop.app/translate", keys, new OptionListUpdateCallback(keys, list, showcaseCallback));
                    } else {
                        if (FeatureFlags.isWeglotEnabled()) {
                            ArrayList<TranslationKey> keys = WeglotApi.buildShowcaseKeys(list);
                            final String url = WeglotApi.getTranslateUrl();
                            WeglotApi.requestWeglotTranslation(url, keys, new ListParseCallback(keys, list, showcaseCallback));
                        } else {
                            showcaseCallback.onResult(false);
                        }
                    }
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new ResultCallbackRunnable(list, callback));
            }
        } catch (Exception e) {
            // Failures log a fixed message without the exception and report false.
            Log.e("showcaseTest", "updateShowcaseList2");
            callback.onResult(false);
        }
    }

    /**
     * Sets a flag on the first ApplicationConfig inside a transaction, since the found object is
     * managed and its setters need one. With no config stored, findFirst returns null and the
     * resulting exception is printed.
     */
    public static void updateAppSetting(Boolean value) {
        try {
            final Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.checkIfValid();
            RealmQuery<ApplicationConfig> query = new RealmQuery<>(realm, ApplicationConfig.class);
            query.findFirst().setSettingFlag(value);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as updateAppSetting, for the string setting.
     */
    public static void updateAppSettingString(String value) {
        try {
            final Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.checkIfValid();
            RealmQuery<ApplicationConfig> query = new RealmQuery<>(realm, ApplicationConfig.class);
            query.findFirst().setSettingString(value);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as updateAppSetting, through setSettingValue.
     */
    public static void updateAppSettingValue(String value) {
        try {
            final Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.checkIfValid();
            RealmQuery<ApplicationConfig> query = new RealmQuery<>(realm, ApplicationConfig.class);
            query.findFirst().setSettingValue(value);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pages are 20 items. The start is null only when it lies past the list size; an offset equal
     * to the size is allowed and gives an empty page: size 40, page 2 gives offset 40 and end 40.
     */
    public static Integer pageOffset(int page, int list_size) {
        int offset = 20 * page;
        return (offset > list_size) ? null : offset;
    }

    public static Integer pageEnd(int page, int list_size) {
        // The end is clamped to the list size: page 1 of 25 items ends at 25 rather than 40.
        int end = (20 * (page)) + 20;
        if (end > list_size) {
            return list_size;
        } else {
            return end;
        }
    }

    /**
     * Inserts or updates one FastActionHolder; returns the argument, or null if the write threw.
     */
    public static FastActionHolder saveRecord(FastActionHolder qm) {

        try {
            Realm rm = Realm.getDefaultInstance();
            if (rm.isInTransaction()) {
                rm.commitTransaction();
            }
            rm.beginTransaction();
            rm.copyToRealmOrUpdate(qm);
            rm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return qm;

    }

    /**
     * Overload that writes a list of categories in one transaction.
     */
    public static void saveRecord(List<Category> items) {

        try {
            Realm rmi = Realm.getDefaultInstance();
            if (rmi.isInTransaction()) {
                rmi.commitTransaction();
            }
            rmi.beginTransaction();
            for (Category item : items) {
                rmi.copyToRealmOrUpdate(item);
            }
            rmi.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the CartItem2 with the given id if one exists; a missing id does nothing and opens
     * no transaction.
     */
    public static void deleteCartItem(String itemId) {
        final Realm realm = Realm.getDefaultInstance();
        realm.checkIfValid();
        RealmQuery<CartItem2> query = new RealmQuery<>(realm, CartItem2.class);
        query.equalTo("id", itemId);
        CartItem2 object = query.findFirst();

        if (null != object) {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            // remove the managed object from its table; links to it are cleared
            RealmObject.deleteFromRealm(object);
            realm.commitTransaction();
        }
    }

    public static ArrayList<String> listCartItemIds() {
        final Realm realm = Realm.getDefaultInstance();
        realm.checkIfValid();
        RealmQuery<CartItem2> query = new RealmQuery<>(realm, CartItem2.class);
        RealmResults<CartItem2> carts = query.findAll();
        // Stays null when no cart items are stored, so callers get null rather than an empty list.
        ArrayList<String> listCartIds = null;
        if (carts.size() > 0) {
            listCartIds = new ArrayList<>();
            for (CartItem2 cart : carts) {
                listCartIds.add(cart.getId());
            }
        }
        return listCartIds;
    }

    /**
     * The shop's account with the services the app uses (its stored shop record).
     */
    public static ShopInfo getAccount(Realm realm) {
        // Null when no ShopInfo is stored.
        return findFirstShopInfo(realm);
    }
}
