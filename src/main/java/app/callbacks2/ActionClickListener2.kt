/*
 * Sends a view click to one of several screen-specific handlers, chosen by the integer action
 * given at construction. The stored target is cast to the type that branch expects. Action 0 opens
 * the basket search box with an empty query and the keyboard. Action 1 saves the language,
 * currency and store choices and returns them as an activity result. Action 2 closes the order
 * tracking screen, and action 4 dismisses a dialog. A target whose type does not match its action
 * throws a ClassCastException on click, so each construction must pair the two correctly.
 */
package app.callbacks2

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import analytics.AnalyticsEvents
import analytics.DialogHelper
import analytics.ShopUtils
import model.FeatureFlags
import com.google.android.exoplayer2.w_2
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.CommonOrderTrackInfoActivity
import com.belrito.base.activity.VideoFullscreenActivity
import java.util.Locale

/**
 * One listener class serves several screens. The action selects the branch, and any value outside
 * 0 to 4 reaches the final else branch.
 */
class ActionClickListener2(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> with(target as CommonBasketActivity) {
                searchContainer.visibility = android.view.View.VISIBLE
                // The field is cleared before focus is requested, so each opening starts with an
                // empty query rather than the previous search.
                searchInput.setText("")
                searchInput.requestFocus()
                ShopUtils.showKeyboard(this)
            }

            1 -> with(target as CommonChooseLanguageAndCurrencyActivity) {
                // One result intent collects every changed setting. Each block that changes
                // something adds its extra and calls setResult with this same intent again, so the
                // caller receives all changes together.
                val resultIntent = Intent()
                // The comparison is case-insensitive under the default locale, so "EN" and "en"
                // count as unchanged and nothing is tracked or saved.
                if (!FeatureFlags.currentLanguage().lowercase(Locale.getDefault())
                        .equals(selectedLanguage.lowercase(Locale.getDefault()))
                ) {
                    // The event gets the current language as the old value and the selection as
                    // the new one.
                    AnalyticsEvents.getInstance().languageChangedEvent(FeatureFlags.currentLanguage(), selectedLanguage)
                    // commit() writes synchronously, so the new value is stored before the screen
                    // closes at the end of this branch.
                    BelritoApplication.instance.preferences.edit().putString("languageCode", selectedLanguage).commit()
                    resultIntent.putExtra("languageCode", selectedLanguage)
                    setResult(Activity.RESULT_OK, resultIntent)
                }

                // Multi-store mode tracks currency as a selected item object. Otherwise a plain
                // currency code is used, and only when multi-currency is enabled.
                if (ShopUtils.isMultiStoreEnabled()) {
                    // Only a currency that differs from the store setting is saved and reported.
                    if (selectedCurrencyItem.id != BelritoApplication.instance.storeSettings().currencyCode) {
                        ShopUtils.saveCountryCurrency(selectedCurrencyItem)
                        if (selectedCurrencyItem != null && !TextUtils.isEmpty(
                                selectedCurrencyItem!!.code
                            )
                            && originalLanguage == selectedLanguage
                            && ShopUtils.hasPendingItems()
                        ) {
                            BelritoApplication.instance.preferences.edit()
                                .putString("languageCode", selectedCurrencyItem!!.code!!)
                                .commit()
                        }

                        resultIntent.putExtra("currencyCode", selectedCurrencyItem)
                        setResult(Activity.RESULT_OK, resultIntent)
                    }
                } else {
                    if (FeatureFlags.isMultiCurrencyEnabled()) {
                        if (selectedCurrency != FeatureFlags.currentCurrency()) {
                            // The code is written to preferences and also set in FeatureFlags,
                            // together with a changed flag, so the stored and in-memory currency
                            // move together.
                            BelritoApplication.instance.preferences.edit().putString("currencyCode", selectedCurrency)
                                .commit()
                            FeatureFlags.setCurrency(selectedCurrency)
                            BelritoApplication.instance.preferences.edit().putBoolean("shopneyMCChanged", true).commit()
                            resultIntent.putExtra(
                                "shopneyMCSelectedCurrencyCode",
                                selectedCurrency
                            )
                            setResult(Activity.RESULT_OK, resultIntent)
                        }
                    }
                }

                // A store is reported only when a non-null selection differs from the saved one.
                if (selectedStore != null && BelritoApplication.instance.preferences
                        .getString("multiStoreSelectedStore", "") !=
                    selectedStore
                ) {
                    // The extra and result are added only if commit() reports that the write
                    // succeeded.
                    if (BelritoApplication.instance.preferences.edit().putString(
                            "multiStoreSelectedStore",
                            selectedStore
                        ).commit()
                    ) {
                        resultIntent.putExtra(
                            "multiStoreSelectedStore",
                            selectedStore
                        )
                        setResult(Activity.RESULT_OK, resultIntent)
                    }
                }

                // The screen closes even when nothing changed. In that case setResult is never
                // called here.
                onBackPressed()
            }

            2 -> with(target as CommonOrderTrackInfoActivity) {
                finish()
            }

            3 -> with(target as VideoFullscreenActivity) {
                if (player().H() <= player().S()) {
                    player().Y(0)
                }
                player().v(true)
            }

            4 -> with(target as DialogHelper) {
                dialogBuilder.dialog.dismiss()
            }

            else -> with(target as w_2) {
                Y(S() - 10000)
            }
        }
    }
}
