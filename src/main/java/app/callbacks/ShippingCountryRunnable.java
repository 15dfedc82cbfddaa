/*
 * Kind 0 restores a shipping fragment's controls after a request. Any other kind is a startup step
 * that waits until all loading keys are done, then either opens the app directly or picks a
 * currency for the user's country and fetches its rate before continuing. The currency is looked
 * up first in the country-specific defaults from remote config and then in the configured currency
 * regions.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import java.lang.reflect.Type;

import analytics.ShopUtils;
import app.shopify.StartupManager;
import config.CountryDefault;
import config.CountryDefaultListType;
import config.CurrencyRegion;
import model.FeatureFlags;

public final class ShippingCountryRunnable implements Runnable {
    public final int kind; public final Object target;
    public ShippingCountryRunnable(Object target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
                break;
            }
            default: {

                StartupManager manager = (StartupManager) target;

                // Nothing happens without a listener or while loading is unfinished; only an
                // empty, non-null loadingKeys lets the step continue, so with two keys still
                // pending it returns here.
                if (manager.listener == null) return;
                if (manager.loadingKeys == null || manager.loadingKeys.size() != 0) return;
                // Demo mode, or multi-currency being switched off, skips currency selection
                // entirely.
                if (ShopUtils.isDemoMode() || !FeatureFlags.isMultiCurrencyEnabled()) {
                    manager.openApp();
                    return;
                }

                // If the shopneyMCChanged preference is not set, the final else opens the app
                // without any currency work.
                final boolean hasFeature = BelritoApplication.instance.preferences.getBoolean("shopneyMCChanged", false);
                if(hasFeature) {
                    // The selected currency is read before any change and upper-cased with an
                    // English locale, so the result does not depend on the device locale; this is
                    // the value DualCallback receives.
                    String newMc = FeatureFlags.getSelectedCurrency().toUpperCase(new java.util.Locale("en"));
                    String country = ShopUtils.getCountryCode(BelritoApplication.instance);
                    String newCode = "";
                    if(!TextUtils.isEmpty(country)) {
                        // This code looks for an appropriate newCode based on the user's country and sets it in newCode.


                        // country-specific rule has priority over generic ones
                        newCode = "";
                        java.util.Locale en = new java.util.Locale("en");
                        Type type = new CountryDefaultListType().type;
                        // The config value is JSON for a list of CountryDefault; country codes are
                        // compared case-insensitively, so "de" matches "DE", and the first match
                        // wins.
                        java.util.ArrayList<CountryDefault> list = new Gson().fromJson(FeatureFlags.getConfigValue("shopneymc", "country_specific_defaults"), type);

                        if(list != null && list.size()>0)
                            for(CountryDefault obj : list) if(country.toLowerCase(en).equals(obj.getCountry().toLowerCase(en))) {
                                newCode = obj.getCurrency();
                                break;
                            }
                        // The currency regions are searched only when no country-specific default
                        // matched, and regions without a country list are skipped.
                        if(TextUtils.isEmpty(newCode)) {
                            java.util.ArrayList<CurrencyRegion> listRegion = FeatureFlags.getCurrencyRegions();
                            for(CurrencyRegion regions : listRegion) {
                                if(regions.getCountries() == null) continue;
                                if(regions.getCountries()!=null && regions.getCountries().size() > 0)
                                    for(CurrencyRegion.Country singleChoice : regions.getCountries()) if(country.toLowerCase(en).equals(singleChoice.getCode().toLowerCase(en))) {
                                        newCode = regions.getCurrency();
                                        break;
                                    }
                            }
                        }
                    }

                    // Both paths fetch the rate using the previous currency; a code that was found
                    // is stored as the selected currency first.
                    if(!TextUtils.isEmpty(newCode)) {
                        FeatureFlags.setSelectedCurrency(newCode);
                        StartupManager.fetchCurrencyRate(new DualCallback(manager, newMc));

                    } else StartupManager.fetchCurrencyRate(new DualCallback(manager, newMc));

                } else manager.openApp();
            }
        }
    }
}
