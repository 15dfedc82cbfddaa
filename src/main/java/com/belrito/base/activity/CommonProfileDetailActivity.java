/*
 * Shows one account page chosen by the "from" extra: it sets the title, builds the matching
 * fragment and places it in the container, tagged with the same "from" value, which also goes to
 * the fragment as an argument.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.view.BelritoTextView;

import analytics.ShopUtils;
import app.callbacks2.ProfileNavigationClickListener;

/**
 * One page of the account, chosen by "from": the profile form (TYPE_PROFILE), the orders
 * (ORDER), or the favourite and recently viewed products (FAVORITES, RECENTLY_VIEWED).
 */
public class CommonProfileDetailActivity extends BelritoBaseActivity {

    public String from;
    public BelritoTextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_profile_detail);
        from = getIntent().getStringExtra("from");
        titleTv = findViewById(R.id.profileDetailTitleTv);
        findViewById(R.id.profileDetailBackIv).setOnClickListener(new ProfileNavigationClickListener(this, 0));
        Bundle arguments = new Bundle();
        arguments.putString("from", from);
        BaseFragment fragment;
        if ("TYPE_PROFILE".equals(from)) {
            titleTv.setText(getString(R.string.profile_row_title_profile));
            fragment = new CommonEditProfileFragment();
            fragment.setArguments(arguments);
        } else if ("ORDER".equals(from)) {
            titleTv.setText(getString(R.string.profile_row_title_orders));
            fragment = ShopUtils.createFragment("order", false, this, arguments);
        } else {
            // Every other value, null included, lands here; only "FAVORITES" gets the favourites
            // title, anything else the recently viewed one.
            titleTv.setText(getString("FAVORITES".equals(from) ? R.string.my_profile_action_button_title_my_favorites
                    : R.string.my_profile_action_button_title_recently_viewed));
            fragment = ShopUtils.createFragment("category", true, this, arguments);
        }
        // A null fragment leaves the container empty; after a recreation the restored fragment is
        // kept instead of adding a new one.
        if (fragment != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.profileDetailContainer, fragment, from).commit();
        }
    }
}
