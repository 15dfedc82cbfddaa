/*
 * Shows one cached order: its title, line items, shipping address, four money totals and a
 * tracking button. onCreate reads the order from the app-wide cache, fills each view, and closes
 * at once when there is none; money turns each total into display text.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.ShopUtils;
import app.callbacks2.CurrencyOrRatingClickListener;
import app.callbacks2.OrderClickListener;
import storefront.ShopifyModels;

/**
 * One order of the customer: its lines, the shipping address, the totals, and its status page.
 * The order comes in BelritoApplication's cachedData under "order".
 */
public class CommonOrderDetailActivity extends BelritoBaseActivity {

    public static int requestCode = 400;

    public ShopifyModels.Order order;
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_detail);
        // A missing entry leaves order null, which ends the screen below.
        order = (ShopifyModels.Order) BelritoApplication.instance.cachedData.get("order");
        findViewById(R.id.orderDetailBackIv).setOnClickListener(new CurrencyOrRatingClickListener(this, 2));
        // The back listener is set first; the return keeps every later line from reading a null
        // order.
        if (order == null) {
            finish();
            return;
        }
        TextView titleTv = findViewById(R.id.orderDetailTitleTv);
        // String.valueOf would show a missing name as "null", so an empty title is used instead.
        titleTv.setText(order.get("name") != null ? String.valueOf(order.get("name")) : "");
        recyclerView = findViewById(R.id.orderDetailRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no line items the adapter receives null edges; the order's currency code goes along
        // with them.
        recyclerView.setAdapter(new OrderDetailShopifyAdapter(this,
                order.getLineItems() != null ? order.getLineItems().getEdges() : null, order.getCurrencyCode()));
        TextView addressTv = findViewById(R.id.orderDetailAddressTv);
        if (order.getShippingAddress() != null) {
            addressTv.setText(CommonShippingFragment.formatAddress(order.getShippingAddress()));
        } else {
            // With no address the field is hidden rather than left blank.
            addressTv.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.orderDetailSubtotalTv)).setText(money(order.getSubtotalPrice()));
        ((TextView) findViewById(R.id.orderDetailShippingTv)).setText(money(order.getTotalShipping()));
        ((TextView) findViewById(R.id.orderDetailTaxTv)).setText(money(order.getTotalTax()));
        ((TextView) findViewById(R.id.orderDetailTotalTv)).setText(money(order.getTotalPrice()));
        View trackButton = findViewById(R.id.orderDetailTrackBtn);
        Object statusUrl = order.get("statusUrl");
        // A missing or empty status address hides the button; otherwise it is tinted with the
        // primary color and its listener gets the address as text.
        if (statusUrl != null && !TextUtils.isEmpty(String.valueOf(statusUrl))) {
            ShopUtils.setBackgroundTint(trackButton, ShopUtils.getPrimaryColor());
            trackButton.setOnClickListener(new OrderClickListener(this, String.valueOf(statusUrl), 0));
        } else {
            trackButton.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the amount and formats it with the total's own currency code; a null total gives an
     * empty string, so a missing tax or shipping line shows blank.
     */
    public static String money(ShopifyModels.MoneyV2 money) {
        return money != null ? ShopUtils.formatMoney(ShopUtils.parseAmount(money.getAmount()), money.getCurrencyCode()) : "";
    }
}
