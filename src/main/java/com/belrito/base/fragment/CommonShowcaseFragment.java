package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import analytics.ShowcaseRenderer;
import app.adapters.ShowcaseResultHandler;
import io.realm.Realm;
import model.ProductDetails;
import model.Showcase;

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
    public static ActivityResultLauncher<Intent> captureLauncher;

    public String showcaseId;
    public String from;
    public RecyclerView recyclerView;
    public ShowcaseRenderer showcaseRenderer;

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
        captureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ShowcaseResultHandler(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_showcase, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        showcaseId = arguments.getString("showcaseId");
        from = arguments.getString("from");
        if (showcaseId == null) {
            showcaseId = arguments.getString("referenceId");
        }

        List<ProductDetails> sections = new ArrayList<>();
        Showcase showcase = showcaseId != null ? analytics.LocalDataStore.findShowcaseById(Realm.getDefaultInstance(), showcaseId) : null;
        if (showcase != null && showcase.getShowcaseItemList() != null) {
            sections.addAll(showcase.getShowcaseItemList());
        }
        showcaseRenderer = new ShowcaseRenderer(requireActivity(), recyclerView, sections, showcaseId, from);
        showcaseRenderer.showcaseAdapter = new ShowcaseAdapter(showcaseRenderer, sections, true);
        recyclerView.setAdapter(showcaseRenderer.showcaseAdapter);
        return view;
    }
}
