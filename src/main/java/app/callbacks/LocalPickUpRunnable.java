/*
 * Carries one of two deferred UI tasks, selected by kind, with fragment and args cast to match.
 * Kind 0 reconciles the stored pickup selection with a freshly loaded list of locations on the
 * shipping fragment, then hands that list to the adapter of its list view L. Any other kind
 * renders HTML built by ShopUtils into the other fragment's web view menuId, with the stored shop
 * domain as the base URL.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import model.PickUpLocation;

import java.util.Iterator;
import java.util.List;

import analytics.ProductUtils;
import analytics.ShopUtils;

public final class LocalPickUpRunnable implements Runnable {
    /**
     * 0 runs the pickup path; every other value runs the HTML path, so fragment must be of the
     * matching type.
     */
    public final int kind;
    public final Object fragment;
    public final boolean flag;
    public final Object[] args;

    public LocalPickUpRunnable(BaseFragment baseFragment, boolean flag, Object[] args, int kind) {
        this.kind = kind;
        this.fragment = baseFragment;
        this.flag = flag;
        this.args = args;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.fragment;
                boolean success = this.flag;
                Object[] results = this.args;
                // Results must be a success with a non-empty array; results[0] is taken to be a
                // non-empty list of PickUpLocation, since get(0) runs unchecked.
                if (success && results != null && results.length > 0) {
                    if (!TextUtils.isEmpty(ShopUtils.getSelectedPickUpHandle())) {
                        Iterator<PickUpLocation> it = ((List) results[0]).iterator();
                        boolean exist = false;
                        while (true) {
                            if (it.hasNext()) {
                                if (it.next().handle.equals(ShopUtils.getSelectedPickUpHandle())) {
                                    exist = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        // For example, a stored handle b against handles a, b sets exist and
                        // leaves the prefs alone; against a, c the prefs are cleared and a, the
                        // first location, becomes the selection.
                        if (!exist) {
                            ShopUtils.clearPickUpPrefs();
                            ShopUtils.savePickUpLocation((PickUpLocation) ((List) results[0]).get(0));
                            commonShippingFragment.L.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        ShopUtils.savePickUpLocation((PickUpLocation) ((List) results[0]).get(0));
                        commonShippingFragment.L.getAdapter().notifyDataSetChanged();
                    }
                    ((LocalPickUpAdapter) commonShippingFragment.L.getAdapter()).locationsList = (List) results[0];
                    commonShippingFragment.L.getAdapter().notifyDataSetChanged();
                    return;
                }
                return;
            default:
                LoyaltyLionFragment loyaltyLionFragment = (LoyaltyLionFragment) this.fragment;
                boolean loaded = this.flag;
                Object[] params = this.args;
                if (loaded) {
                    // params[0] must be a String; when loaded is false nothing is rendered and
                    // params is not read.
                    String html = ShopUtils.loadLoyaltyLionHtml(loyaltyLionFragment.a(), (String) params[0]);
                    loyaltyLionFragment.menuId.loadDataWithBaseURL("https://" + analytics.LocalDataStore.findFirstShopInfo(io.realm.Realm.getDefaultInstance()).getShopDomain(), html, "text/html; charset=utf-8", "UTF-8", null);
                }
                return;
        }
    }
}
