/*
 * Shows one showcase's sections as rows of a RecyclerView, read from the local Realm store by id,
 * then fetches any products and categories those sections name that are not stored yet. Fetch
 * callbacks are handed the shared section list and each section's index. ProductChangeEvent posts
 * reach onEvent only between onStart and onStop, so a completed fetch redraws its row only while
 * the fragment is started. Scan results go through the static captureLauncher, which the most
 * recently created or resumed instance points at its own launcher.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.adapter.ShowcaseAdapter;

import java.util.ArrayList;
import java.util.List;

import analytics.ShopUtils;
import analytics.ShowcaseRenderer;
import app.adapters.ShowcaseResultHandler;
import app.annotation.ProductRequest;
import app.shopify.BackgroundExecutor;
import app.shopify.ListResultCallback;
import app.shopify.ShowcaseRefreshCallback;
import app.shopify.StartupManager;
import events.ProductChangeEvent;
import io.realm.Realm;
import model.ProductDetails;
import model.Showcase;
import model.ShowcaseChild;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A showcase (the home page, a menu item of type SHOWCASE, or a tab of a showcase group): its
 * sections in date range, drawn one under the other by ShowcaseRenderer. The barcode button of a
 * search bar section scans with captureLauncher and opens the search for the scanned text.
 */
public class CommonShowcaseFragment extends BaseFragment {

    public static final String TAG = "CommonShowcaseFragment";
    // Corner style of the search screen opened from a scan.
    public static final String CORNER_TYPE = "TYPE1";
    // The section whose barcode button started the running scan.
    public static String pendingScanId;
    /**
     * Static and shared by every instance, so a scan started from a section reaches the fragment
     * that last set it in onCreate or onResume.
     */
    public static ActivityResultLauncher<Intent> captureLauncher;
    // The launcher registered by this fragment; captureLauncher points to it while it is resumed.
    private ActivityResultLauncher<Intent> ownCaptureLauncher;

    public String showcaseId;
    public String from;
    public RecyclerView recyclerView;
    public ShowcaseRenderer showcaseRenderer;

    /**
     * The keys written here are read back in onCreateView, where a missing "showcaseId" falls back
     * to "referenceId".
     */
    public static CommonShowcaseFragment newInstance(String showcaseId, String from) {
        Bundle arguments = new Bundle();
        arguments.putString("showcaseId", showcaseId);
        arguments.putString("from", from);
        CommonShowcaseFragment fragment = new CommonShowcaseFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity result launchers must be registered before the fragment reaches the started
        // state, so this cannot wait for onCreateView.
        ownCaptureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ShowcaseResultHandler(this));
        captureLauncher = ownCaptureLauncher;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_showcase, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // An empty Bundle turns absent arguments into null strings instead of a
        // NullPointerException.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        showcaseId = arguments.getString("showcaseId");
        from = arguments.getString("from");
        if (showcaseId == null) {
            showcaseId = arguments.getString("referenceId");
        }

        List<ProductDetails> sections = new ArrayList<>();
        // With no id, or an id with no stored showcase, the list stays empty and an empty adapter
        // is still attached.
        Showcase showcase = showcaseId != null ? analytics.LocalDataStore.findShowcaseById(Realm.getDefaultInstance(), showcaseId) : null;
        if (showcase != null && showcase.getShowcaseItemList() != null) {
            sections.addAll(showcase.getShowcaseItemList());
        }
        // The same list instance goes to the renderer, the adapter and loadSectionProducts, so an
        // index used by a fetch callback is the adapter position that onEvent redraws.
        showcaseRenderer = new ShowcaseRenderer(requireActivity(), recyclerView, sections, showcaseId, from);
        // The adapter is stored on the renderer before being attached, so it is reachable as
        // showcaseRenderer.showcaseAdapter from onEvent.
        showcaseRenderer.showcaseAdapter = new ShowcaseAdapter(showcaseRenderer, sections, true);
        recyclerView.setAdapter(showcaseRenderer.showcaseAdapter);
        loadSectionProducts(sections);
        return view;
    }

    /**
     * Fetches the products and collections of each section that are not stored yet. Once a
     * section's products are stored, ListResultCallback posts a ProductChangeEvent with its
     * position; once its collections are, ShowcaseRefreshCallback does.
     */
    public void loadSectionProducts(List<ProductDetails> sections) {
        // The loop index is the section's adapter position and is passed to both callbacks.
        for (int i = 0; i < sections.size(); i++) {
            ArrayList<ProductRequest> requests = new ArrayList<>();
            ArrayList<String> categoryIds = new ArrayList<>();
            // A section with null items is treated as having none and sends no request.
            for (ShowcaseChild child : sections.get(i).getItems() != null ? sections.get(i).getItems() : new ArrayList<ShowcaseChild>()) {
                // Only children missing from the store are fetched. For example, three PRODUCT
                // children with one already stored give two requests. CATEGORY children also carry
                // their id in getProductId.
                if ("PRODUCT".equals(child.getType()) && !TextUtils.isEmpty(child.getProductId())
                        && analytics.LocalDataStore.findProduct(Realm.getDefaultInstance(), child.getProductId()) == null) {
                    requests.add(new ProductRequest(ShopUtils.toProductGid(child.getProductId())));
                } else if ("CATEGORY".equals(child.getType()) && !TextUtils.isEmpty(child.getProductId())
                        && analytics.LocalDataStore.findCategoryById(Realm.getDefaultInstance(), child.getProductId()) == null) {
                    categoryIds.add(child.getProductId());
                }
            }
            // An empty list would make loadProductsInBatches load the start-up's product ids.
            if (!requests.isEmpty()) {
                StartupManager.loadProductsInBatches(new ListResultCallback(i, sections), requests);
            }
            if (!categoryIds.isEmpty()) {
                BackgroundExecutor.fetchCategories(categoryIds, new ShowcaseRefreshCallback(i, sections));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the shared launcher back here after another instance has taken it over.
        captureLauncher = ownCaptureLauncher;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the fragment is registered exactly once while
        // started; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // The section at the event's position of this showcase is drawn again with its products.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductChangeEvent event) {
        List<ProductDetails> sections = showcaseRenderer.showcaseAdapter.sections;
        // Events are dropped when the position is past the list, or when the section there has a
        // different id. For example, position 2 on a two-section list is ignored, which also
        // filters events meant for another showcase's rows.
        if (event.position < sections.size() && sections.get(event.position).getId().equals(event.productId)) {
            showcaseRenderer.showcaseAdapter.notifyItemChanged(event.position);
        }
    }
}
