/*
 * Opens a product list for the intent's "categoryId". The id selects either the whole-catalogue
 * mode or a single collection, whose title is looked up in the local Realm store and used for both
 * the toolbar and the fragment arguments. The list fragment itself comes from
 * ShopUtils.createFragment.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrito.base.R;
import com.belrito.base.fragment.BaseFragment;

import analytics.AppConstants;
import analytics.ShopUtils;
import io.realm.Realm;
import model.Category;

/**
 * The product list of one collection ("categoryId"), opened from a link, a notification or a web
 * page; "all" lists every product of the shop. The theme's category fragment does the listing.
 */
public class CommonCategoryActivity extends BelritoBaseActivity {

    public String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_category);
        categoryId = getIntent().getStringExtra("categoryId");
        findViewById(R.id.backIv).setOnClickListener(v -> onBackPressed());

        Bundle arguments = new Bundle();
        String title = "";
        // The comparison ignores case, so "ALL" and "All" also list everything, while a null
        // categoryId falls through to the else branch.
        if ("all".equalsIgnoreCase(categoryId)) {
            // An empty id makes the list ask for the whole catalogue.
            arguments.putString("from", "ALL_PRODUCT");
            arguments.putString("categoryId", "");
        } else {
            arguments.putString("from", "CATEGORY");
            arguments.putString("categoryId", categoryId);
            Category category = analytics.LocalDataStore.findCategoryById(Realm.getDefaultInstance(), categoryId);
            if (category != null && !TextUtils.isEmpty(category.getTitle())) {
                title = category.getTitle();
                arguments.putString("menuName", title);
            }
        }
        ((TextView) findViewById(R.id.titleTv)).setText(title);
        // This is skipped on recreation, because the restored fragment is already in the
        // container.
        if (savedInstanceState == null) {
            BaseFragment fragment = ShopUtils.createFragment(AppConstants.DeepLinkType.CATEGORY.toString(), true, this, arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
