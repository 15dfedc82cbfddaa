/*
 * Lets the user change the app's language, currency and store, each row shown only when its
 * feature is on. The current values are read in onCreate and kept in fields. Tapping a row opens a
 * list dialog, built here or fed through listener classes, and showSelection redraws the rows from
 * the fields. Languages may first be fetched from the translation service, and stores are always
 * fetched from the backend, both asynchronously behind a progress dialog. The back and save
 * buttons are handled by listener classes given this activity.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import analytics.LanguageListCallback;
import analytics.ShopUtils;
import analytics.WeglotApi;
import app.callbacks2.ActionClickListener2;
import app.callbacks2.ActivityActionClickListener;
import app.callbacks2.ChooseCurrencyListener;
import app.callbacks2.ChooseLanguageListener;
import app.callbacks2.IndexedActionClickListener;
import app.callbacks2.LanguageDialogCallback;
import app.callbacks2.MultiActionClickListener3;
import app.callbacks2.ViewClickListener;
import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.MultiStoreDto;
import model.FeatureFlags;
import model.LanguageItem;
import model.SelectionItem;
import model.SelectionListener;
import model.ShopInfo;

/**
 * Language, currency and store of the app. Saving hands the changes back to the home screen
 * (request 900) as "languageCode", "currencyCode", "shopneyMCSelectedCurrencyCode" and
 * "multiStoreSelectedStore".
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {

    public String originalLanguage;
    public String selectedLanguage;
    // The country currency picked in multi-store mode, the currency code picked otherwise.
    public SelectionItem selectedCurrencyItem;
    public String selectedCurrency;
    /**
     * A store id, not a name; null when none is kept.
     */
    public String selectedStore;
    /**
     * The language codes offered, filled on the first tap of the language row.
     */
    public ArrayList<String> languages;
    public TextView languageText;
    public TextView currencyText;
    public TextView storeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_currency);
        originalLanguage = FeatureFlags.currentLanguage();
        selectedLanguage = originalLanguage;
        selectedCurrencyItem = BelritoApplication.instance.getCurrentCurrency();
        selectedCurrency = FeatureFlags.currentCurrency();
        // An empty stored store id becomes null, so the store lookup below and the later null
        // checks treat it as no store.
        String store = BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", "");
        selectedStore = TextUtils.isEmpty(store) ? null : store;

        languageText = findViewById(R.id.chooseLanguageValueTv);
        currencyText = findViewById(R.id.chooseCurrencyValueTv);
        storeText = findViewById(R.id.chooseStoreValueTv);
        findViewById(R.id.chooseLanguageBackBtn).setOnClickListener(new ViewClickListener(this, 0));
        findViewById(R.id.chooseLanguageSaveBtn).setOnClickListener(new ActionClickListener2(this, 1));

        View languageRow = findViewById(R.id.chooseLanguageLy);
        // A row whose feature is off is hidden and gets no listener.
        if (FeatureFlags.isMultiLanguageEnabled()) {
            languageRow.setOnClickListener(new ActivityActionClickListener(this, 1));
        } else {
            languageRow.setVisibility(View.GONE);
        }
        View currencyRow = findViewById(R.id.chooseCurrencyLy);
        // The currency row shows when any one of multi-store, multi-currency or currency selection
        // is on.
        if (ShopUtils.isMultiStoreEnabled() || FeatureFlags.isMultiCurrencyEnabled()
                || BelritoApplication.instance.currencySelectionEnabled) {
            currencyRow.setOnClickListener(new IndexedActionClickListener(this, 1));
        } else {
            currencyRow.setVisibility(View.GONE);
        }
        View storeRow = findViewById(R.id.chooseStoreLy);
        if (ShopUtils.isMultiStoreEnabled()) {
            storeRow.setOnClickListener(new MultiActionClickListener3(this, 1));
            // Until the backend answers, the row shows the stored id through showSelection below.
            // requestStores(false) then replaces the id with the store's name and shows no
            // progress dialog.
            if (selectedStore != null) {
                requestStores(false);
            }
        } else {
            storeRow.setVisibility(View.GONE);
        }
        showSelection();
    }

    public void showSelection() {
        languageText.setText(ShopUtils.getLanguageDisplayName(selectedLanguage));
        // With multi-store or currency selection on, the picked country item shows as "name
        // (code)": name Euro and code EUR give "Euro (EUR)", and a null item gives an empty text.
        // Otherwise the plain currency code shows.
        if (ShopUtils.isMultiStoreEnabled() || BelritoApplication.instance.currencySelectionEnabled) {
            currencyText.setText(selectedCurrencyItem != null ? selectedCurrencyItem.name + " (" + selectedCurrencyItem.code + ")" : "");
        } else {
            currencyText.setText(selectedCurrency);
        }
        storeText.setText(selectedStore != null ? selectedStore : "");
    }

    /**
     * The language row: the languages the app was given; when none were loaded yet, they are
     * asked from the translation service first.
     */
    public void onLanguageClicked() {
        // Sources are tried in order: the list already held, the app-wide list, then the feature
        // flags' languages. Only when all are empty and Weglot is on with a settings URL is the
        // service asked; the progress dialog goes to LanguageDialogCallback, and this method
        // returns without opening a dialog.
        if (languages == null) {
            languages = BelritoApplication.instance.languages;
        }
        if (languages == null || languages.isEmpty()) {
            languages = new ArrayList<>();
            for (LanguageItem item : FeatureFlags.getLanguages()) {
                languages.add(item.getCode());
            }
        }
        if (languages.isEmpty() && FeatureFlags.isWeglotEnabled() && !TextUtils.isEmpty(WeglotApi.getSettingsUrl())) {
            AlertDialog dialog = ShopUtils.createProgressDialog(this);
            dialog.show();
            LanguageListCallback callback = new LanguageListCallback(new LanguageDialogCallback(this, dialog));
            // Volley delivers both the response and the error on the main thread; a failure
            // reaches the callback as onResult(false) with no response.
            WeglotApi.getRequestQueue().add(new JsonObjectRequest(Request.Method.GET, WeglotApi.getSettingsUrl(), null,
                    response -> callback.onResult(true, response), error -> callback.onResult(false)));
            return;
        }
        showLanguages();
    }

    /**
     * The language list came from the translation service.
     */
    public void onLanguagesLoaded(List<String> codes) {
        // The codes are copied and also stored app-wide, so later taps, here or on a new screen,
        // skip the request.
        languages = new ArrayList<>(codes);
        BelritoApplication.instance.languages = languages;
        showLanguages();
    }

    public void showLanguages() {
        // Names and codes share indexes, so the tapped index picks both. The item carries the code
        // as both id and code and the display name as name; showSelection runs after the listener,
        // so the row shows whatever the listener stored.
        String[] names = new String[languages.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ShopUtils.getLanguageDisplayName(languages.get(i));
        }
        SelectionListener listener = new ChooseLanguageListener(this);
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            SelectionItem item = new SelectionItem();
            item.id = languages.get(which);
            item.code = languages.get(which);
            item.name = names[which];
            listener.onObjectReceived(item);
            showSelection();
        }).show();
    }

    /**
     * The currency row: the countries' currencies in multi-store mode, the shop's currencies
     * (or the app's own, with its multi-currency) otherwise.
     */
    public void onCurrencyClicked() {
        // Uses the same condition as showSelection, so the row shows what this branch sets. Here a
        // pick goes straight into selectedCurrencyItem; in the other branch the code is handed to
        // ChooseCurrencyListener.
        if (ShopUtils.isMultiStoreEnabled() || BelritoApplication.instance.currencySelectionEnabled) {
            List<SelectionItem> countries = BelritoApplication.instance.availableCountries != null
                    ? BelritoApplication.instance.availableCountries : new ArrayList<>();
            String[] names = new String[countries.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = countries.get(i).name + " (" + countries.get(i).code + ")";
            }
            new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
                selectedCurrencyItem = countries.get(which);
                showSelection();
            }).show();
        } else {
            // Codes come from the custom multi-currency config JSON when that is on, otherwise
            // from the shop's enabled currencies; with no shop record the list is empty, and so is
            // the dialog.
            ShopInfo shop = analytics.LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance());
            // The app's own multi-currency offers the currencies of its settings.
            List<String> codes = FeatureFlags.isCustomMultiCurrencyEnabled()
                    ? new Gson().fromJson(FeatureFlags.getConfigValue(FeatureFlags.CUSTOM_MULTI_CURRENCY, "currencies"),
                    new TypeToken<ArrayList<String>>() {
                    }.getType())
                    : shop != null && shop.getEnabledCurrencies() != null
                    ? new ArrayList<>(shop.getEnabledCurrencies()) : new ArrayList<>();
            SelectionListener listener = new ChooseCurrencyListener(this);
            new AlertDialog.Builder(this).setItems(codes.toArray(new String[0]), (dialog, which) -> {
                listener.onStringReceived(codes.get(which));
                showSelection();
            }).show();
        }
    }

    /**
     * The store row: the stores are asked from the backend and the one picked is kept.
     */
    public void applySelection() {
        // Always asks with pick true, so the progress dialog shows and the stores are listed.
        requestStores(true);
    }

    /**
     * Asks the backend for the stores: to list them for a pick, or to name the kept one on the
     * store row.
     */
    public void requestStores(boolean pick) {
        // The dialog is always made but shown only when picking. Every outcome dismisses it, and
        // dismissing a dialog that was never shown has no effect.
        AlertDialog progress = ShopUtils.createProgressDialog(this);
        if (pick) {
            progress.show();
        }
        try {
            // View and dialog work in both callbacks is posted with runOnUiThread.
            new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient).c(new ApiCallback<List<MultiStoreDto>>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    runOnUiThread(progress::dismiss);
                }

                @Override
                public void onSuccess(List<MultiStoreDto> stores, int statusCode, Map<String, List<String>> responseHeaders) {
                    runOnUiThread(() -> {
                        progress.dismiss();
                        // A pick with a null list shows an empty dialog. For the kept store, the
                        // row gets the name of the store whose id equals selectedStore; with no
                        // match the id stays shown.
                        if (pick) {
                            showStores(stores != null ? stores : new ArrayList<>());
                        } else if (stores != null) {
                            for (MultiStoreDto store : stores) {
                                if (store.getId().equals(selectedStore)) {
                                    storeText.setText(store.getName());
                                }
                            }
                        }
                    });
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (ApiException e) {
            progress.dismiss();
        }
    }

    public void showStores(List<MultiStoreDto> stores) {
        String[] names = new String[stores.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = stores.get(i).getName();
        }
        // The pick stores the store's id in selectedStore and puts its name on the row directly.
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            selectedStore = stores.get(which).getId();
            storeText.setText(stores.get(which).getName());
        }).show();
    }
}
