/*
 * Draws the account screen from two sources: BelritoApplication's loggedIn flag and the customer
 * stored in Realm. refresh clears and rebuilds the rows each time it runs. It runs when the view
 * is created, on every resume, and for each ListRefreshEvent received while the fragment is
 * started. The user counts as signed in when the flag is set or a stored access token exists. The
 * name and e-mail come from the stored customer and are left empty when missing. The EventBus
 * registration lasts from onStart to onStop.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import analytics.ShopUtils;
import app.callbacks.ProfileClickListener;
import app.callbacks2.MultiActionClickListener3;
import events.ListRefreshEvent;
import io.realm.Realm;
import model.Customer;
import model.FeatureFlags;

/**
 * The account: the customer's name and e-mail, the rows of the account pages (ProfileClickListener
 * opens them by type) and the sign-out button; signed out, a sign-in button.
 */
public class CommonProfileFragment extends BaseFragment {

    public TextView nameTv;
    public TextView emailTv;
    public LinearLayout rowsLayout;
    public View logoutButton;
    public View loginButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameTv = view.findViewById(R.id.profileNameTv);
        emailTv = view.findViewById(R.id.profileEmailTv);
        rowsLayout = view.findViewById(R.id.profileRowsLayout);
        logoutButton = view.findViewById(R.id.profileLogoutBtn);
        loginButton = view.findViewById(R.id.profileLoginBtn);
        logoutButton.setOnClickListener(new MultiActionClickListener3(this, 5));
        ShopUtils.setBackgroundTint(loginButton, ShopUtils.getPrimaryColor());
        loginButton.setOnClickListener(v -> startActivity(new Intent(getContext(), CommonLoginActivity.class)));
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check is needed because EventBus throws if an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on resume so that a sign-in finished in another activity shows up. Since
        // onViewCreated has already called refresh, the first display is drawn twice.
        refresh();
    }

    /**
     * Signed in or out (a sign-out posts this): the screen is drawn again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListRefresh(ListRefreshEvent event) {
        refresh();
    }

    public void refresh() {
        // An event or a resume can arrive when the fragment has no view, and then there is nothing
        // to draw into.
        if (getView() == null) {
            return;
        }
        Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        // Either source is enough. For example, loggedIn true with no stored customer still shows
        // the rows, with an empty name and e-mail.
        boolean signedIn = BelritoApplication.instance.loggedIn || (customer != null && !TextUtils.isEmpty(customer.getAccessToken()));
        // Old rows are removed first; refresh runs many times and would otherwise pile up
        // duplicate rows.
        rowsLayout.removeAllViews();
        logoutButton.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        loginButton.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        if (!signedIn) {
            nameTv.setText("");
            emailTv.setText("");
            return;
        }
        nameTv.setText(customer != null && customer.getSessionName() != null ? customer.getSessionName() : "");
        emailTv.setText(customer != null && customer.getEmail() != null ? customer.getEmail() : "");
        addRow(R.string.profile_row_title_profile, "TYPE_PROFILE");
        addRow(R.string.profile_row_title_orders, "ORDER");
        addRow(R.string.my_profile_action_button_title_address_book, "TYPE_ADDRESS");
        addRow(R.string.my_profile_action_button_title_my_favorites, "FAVORITES");
        addRow(R.string.my_profile_action_button_title_recently_viewed, "RECENTLY_VIEWED");
        // The loyalty row is added only when its feature flag is on, and it sits between recently
        // viewed and delete account.
        if (FeatureFlags.isLoyaltyEnabled()) {
            addRow(R.string.profile_row_title_loyalty, "TYPE_LOYALTY");
        }
        addRow(R.string.profile_row_title_delete_account, "TYPE_DELETE_ACCOUNT");
    }

    public void addRow(int title, String type) {
        // The row is inflated with rowsLayout as parent so it gets layout params, but it is not
        // attached, because addView attaches it below.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_profile_row, rowsLayout, false);
        ((TextView) row.findViewById(R.id.profileRowTitleTv)).setText(getString(title));
        // The row's type string decides what ProfileClickListener opens for that row.
        row.setOnClickListener(new ProfileClickListener(this, type, 0));
        rowsLayout.addView(row);
    }
}
