/*
 * Shows the currencies of the countries the shop sells to in a list, handing
 * ShopifyCurrencyAdapter the app's current currency as the starting choice; the back and save
 * buttons get listener classes given this activity and a kind number.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;

import java.util.ArrayList;

import app.callbacks2.CurrencyOrRatingClickListener;
import app.callbacks2.SwitchClickListener2;

/**
 * The currency of the prices, from the countries the shop sells to; saving hands the picked one
 * back as "currencyCode" (request 900).
 */
public class CommonChooseCurrencyActivity extends BelritoBaseActivity {

    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_currency);
        findViewById(R.id.chooseCurrencyBackBtn).setOnClickListener(new SwitchClickListener2(this, 0));
        findViewById(R.id.chooseCurrencySaveBtn).setOnClickListener(new CurrencyOrRatingClickListener(this, 1));
        recyclerView = findViewById(R.id.chooseCurrencyRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no country list loaded yet, an empty list is passed, so the screen shows no rows
        // instead of handing null to the adapter.
        recyclerView.setAdapter(new ShopifyCurrencyAdapter(this,
                BelritoApplication.instance.availableCountries != null ? BelritoApplication.instance.availableCountries : new ArrayList<>(),
                BelritoApplication.instance.getCurrentCurrency()));
    }
}
