/*
 * Builds the product detail tabs once a boolean result arrives, and adds one inflated row per tab
 * to the collection view. On false it only shows the plain description. On true it collects tabs
 * in order from the shop's detail-tab configuration: an optional description tab, then one tab per
 * configured entry, then page tabs named by product tags, which can replace tabs at given
 * positions. Each tab with both a title and content then becomes a clickable row; under theme4 the
 * description tab gets its own layout with an inline web view. Shop info is read again from the
 * default Realm instance at each step.
 */
package app.callbacks2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import analytics.BooleanResultListener
import analytics.ProductUtils
import analytics.ShopUtils
import app.variant.IdRes
import app.variant.LayoutRes
import app.variant.StringRes2
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.view.BelritoTextView
import model.FontSize
import model.Product
import model.ProductTab
import io.realm.Realm
import java.util.ArrayList

class ProductTabsBuilder(
    val activity: BaseProductDetailActivity,
    val mProduct: Product,
    val webView: WebView,
    val collection: ViewGroup,
) : BooleanResultListener {
    override fun onResult2(success: Boolean) {
        if (!success) {
            activity.showDescription(mProduct, webView, collection)
            return
        }
        // Tabs are collected in display order; the tag step further down can overwrite an entry by
        // index.
        val tabs = ArrayList<ProductTab>()
        run {
            val config = analytics.LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance())
            val pager = config.detailTabConfig
            if (pager != null) {
                val theme = pager.settings!!
                // The description becomes a tab only when it is not configured as separate and the
                // product has HTML. When it is separate, showDescription shows it on its own. When
                // it is not separate and the HTML is empty, no description is shown at all.
                if (!theme.isDescriptionSeparate) {
                    if (!TextUtils.isEmpty(mProduct.htmlDescription)) {
                        val tab = ProductTab()
                        val title = if (pager.settings != null) {
                            val t = pager.settings!!
                            // With isTitleUppercase the localised title is upper-cased; otherwise
                            // ShopUtils.capitalize is applied to it.
                            val uppercase = (if (t.isTitleUppercase) activity.getString(StringRes2.product_detail_tab_description).uppercase() else ShopUtils.capitalize(activity.getString(StringRes2.product_detail_tab_description)))!!
                            uppercase
                        } else ShopUtils.capitalize(activity.getString(StringRes2.product_detail_tab_description))
                        tab.title = title
                        val html = mProduct.htmlDescription
                        tab.content = html
                        tabs.add(tab)
                    }
                } else {
                    activity.showDescription(mProduct, webView, collection)
                }
            } else {
                // With no tab configuration, the description is shown directly and tabs stays
                // empty, so the loop at the end adds no rows.
                activity.showDescription(mProduct, webView, collection)
            }
            if (pager != null) {
                val promos = pager.tabs!!
                // Each configured entry becomes a tab. Its content is the resolved link, typed
                // "url"; when there is no link, the resolved description is used with an empty
                // type.
                for (fo in promos) {
                    var body = ""
                    val tab = ProductTab()
                    fo!!
                    tab.title = activity.resolveTabValue(mProduct, fo, "title")
                    tab.content = activity.resolveTabValue(mProduct, fo, "link")
                    tab.contentType = "url"
                    if (TextUtils.isEmpty(tab.content)) {
                        tab.content = activity.resolveTabValue(mProduct, fo, "description")
                        tab.contentType = ""
                    }
                    // For METAFIELD entries, body takes the value of the first product metafield
                    // whose namespace and key match exactly and case-sensitively. body stays empty
                    // when nothing matches or when the namespace or key is empty, and it then
                    // replaces contentType.
                    if ("METAFIELD" == fo.type) {
                        val section = fo.metafield!!
                        val ns = section.namespace
                        val key = fo.metafield!!.key
                        if (!TextUtils.isEmpty(ns) && !TextUtils.isEmpty(key)) {
                            for (metafield in mProduct.metafields) {
                                if (ns.equals(metafield.namespace, ignoreCase = false) && key.equals(metafield.key, ignoreCase = false) && metafield.value != null) {
                                    body = metafield.value.toString()
                                    break
                                }
                            }
                        }
                        tab.contentType = body
                    }
                    tabs.add(tab)
                }
                val theme = pager.settings!!
                if (theme.isTagTabsEnabled) {
                    // Tags of the form "__tab<position>:<page handle>" insert a page as a tab
                    for (handle2 in mProduct.tags) {
                        handle2!!
                        if (handle2.contains("__tab") && handle2.contains(":")) {
                            val pageHandle = handle2.split(":")[1]
                            // Example: the tag "__tab2:size-guide" gives index 2 and page handle
                            // "size-guide". A tag whose position is not a number is skipped.
                            val position = handle2.split(":")[0].replace("__tab", "").toIntOrNull() ?: continue
                            var index: Number = position
                            val theme2 = pager.settings!!
                            // When there is no description tab at the front (it is separate, or
                            // the HTML is empty), positions above 0 drop by one. Example:
                            // "__tab2:x" with a separate description gives index 1, and "__tab0:x"
                            // stays at 0.
                            if (theme2.isDescriptionSeparate || TextUtils.isEmpty(mProduct.htmlDescription)) {
                                if (index.toInt() > 0) {
                                    index = index.toInt() - 1
                                }
                            }
                            // A tag whose page is not found in the local store adds nothing.
                            val page = analytics.LocalDataStore.findPageByHandle(pageHandle)
                            val tab = ProductTab()
                            if (page != null) {
                                tab.title = page.title
                                tab.content = page.bodyHtml
                                // A page with no body HTML falls back to its link, typed "url".
                                if (TextUtils.isEmpty(tab.content)) {
                                    tab.content = page.link
                                    tab.contentType = "url"
                                }
                                // An index inside the list replaces the tab there; any index at or
                                // past the end appends. Example: with 3 tabs, index 5 adds the
                                // page as the fourth tab.
                                if (tabs.size > index.toInt()) {
                                    tabs.set(index.toInt(), tab)
                                } else {
                                    tabs.add(tab)
                                }
                            }
                        }
                    }
                }
            }
        }
        for (tab in tabs) {
            // Only tabs with both a title and content produce a row; all others are dropped, and
            // this is why title!! below holds.
            if (!TextUtils.isEmpty(tab.title) && !TextUtils.isEmpty(tab.content)) {
                // Under theme4, a tab whose trimmed title equals the localised description title,
                // ignoring case, gets the inline description layout instead of a plain row. This
                // applies only when the description is not configured as separate.
                if ("theme4".equals(analytics.LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).themeName, ignoreCase = false) && tab.title.trim().equals(activity.getString(StringRes2.product_detail_tab_description), ignoreCase = true)) {
                    val config = analytics.LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).detailTabConfig
                    val theme = config?.settings!!
                    if (!theme.isDescriptionSeparate) {
                        run {
                            val title = tab.title
                            val htmlDescription = tab.content
                            val contentType = tab.contentType
                            val layout = LayoutInflater.from(activity).inflate(LayoutRes.item_detail_tab_description_present_product_desc_theme4, collection, false) as LinearLayout
                            val bodyLayout = layout.findViewById<View>(IdRes.product_description_ly) as LinearLayout
                            val headerTv = layout.findViewById<View>(IdRes.tabTitleTv) as BelritoTextView
                            val expandTv = layout.findViewById<View>(IdRes.view_more_tv) as BelritoTextView
                            val bodyWebView = layout.findViewById<View>(IdRes.desc_webview) as WebView
                            val fontType = FontSize.DEFAULT
                            expandTv.applyFont(activity, ShopUtils.getFontResId(activity, fontType.toString()))
                            headerTv.applyFont(activity, ShopUtils.getFontResId(activity, fontType.toString()))
                            if (!TextUtils.isEmpty(title)) {
                                headerTv.setText(title)
                            }
                            if (!TextUtils.isEmpty(htmlDescription)) {
                                bodyLayout.setOnClickListener(DetailTabClickListener(activity, title!!, htmlDescription!!, contentType))
                            }
                            // The inline web view shows the product's own description through
                            // showDescription. The tab's content goes only to the click listener.
                            activity.showDescription(mProduct, bodyWebView, null)
                            collection.addView(layout)
                        }
                        // Skips the plain row below, so this tab is added only once.
                        continue
                    }
                }
                run {
                    val title = tab.title
                    val htmlDescription = tab.content
                    val contentType = tab.contentType
                    val layout: LinearLayout
                    // The row layout depends on whether the theme is theme4; both font branches
                    // apply the same default font.
                    if ("theme4".equals(analytics.LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).themeName, ignoreCase = false)) {
                        val view = LayoutInflater.from(activity).inflate(LayoutRes.item_detail_tab_description_present_theme4, collection, false)
                        layout = view as LinearLayout
                    } else {
                        val view = LayoutInflater.from(activity).inflate(LayoutRes.item_detail_tab_description_present, collection, false)
                        layout = view as LinearLayout
                    }
                    val titleTv = layout.findViewById<View>(IdRes.tabTitleTv) as BelritoTextView
                    // Titles are kept to one line and cut off at the end with an ellipsis.
                    titleTv.setSingleLine(true)
                    titleTv.setEllipsize(TextUtils.TruncateAt.END)
                    if ("theme4".equals(analytics.LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).themeName, ignoreCase = false)) {
                        titleTv.applyFont(activity, ShopUtils.getFontResId(activity, FontSize.DEFAULT.toString()))
                    } else {
                        titleTv.applyFont(activity, ShopUtils.getFontResId(activity, FontSize.DEFAULT.toString()))
                    }
                    if (!TextUtils.isEmpty(title)) {
                        titleTv.setText(title)
                    }
                    if (!TextUtils.isEmpty(htmlDescription)) {
                        // The click listener gets the tab's title, content and contentType; a row
                        // whose content is empty would get no listener.
                        layout.setOnClickListener(ProductTabClickListener(activity, title!!, htmlDescription, contentType))
                    }
                    collection.addView(layout)
                }
            }
        }
    }
}
