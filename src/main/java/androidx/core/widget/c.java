/*
 * Holds a target and a kind and, when run, performs one small follow-up action picked by kind:
 * leave the screen, open the shop website, move the phone cursor, re-enable shipping continue, or
 * report a failed search. Each case casts target to its own type, so kind and target must be
 * paired, or run throws ClassCastException.
 */
package androidx.core.widget;

import android.app.Activity;

import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.ShopUtils;
import app.callbacks2.PreviewConnectionRunnable;
import app.shopify.ResultCallback;
import io.realm.Realm;

/**
 * A Runnable whose job depends on kind; target must be the type that case casts to.
 */
public final class c implements Runnable {
    public final Object target;
    public final int kind;

    public c(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // After the add to basket error the product screen is left.
                ((Activity) this.target).onBackPressed();
                return;
            case 3: {
                // No connection: the shop's own website is opened instead.
                PreviewConnectionRunnable runnable = (PreviewConnectionRunnable) this.target;
                ShopUtils.openUrlWithFallback(runnable.activity,
                        analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).getWebsiteUrl());
                return;
            }
            case 5: {
                // The number was rebuilt for the new dial code: typing goes on at its end.
                CommonEditProfileFragment fragment = (CommonEditProfileFragment) this.target;
                fragment.phoneEditText.requestFocus();
                // setSelection with the text length puts the caret after the last character; for
                // ten typed digits, that is position 10.
                fragment.phoneEditText.setSelection(fragment.phoneEditText.getText().length());
                return;
            }
            case 7: {
                // The warning is closed: the shipping step can be tried again.
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                fragment.enableContinue();
                return;
            }
            default:
                // The search request failed.
                ((ResultCallback) this.target).onResult(false);
                return;
        }
    }
}
