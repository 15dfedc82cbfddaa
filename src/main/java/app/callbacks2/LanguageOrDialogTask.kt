/*
 * The five untyped slots are read differently depending on mode. Mode 0 dismisses a dialog, then
 * on success opens the category found for a handle, and on failure opens the "all" category or a
 * URI. Any other mode handles the shop's language list. On success it stores the languages with
 * display names, picks the entry matching the device locale, and records whether that differs from
 * the shop settings' language. In both outcomes it finishes by handing the menu items and initial
 * config to StartupManager.translateAndShowMenu.
 */
package app.callbacks2

import android.app.AlertDialog
import android.net.Uri
import android.text.TextUtils
import com.belrito.BelritoApplication
import com.belrito.base.activity.BaseProductDetailActivity
import app.shopify.StartupManager
import io.realm.Realm
import io.swagger.client.model.InitialDataConfigDto
import java.util.Locale
import model.FeatureFlags
import analytics.ProductUtils
import analytics.ShopUtils

class LanguageOrDialogTask(
    val failureUrl: Any?,
    val isSuccess: Boolean,
    val allMarketLocales: Any?,
    val swagCurShopMarketList: Any?,
    val initialConfig: Any?,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
              // Mode 0 slot layout: failureUrl is the dialog, allMarketLocales the category
              // handle, swagCurShopMarketList the activity and initialConfig the fallback URI.
              val dialog = failureUrl as AlertDialog
              val navigate = isSuccess
              val belritoUrl = allMarketLocales as String?
              val activity = swagCurShopMarketList as BaseProductDetailActivity
              val uri = initialConfig as Uri
              dialog.dismiss()
              if (navigate) {
                val descriptionBarTextList =
                  analytics.LocalDataStore.findCategoryByHandle(Realm.getDefaultInstance(), belritoUrl)
                    .getCategoryID()
                activity.openCategory(descriptionBarTextList)
              } else {
                // On failure the handle must be non-null. "all" opens the all-category view, and
                // any other handle opens the URI.
                if ("all" != belritoUrl!!) {
                  activity.openUrl(uri)
                } else {
                  activity.openCategory("all")
                }
              }
            }
            else -> {
              // Other-mode slot layout: failureUrl is the StartupManager, allMarketLocales the
              // result array whose element 0 is the language list, swagCurShopMarketList the menu
              // items and initialConfig the initial config.
              val startupManager = failureUrl as StartupManager
              val isSuccess = isSuccess
              val activity = allMarketLocales as Array<Any?>?
              val swagCurrencyList = swagCurShopMarketList as List<*>?
              val responseBody = initialConfig as InitialDataConfigDto?
              if (isSuccess) {
                val languageResponse = activity!![0] as ArrayList<String>
                BelritoApplication.instance.languages = languageResponse
                // The languages are kept with their names, for the drawer's language row.
                val languageItems = io.realm.RealmList<model.LanguageItem>()
                for (code in languageResponse) {
                  val item = model.LanguageItem()
                  item.code = code
                  item.name = ShopUtils.getLanguageDisplayName(code)
                  languageItems.add(item)
                }
                analytics.LocalDataStore.saveLanguages(languageItems)
                // curLocale keeps the last match in list order and stays empty when nothing
                // matches.
                var curLocale = ""
                // Match the device language against the shop's languages, optionally by the part before "-"
                if (FeatureFlags.usesRegionalLanguageCodes()) {
                  for (language in languageResponse) {
                    // A regional code matches on its prefix, and only the prefix is stored. For
                    // example, "pt-BR" on a device with language "pt" stores "pt". The loop never
                    // stops early, so a later match overrides an earlier one.
                    if (language.contains("-") && language.split("-")[0] == ShopUtils.getLocale().language) {
                      analytics.LocalDataStore.updateAppSettingString(language.split("-")[0])
                      curLocale = language.split("-")[0]
                      continue
                    }
                    if (language == ShopUtils.getLocale().language) {
                      analytics.LocalDataStore.updateAppSettingString(language)
                      curLocale = language
                    }
                  }
                } else {
                  for (language in languageResponse) {
                    if (ShopUtils.getLocale()
                        .language == "zh" && ShopUtils.getLocale().country.lowercase(Locale.getDefault()) == "rtw" && language == "tw"
                    ) {
                      analytics.LocalDataStore.updateAppSettingString("tw")
                      curLocale = "tw"
                    } else if (language == ShopUtils.getLocale().language) {
                      analytics.LocalDataStore.updateAppSettingString(language)
                      curLocale = language
                    }
                  }
                }
                // The flag is true only when a locale matched and the shop settings' language is
                // non-null and different. For example, matched "de" with shop "en" gives true, and
                // "en" with "en" gives false.
                analytics.LocalDataStore.updateAppSetting(
                    !TextUtils.isEmpty(curLocale) && analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).getLanguage() != null &&
                        analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).getLanguage() != curLocale
                )
              } else {
                analytics.LocalDataStore.updateAppSetting(false)
              }
              // This runs after both success and failure. The cast to a MenuItem list does not
              // check element types.
              startupManager.translateAndShowMenu(swagCurrencyList as List<model.MenuItem>, responseBody)
            }
        }
    }
}
