/*
 * The server is started once for the whole class and listens through every test. Before each test
 * the shop settings are written to the default Realm and an activity is built; after each test the
 * settings, products and collections are removed again. Requests go through StartupManager with
 * callbacks that fill an AtomicReference, and await runs the main looper until it holds a value.
 * Page, into, loadProduct, stored and variant turn those answers into values the assertions can
 * compare.
 */
package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import analytics.LocalDataStore;
import analytics.VariantSelectionListener;
import app.annotation.ProductRequest;
import filters.FilterItem;
import io.realm.Realm;
import model.ApplicationConfig;
import model.AttributeModel;
import model.CartItem;
import model.Category;
import model.Product;
import model.ProductOptions;
import server.StorefrontServer;
import storefront.ShopifyModels;

/**
 * The shop's catalog as the product, list and search screens ask for it, against the Storefront
 * API replacement on the port the Application reads.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    private static StorefrontServer.Handle storefront;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        // Only the port of the URL from the system property is used.
        storefront = StorefrontServer.start(URI.create(System.getProperty("belrito.storefrontUrl")).getPort());
    }

    @AfterClass
    public static void stopServer() {
        storefront.stop();
    }

    // The shop settings the start-up stores from the backend once past its update check (which
    // stops this build's start): no translation service, and a page size of 2 so that the sample
    // collections take several pages.
    @Before
    public void shopSettings() {
        // Old settings are deleted first, so exactly one ApplicationConfig is stored.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(ApplicationConfig.class);
        ApplicationConfig config = new ApplicationConfig();
        config.pb(2);
        realm.copyToRealm(config);
        realm.commitTransaction();
        // The activity is built only after the commit, so it is created with these settings
        // already stored.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // The store outlives the test; the next tests start without this shop's settings and products.
    @After
    public void clearStore() {
        // Products and collections written by the loads are removed as well, so a later test
        // cannot pass on data stored by an earlier one.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(ApplicationConfig.class);
        realm.delete(Product.class);
        realm.delete(Category.class);
        realm.commitTransaction();
    }

    private static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        // Polls up to 500 times, idling the main looper and sleeping 20 ms each round, about 10
        // seconds in all; a callback that sets null counts as no answer.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails with "no answer" when the loop ran out.
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    // What a product list hears: the products, the cursor of the last one, whether more follow.
    private static final class Page {
        List<Product> products;
        String cursor;
        Boolean hasNextPage;

        List<String> titles() {
            List<String> titles = new ArrayList<>();
            for (Product product : products) {
                titles.add(product.getTitle());
            }
            return titles;
        }
    }

    private static VariantSelectionListener into(AtomicReference<Page> answer) {
        // Keeps the products, the cursor and hasNextPage; count, filters and total are ignored.
        return (products, cursor, count, hasNextPage, filters, total) -> {
            Page page = new Page();
            page.products = products;
            page.cursor = cursor;
            page.hasNextPage = hasNextPage;
            answer.set(page);
        };
    }

    private static boolean loadProduct(String id) throws InterruptedException {
        AtomicReference<Boolean> done = new AtomicReference<>();
        // The request is built from the id alone; done receives the Boolean outcome.
        StartupManager.loadProductDetail(new ProductRequest(id), done::set);
        // The Boolean is unboxed, and the tests read true as loaded and stored.
        return await(done);
    }

    private static Product stored(String id) {
        // Reads from the store, not the server; the tests show null for an id that was never
        // stored.
        return LocalDataStore.findProduct(Realm.getDefaultInstance(), id);
    }

    private static CartItem variant(Product product, String id) {
        // A linear search by variant id; an unknown id fails the test with an AssertionError that
        // names it.
        for (CartItem variant : product.getVariants()) {
            if (id.equals(variant.getId())) {
                return variant;
            }
        }
        throw new AssertionError("no variant " + id);
    }

    @Test
    public void productPageLoadsAProductByIdAndALinkByHandle() throws Exception {
        // A product not yet stored is loaded, stored, then read back by the product screen.
        assertTrue(loadProduct("gid://shopify/Product/1001"));
        Product tee = stored("gid://shopify/Product/1001");
        assertEquals("Classic Tee", tee.getTitle());
        assertEquals("Theme Five", tee.getVendor());
        // Prices are doubles, so they are compared within 0.001.
        assertEquals(19.9, tee.getPrice(), 0.001);
        assertEquals(2, tee.getImages().size());
        assertEquals("https://cdn.theme5-outfitters.example/files/classic-tee-white.jpg", tee.getImageUrl());
        // The option types come in the shop's order, Size then Color, and each variant's
        // attributes follow that same order.
        assertEquals("Size", tee.getVariantTypes().get(0).getName());
        assertEquals("Color", tee.getVariantTypes().get(1).getName());
        assertEquals(6, tee.getVariants().size());
        CartItem smallBlack = variant(tee, "gid://shopify/ProductVariant/100102");
        assertEquals("S / Black", smallBlack.getTitle());
        assertEquals(19.9, smallBlack.getPrice(), 0.001);
        List<AttributeModel> options = smallBlack.getAttributes();
        assertEquals("Size", options.get(0).getKey());
        assertEquals("S", options.get(0).getValue());
        assertEquals("Black", options.get(1).getValue());
        assertEquals("https://cdn.theme5-outfitters.example/files/classic-tee-black.jpg", smallBlack.getImages().get(0).getUrl());

        // A product link carries the handle.
        AtomicReference<Boolean> byHandle = new AtomicReference<>();
        // Looks the product up by its handle; it is then found in the store under its id.
        StartupManager.loadProductsByQuery("striped-tee", byHandle::set);
        assertTrue(await(byHandle));
        assertEquals("Striped Tee", stored("gid://shopify/Product/1002").getTitle());
    }

    @Test
    public void collectionListComesAPageAtATime() throws Exception {
        // The list asks again with the cursor of the last product until no page follows.
        List<String> titles = new ArrayList<>();
        List<Boolean> more = new ArrayList<>();
        String cursor = null;
        // With the page size of 2, the five products come in pages of 2, 2 and 1, so hasNextPage
        // reads true, true, false and the loop stops after the third page; the limit of 5 pages
        // ends the loop should more never turn false.
        do {
            AtomicReference<Page> answer = new AtomicReference<>();
            // A null cursor asks for the first page; each later round passes the cursor of the
            // page before.
            StartupManager.loadFilteredProducts(activity, cursor, "gid://shopify/Collection/509", into(answer), null, null, null);
            Page page = await(answer);
            titles.addAll(page.titles());
            more.add(page.hasNextPage);
            cursor = page.cursor;
        } while (more.get(more.size() - 1) && more.size() < 5);
        // The summer collection in its own (manual) order.
        assertEquals(Arrays.asList("Summer Dress", "Linen Shirt", "Classic Tee", "Striped Tee", "Canvas Sneakers"), titles);
        assertEquals(Arrays.asList(true, true, false), more);
        // Listed products are stored, so a tap opens the product screen at once.
        assertNotNull(stored("gid://shopify/Product/1009"));
    }

    @Test
    public void searchFindsProductsByTitleAndTags() throws Exception {
        AtomicReference<Page> words = new AtomicReference<>();
        // The search text is the only criterion here; every other filter and sort argument is
        // null.
        StartupManager.searchByTitleAndTags(activity, "tee", null, null, null, null, into(words), null, null);
        assertEquals(Arrays.asList("Classic Tee", "Striped Tee"), await(words).titles());
        // Both matches fit on one page of 2, so no page follows.
        assertFalse(words.get().hasNextPage);

        // With the list's tags the query becomes title:shirt AND tag:sale.
        AtomicReference<Page> tagged = new AtomicReference<>();
        StartupManager.searchByTitleAndTags(activity, "shirt", null, Collections.singletonList("sale"), null, null, into(tagged), null, null);
        assertEquals(Collections.singletonList("Linen Shirt"), await(tagged).titles());

        // Tags alone: tag:winter AND tag:wool.
        AtomicReference<Page> tagsOnly = new AtomicReference<>();
        // An empty search text leaves only the tags in the query.
        StartupManager.searchByTitleAndTags(activity, "", null, Arrays.asList("winter", "wool"), null, null, into(tagsOnly), null, null);
        assertEquals(Collections.singletonList("Wool Beanie"), await(tagsOnly).titles());
    }

    @Test
    public void missingProductsFailAndSoldOutAndSaleVariantsAreMarked() throws Exception {
        // An unknown id reports false and stores nothing.
        assertFalse(loadProduct("gid://shopify/Product/9999"));
        assertNull(stored("gid://shopify/Product/9999"));
        AtomicReference<Boolean> byHandle = new AtomicReference<>();
        // An unknown handle reports false as well.
        StartupManager.loadProductsByQuery("no-such-product", byHandle::set);
        assertFalse(await(byHandle));

        // The product screen shows the stock of the chosen variant and no stock for a sold-out one.
        assertTrue(loadProduct("gid://shopify/Product/1001"));
        Product tee = stored("gid://shopify/Product/1001");
        CartItem soldOut = variant(tee, "gid://shopify/ProductVariant/100104");
        assertFalse(soldOut.isAvailableForSale());
        // A sold-out variant reports a quantity of 0, not null.
        assertEquals(Integer.valueOf(0), soldOut.getQuantityAvailable());
        CartItem inStock = variant(tee, "gid://shopify/ProductVariant/100101");
        assertTrue(inStock.isAvailableForSale());
        assertEquals(Integer.valueOf(12), inStock.getQuantityAvailable());

        // Every variant of the wrap dress is gone: the product is not for sale.
        assertTrue(loadProduct("gid://shopify/Product/1008"));
        assertFalse(stored("gid://shopify/Product/1008").isAvailableForSale());

        // A variant with a compare-at price is on sale: 59 is paid, 79 is struck through.
        assertTrue(loadProduct("gid://shopify/Product/1004"));
        Product linen = stored("gid://shopify/Product/1004");
        CartItem onSale = linen.getVariants().get(0);
        // On a sale variant getSalePrice gives the price paid and getPrice the compare-at price,
        // and the product's own compare-at price is the same 79.
        assertEquals(59.0, onSale.getSalePrice(), 0.001);
        assertEquals(79.0, onSale.getPrice(), 0.001);
        assertEquals(79.0, linen.getCompareAtPrice(), 0.001);
    }

    /**
     * sortKey takes either kind of key, a collection sort key or a search sort key, as the tests
     * below pass both.
     */
    private static ProductOptions sort(Object key, boolean reverse) {
        ProductOptions options = new ProductOptions();
        options.sortKey = key;
        options.reverse = reverse;
        return options;
    }

    private List<String> collection(String id, ProductOptions options) throws InterruptedException {
        AtomicReference<Page> answer = new AtomicReference<>();
        // Only the first page is read, with no filters, so with the page size of 2 at most two
        // titles come back.
        StartupManager.loadFilteredProducts(activity, null, id, into(answer), options, null, null);
        return await(answer).titles();
    }

    /**
     * Each list is compared by its first page only: without options the sale collection keeps the
     * shop's order, and with a price key and reverse true the dearest come first, for a collection
     * and a search alike.
     */
    @Test
    public void listsFollowTheCollectionOrderOrTheChosenSort() throws Exception {
        // Without a choice the sale collection keeps the shop's order for it, cheapest first.
        assertEquals(Arrays.asList("Wool Beanie", "Linen Shirt"), collection("gid://shopify/Collection/508", null));
        // Price, high to low, as the sort list of a category sets it.
        assertEquals(Arrays.asList("Summer Dress", "Linen Shirt"),
                collection("gid://shopify/Collection/508", sort(ShopifyModels.CollectionSortKeys.PRICE, true)));

        // The search's price high to low.
        AtomicReference<Page> answer = new AtomicReference<>();
        // The search takes its own kind of sort key in the same ProductOptions.
        StartupManager.searchByTitleAndTags(activity, "shirt", null, null, null,
                sort(ShopifyModels.SearchSortKeys.PRICE, true), into(answer), null, null);
        assertEquals(Arrays.asList("Linen Shirt", "Oxford Shirt"), await(answer).titles());
    }

    private static FilterItem filter(String key, String value) {
        FilterItem item = new FilterItem();
        // The key and the value go into k and h as they stand.
        item.k = key;
        item.h = value;
        return item;
    }

    private List<String> filtered(String collectionId, FilterItem item) throws InterruptedException {
        AtomicReference<Page> answer = new AtomicReference<>();
        // The filter is passed as a mutable list of one entry.
        StartupManager.loadFilteredProducts(activity, null, collectionId, into(answer), null, null,
                new ArrayList<>(Collections.singletonList(item)));
        return await(answer).titles();
    }

    /**
     * Each filter narrows the first page of one collection: availability true drops the sold-out
     * product, and 50:100 keeps only the products priced from 50 to 100.
     */
    @Test
    public void filtersOfTheFilterScreenNarrowACollection() throws Exception {
        // In stock only: the sold-out wrap dress drops out.
        assertEquals(Collections.singletonList("Summer Dress"),
                filtered("gid://shopify/Collection/505", filter("filter.v.availability", "true")));
        // A price range is sent as "min:max".
        assertEquals(Collections.singletonList("Canvas Sneakers"),
                filtered("gid://shopify/Collection/506", filter("filter.v.price", "50:100")));
    }

    @Test
    public void shopCollectionsAreStoredForTheCategoryLists() throws Exception {
        // The filter and search screens list the shop's collections from the store.
        AtomicReference<Boolean> done = new AtomicReference<>();
        // done receives true once the collections are loaded and stored.
        StartupManager.loadCollectionItems(activity, null, done::set, new ArrayList<>());
        assertTrue(await(done));
        Realm realm = Realm.getDefaultInstance();
        // All nine collections are stored, even though product lists come two to a page.
        assertEquals(9, realm.where(Category.class).findAll().size());
        // A collection is found by its categoryID, which holds the collection's gid.
        Category shoes = realm.where(Category.class).equalTo("categoryID", "gid://shopify/Collection/506").findFirst();
        assertEquals("Shoes", shoes.getName());
        assertEquals("https://cdn.theme5-outfitters.example/files/collections/shoes.jpg", shoes.getImage().getUrl());
    }
}
