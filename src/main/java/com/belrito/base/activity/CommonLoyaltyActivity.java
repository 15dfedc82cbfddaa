/*
 * Hosts the loyalty page: a back button and one fragment in the container, picked by the
 * LOYALTY_LION integration flag.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;

import app.callbacks2.ActionClickListener3;
import model.FeatureFlags;

/**
 * The loyalty program page, run by the shop's loyalty service (LoyaltyLion or Smile).
 */
public class CommonLoyaltyActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty);
        findViewById(R.id.loyaltyBackBtn).setOnClickListener(new ActionClickListener3(this, 1));
        // Only on a first creation; after a recreation the fragment manager restores the fragment
        // it held, so no new one is made. With the flag off, the Smile fragment is used.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.loyaltyContainer, FeatureFlags.isIntegrationEnabled(FeatureFlags.LOYALTY_LION)
                            ? new LoyaltyLionFragment() : new SmileIOFragment())
                    .commit();
        }
    }
}
