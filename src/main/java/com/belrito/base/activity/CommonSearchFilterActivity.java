/*
 * Runs a product search screen whose list fragment pulls pages from searchProducts, while the
 * activity holds the query state: searchText, categoryId, selectedFilters and the last sort key.
 * Typing asks for predictive results, whose products are kept in predictiveProducts and listed in
 * place of a real search until the typed text is submitted. Submitting, scanning or coming back
 * from the filter screen changes that state and then posts a RefreshListEvent, so the list asks
 * again with the new values. The filter screen is given filterList, the filters returned with the
 * last answer, and hands back the chosen filters and collection.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import analytics.LocalDataStore;
import analytics.ProductListListener;
import analytics.ProductMapper;
import analytics.ShopUtils;
import app.callbacks2.FragmentCallbacks;
import app.callbacks2.MultiActionRunnable;
import app.callbacks2.ProductSearchHost;
import app.callbacks2.SearchCategoryClickListener;
import app.callbacks2.SearchClickListener;
import app.callbacks2.SearchFilterCallback;
import app.callbacks2.SearchFilterRefreshRunnable2;
import app.callbacks2.SearchRefreshTask;
import app.callbacks2.SheetOrFilterClickListener;
import app.callbacks2.ToolbarClickListener;
import app.models.FilterItem;
import app.scanner.QrScannerBuilder;
import app.shopify.PredictiveSearchRequest;
import app.shopify.SearchProductsResultHandler;
import app.shopify.StartupManager;
import events.CategoriesLoadedEvent;
import f9.RefreshListEvent;
import filters.FilterUtils;
import model.Category;
import model.FeatureFlags;
import model.Product;
import model.ProductOptions;
import search.PredictiveSearchEvent;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * Product search in the shop: the search field, a scan button, the number of results, sort and
 * filter, and the theme's product list, which asks this screen for each page of results.
 * Opened with "scan_result" it searches for the scanned text; with "categoryId" it searches in
 * that collection.
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity implements ProductSearchHost {

    /**
     * The submitted text. It is set from the scan extra, the keyboard's search action or a scan
     * result, never on each keystroke, so it is what searchProducts asks the shop for.
     */
    public String searchText = "";
    public String categoryId;
    public BelritoTextView itemCountText;
    public EditText searchInput;
    // The shop's collections, for the sort list of a search in categories.
    public ArrayList<Category> categories = new ArrayList<>();
    // The collections offered in the filter screen.
    public ArrayList<Category> items = new ArrayList<>();
    /**
     * Filters chosen in the filter screen. Each OK result replaces them as a whole, and
     * FilterUtils turns them into request filters for every page.
     */
    public ArrayList<FilterItem> selectedFilters = new ArrayList<>();
    /**
     * The filters offered by the last answer that carried any. Pages that come back without
     * filters leave it as it is.
     */
    public List<ShopifyModels.FilterItem> filterList;
    /**
     * The latest non-null sort key the list asked with, handed on to the filter screen.
     */
    public ProductOptions selectedSortKey;
    // The typed text whose predictive answer is being handed on, and the products of the last
    // answer, listed until the typed text is searched.
    public String predictiveText;
    public List<Product> predictiveProducts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        // The scan text is taken only when non-empty, so a missing extra leaves searchText as the
        // empty string rather than null.
        if (!TextUtils.isEmpty(intent.getStringExtra("scan_result"))) {
            searchText = intent.getStringExtra("scan_result");
        }
        // The cast expects an ArrayList of FilterItem, which is the type applyFilters writes under
        // the same key.
        if (intent.getSerializableExtra("selectedFilterList") != null) {
            selectedFilters.addAll((ArrayList<FilterItem>) intent.getSerializableExtra("selectedFilterList"));
        }

        itemCountText = findViewById(R.id.itemCountTv);
        searchInput = findViewById(R.id.searchInput);
        // Set before the TextWatcher is added, so the starting text does not start a predictive
        // request.
        searchInput.setText(searchText);
        searchInput.setOnEditorActionListener((view, actionId, event) -> {
            // Fires on the keyboard's search action or on Enter. Only the key-down event counts,
            // so one press refreshes once, and returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                // After this the typed text equals searchText. That ends the predictive listing in
                // searchProducts and makes later predictive answers for this text be dropped.
                searchText = searchInput.getText().toString().trim();
                ShopUtils.hideKeyboard(this);
                EventBus.getDefault().post(new RefreshListEvent());
                return true;
            }
            return false;
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every change. Empty text and a disabled flag are filtered out in
                // requestPredictiveSearch, and stale answers in the PredictiveSearchEvent handler.
                requestPredictiveSearch(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.backIv).setOnClickListener(new SearchClickListener(this, 0));
        findViewById(R.id.scanIv).setOnClickListener(new ToolbarClickListener(this, 1));
        findViewById(R.id.sortTv).setOnClickListener(new SearchCategoryClickListener(this));
        findViewById(R.id.filterTv).setOnClickListener(new SheetOrFilterClickListener(this, 0));

        // The collections come from the store once they have been read from the shop.
        if (BelritoApplication.instance.categoriesLoaded) {
            getHandler().post(new MultiActionRunnable(this, 1));
        } else {
            StartupManager.loadCollectionItems(this, null, new FragmentCallbacks(this, 0), new ArrayList<>());
        }

        // Only on a fresh start. After a recreation the fragment manager restores the list
        // fragment, and replacing it again would lose its state.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("from", "SEARCH");
            arguments.putString("categoryId", categoryId);
            if (intent.getStringExtra("sortKey") != null) {
                // For example, categoryId "c1" with no scan text takes CollectionSortKeys, while
                // the same collection opened with a scan text takes SearchSortKeys.
                ProductOptions options = new ProductOptions();
                // A collection without search text is listed by the collection query, a search by
                // the search query; each takes its own sort keys.
                options.sortKey = TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(categoryId)
                        ? ShopifyModels.CollectionSortKeys.fromGraphQl(intent.getStringExtra("sortKey"))
                        : ShopifyModels.SearchSortKeys.fromGraphQl(intent.getStringExtra("sortKey"));
                // Ascending unless the extra says otherwise. Without a "sortKey" extra no sort
                // options go into the arguments at all.
                options.reverse = intent.getBooleanExtra("reverse", false);
                arguments.putSerializable("sortKey", options);
            }
            BaseFragment fragment = ShopUtils.createFragment("category", true, this, arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategoriesLoadedEvent event) {
        // The flag is read when the event arrives, so the runnable learns whether the
        // filter-screen collections were still empty at that moment.
        runOnUiThread(new SearchFilterRefreshRunnable2(this, items.isEmpty()));
    }

    /**
     * With the shop's predictive search on, asks it for the products that start like the typed
     * text; the answer comes back as a PredictiveSearchEvent.
     */
    public void requestPredictiveSearch(String text) {
        // Returns before any network call when the flag is off or the text is empty, for example
        // after the field is cleared.
        if (!FeatureFlags.isPredictiveSearchEnabled() || TextUtils.isEmpty(text)) {
            return;
        }
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new PredictiveSearchRequest(text, null, null));
        ((QueryCall) BelritoApplication.instance.getGraphClient().queryGraph(query)).enqueue(
                new SearchProductsResultHandler(query, this, (success, response) -> {
                    // predictiveText holds the text only while SearchRefreshTask runs and is
                    // cleared right after. The PredictiveSearchEvent handler compares the field's
                    // text against it.
                    predictiveText = text;
                    new SearchRefreshTask(success, response).run();
                    predictiveText = null;
                }));
    }

    /**
     * This screen's predictive answer for the text still typed is stored and listed; an answer for
     * an older text, or for a text searched since, is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PredictiveSearchEvent event) {
        // Trimmed the same way as in requestPredictiveSearch, so a field reading "shoe " matches
        // an answer for "shoe".
        String typed = searchInput.getText().toString().trim();
        // For example, an answer for "sh" that arrives while "sho" is typed is dropped because
        // "sho" does not equal "sh". An answer for "shoe" after "shoe" was submitted is dropped
        // because the full search already covers it.
        if (event.predictiveSearch == null || !typed.equals(predictiveText) || typed.equals(searchText)) {
            return;
        }
        // Stored before the refresh, so predictiveProducts is already set when the list asks
        // searchProducts again.
        predictiveProducts = ProductMapper.toRealmProducts(event.predictiveSearch.getProducts());
        LocalDataStore.saveProducts(predictiveProducts);
        EventBus.getDefault().post(new RefreshListEvent());
    }

    /**
     * One page of results for the search text, in the chosen collection and with the chosen
     * filters; the count label follows each answer.
     */
    @Override
    public void searchProducts(int page, String pageCursor, ProductOptions sortKey, ProductListListener callback) {
        // A null sort key keeps the previous one, so pages asked without a key do not clear what
        // the filter screen receives.
        if (sortKey != null) {
            selectedSortKey = sortKey;
        }
        // While the typed text differs from the submitted one, the predictive products come back
        // as one complete page. For example, 5 products give count 5, total 5 and no next page,
        // and pageCursor is ignored.
        if (predictiveProducts != null && !searchInput.getText().toString().trim().equals(searchText)) {
            callback.onVariantsSelected(predictiveProducts, null, predictiveProducts.size(), false, null, predictiveProducts.size());
            return;
        }
        // Nothing typed and no collection: there is nothing to ask for.
        if (TextUtils.isEmpty(searchText) && TextUtils.isEmpty(categoryId)) {
            // hasNextPage is false, so this empty page is also the last one.
            callback.onVariantsSelected(new ArrayList<>(), null, 0, false, null, 0);
            return;
        }
        // The collection, cursor, sort key and translated filters all go in one request.
        // pageCursor picks the page, and the page number itself is not passed on.
        StartupManager.searchByTitleAndTags(this, searchText, categoryId, null, pageCursor, sortKey,
                new SearchFilterCallback(this, (products, label, count, hasNextPage, filters, total) -> {
                    if (filters != null) {
                        filterList = filters;
                    }
                    callback.onVariantsSelected(products, label, count, hasNextPage, filters, total);
                }), null, FilterUtils.toRequestFilters(selectedFilters));
    }

    /**
     * Opens the filter screen with the filters of the last answer and the ones chosen so far.
     */
    public void applyFilters() {
        Intent intent = new Intent(this, CommonFiltersActivity.class);
        if (filterList != null) {
            // The list is cast for putExtra and must therefore be serializable at runtime.
            intent.putExtra("allShopifyFilterList", (Serializable) filterList);
        }
        intent.putExtra("selectedFilterList", selectedFilters);
        intent.putExtra("query", searchText);
        // The filter screen offers collections only when this screen has some in items.
        intent.putExtra("showCategories", !items.isEmpty());
        if (!TextUtils.isEmpty(categoryId)) {
            intent.putExtra("categoryId", categoryId);
        }
        if (selectedSortKey != null) {
            intent.putExtra("selectedSortKey", selectedSortKey);
        }
        // Request code 100 is the one onActivityResult matches for the filter result.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one without data, changes nothing, so the filters and the text
        // stay as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 100) {
            // Cleared first, so the returned list replaces the old one rather than adding to it. A
            // result without a list leaves no filters at all.
            selectedFilters.clear();
            if (data.getSerializableExtra("selectedFilterList") != null) {
                selectedFilters.addAll((ArrayList<FilterItem>) data.getSerializableExtra("selectedFilterList"));
            }
            // categoryId changes only when the extra is present; otherwise the current collection
            // stays.
            if (data.hasExtra("categoryId")) {
                categoryId = data.getStringExtra("categoryId");
            }
            EventBus.getDefault().post(new RefreshListEvent());
        } else if (requestCode == QrScannerBuilder.REQUEST_CODE && !TextUtils.isEmpty(data.getStringExtra("SCAN_RESULT"))) {
            // The trimmed scan becomes the submitted text. setText then fires the TextWatcher, but
            // the predictive answer for that text equals searchText and is dropped.
            searchText = data.getStringExtra("SCAN_RESULT").trim();
            searchInput.setText(searchText);
            EventBus.getDefault().post(new RefreshListEvent());
        }
    }
}
