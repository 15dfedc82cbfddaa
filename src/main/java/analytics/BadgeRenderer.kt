/*
 * Shows, styles or hides product badges in six fixed slots (top or bottom, each with left, right
 * and inline), and each slot has a text view and an image view found by id under the given root.
 * renderAllBadges asks FeatureFlags for the badge of each slot and passes it to renderBadge, or
 * hides the slot when none comes back. renderBadge picks the text or the image view by the badge's
 * display type and fills it, then hides the other view of the same slot, so at most one of the two
 * stays visible. In the grid, a visible top-left or top-inline badge also hides a nearby stock
 * label. applyBadgeWidth stands apart and only sets size limits on the slot views.
 */
package analytics

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import badges.Badge
import com.google.gson.internal.LinkedTreeMap
import com.belrito.base.view.BelritoTextView
import imaging.ImageLoader
import model.FeatureFlags
import model.FontSize
import model.Product
import app.variant.DrawableRes
import app.variant.IdRes
import styling.BadgeFlags
import java.util.LinkedHashMap

/**
 * Renders product badges directly into a parent ViewGroup.
 */
object BadgeRenderer {

    /**
     * Sets a width on the two inline text views through their layout params, and a maximum width
     * on all six image views; the other four text views are left as they are. Every one of these
     * ids must exist under imageRootLy. The layout params are changed in place rather than
     * reassigned, so the new width shows once the views are next laid out.
     */
    @JvmStatic
    fun applyBadgeWidth(imageRootLy: ViewGroup, width: Int) {
        imageRootLy.findViewById<View>(IdRes.top_inline_badgeTv).layoutParams.width = width
        imageRootLy.findViewById<View>(IdRes.bottom_inline_badgeTv).layoutParams.width = width
        imageRootLy.findViewById<ImageView>(IdRes.top_left_badgeIv).maxWidth = width
        imageRootLy.findViewById<ImageView>(IdRes.top_inline_badgeIv).maxWidth = width
        imageRootLy.findViewById<ImageView>(IdRes.top_right_badgeIv).maxWidth = width
        imageRootLy.findViewById<ImageView>(IdRes.bottom_right_badgeIv).maxWidth = width
        imageRootLy.findViewById<ImageView>(IdRes.bottom_inline_badgeIv).maxWidth = width
        imageRootLy.findViewById<ImageView>(IdRes.bottom_left_badgeIv).maxWidth = width
    }

    /**
     * Shows or hides the text and image badges of a product at each position of the rootLy.
     */
    object BadgeUpdater {

        /**
         * Each of the six slots is handled on its own, in a fixed order. A null badge hides both
         * views of its slot, so calling this again on a reused view clears badges left over from a
         * previous product. gridPosition goes both to the badge lookup and to renderBadge's
         * visibility rules, while widthScale only affects the height of image badges.
         */
        @JvmStatic
        fun renderAllBadges(mProduct: Product, rootLy: ViewGroup, gridPosition: Boolean, widthScale: Float) {
            val topLeftBadge = FeatureFlags.badgeFor("TOP_LEFT", gridPosition, mProduct)
            if (topLeftBadge != null) {
                renderBadge(topLeftBadge, mProduct, rootLy, "TOP_LEFT", gridPosition, widthScale)
            } else {
                hideBadge(rootLy, "TOP_LEFT")
            }

            val topRightBadge = FeatureFlags.badgeFor("TOP_RIGHT", gridPosition, mProduct)
            if (topRightBadge != null) {
                renderBadge(topRightBadge, mProduct, rootLy, "TOP_RIGHT", gridPosition, widthScale)
            } else {
                hideBadge(rootLy, "TOP_RIGHT")
            }

            val bottomLeftBadge = FeatureFlags.badgeFor("BOTTOM_LEFT", gridPosition, mProduct)
            if (bottomLeftBadge != null) {
                renderBadge(bottomLeftBadge, mProduct, rootLy, "BOTTOM_LEFT", gridPosition, widthScale)
            } else {
                hideBadge(rootLy, "BOTTOM_LEFT")
            }

            val bottomRightBadge = FeatureFlags.badgeFor("BOTTOM_RIGHT", gridPosition, mProduct)
            if (bottomRightBadge != null) {
                renderBadge(bottomRightBadge, mProduct, rootLy, "BOTTOM_RIGHT", gridPosition, widthScale)
            } else {
                hideBadge(rootLy, "BOTTOM_RIGHT")
            }

            val topInlineBadge = FeatureFlags.badgeFor("TOP_INLINE", gridPosition, mProduct)
            if (topInlineBadge != null) {
                renderBadge(topInlineBadge, mProduct, rootLy, "TOP_INLINE", gridPosition, widthScale)
            } else {
                hideBadge(rootLy, "TOP_INLINE")
            }

            val bottomInlineBadge = FeatureFlags.badgeFor("BOTTOM_INLINE", gridPosition, mProduct)
            if (bottomInlineBadge != null) {
                renderBadge(bottomInlineBadge, mProduct, rootLy, "BOTTOM_INLINE", gridPosition, widthScale)
            } else {
                hideBadge(rootLy, "BOTTOM_INLINE")
            }
        }

        /**
         * The checks run in this order: hidden outside the grid, hidden in the grid, then display
         * type "TXT" or "IMG". Any other display type leaves both views of the slot as they were.
         * badge.details() must be non-null, because the first check dereferences it. position must
         * be one of the six slot names, since an unknown name matches no view.
         */
        @JvmStatic
        fun renderBadge(badge: Badge, mProduct: Product, rootLy: ViewGroup, position: String, gridPosition: Boolean, widthScale: Float) {
            if (badge.details()!!.hiddenOutsideGrid() && !gridPosition) {
                hideBadge(rootLy, position)
            } else if (badge.details()!!.hiddenInGrid() && gridPosition) {
                hideBadge(rootLy, position)
            } else if (badge.details()!!.displayType() == "TXT") {
                // An unmatched position leaves this null, so the let block below is skipped.
                var badgeTv: BelritoTextView? = null
                when (position) {
                    "TOP_INLINE"    -> badgeTv = rootLy.findViewById(IdRes.top_inline_badgeTv)
                    "TOP_RIGHT"     -> badgeTv = rootLy.findViewById(IdRes.top_right_badgeTv)
                    "TOP_LEFT"      -> badgeTv = rootLy.findViewById(IdRes.top_left_badgeTv)
                    "BOTTOM_INLINE" -> badgeTv = rootLy.findViewById(IdRes.bottom_inline_badgeTv)
                    "BOTTOM_RIGHT"  -> badgeTv = rootLy.findViewById(IdRes.bottom_right_badgeTv)
                    "BOTTOM_LEFT"   -> badgeTv = rootLy.findViewById(IdRes.bottom_left_badgeTv)
                }
                badgeTv?.let {
                    it.visibility = View.VISIBLE
                    // Custom text wins when details have customText and textFor(mProduct) returns
                    // non-empty text. Otherwise the labels are used, and with neither the text
                    // view is hidden.
                    if (badge.details() != null && badge.details()!!.customText() != null && !TextUtils.isEmpty(badge.details()!!.textFor(mProduct))) {
                        it.visibility = View.VISIBLE
                        it.text = badge.details()!!.textFor(mProduct)
                    } else if (badge.details() != null && badge.details()!!.labels() != null) {
                        // Label is picked from the en-US entry, overridden by the device locale's entry if present
                        var labelText: String? = ""
                        val labels = badge.details()!!.labels()
                        // Only LinkedTreeMap and LinkedHashMap labels are read. Any other map type
                        // leaves labelText empty, which falls through to the plain-text branch and
                        // shows a visible badge with empty text.
                        if (labels is LinkedTreeMap<*, *>) {
                            val labels1 = labels as Map<String, Any>
                            if (labels1["en-US"] != null) {
                                labelText = labels1["en-US"] as String?
                            } else if (labels1["en-us"] != null) {
                                labelText = labels1["en-us"] as String?
                            }
                            // For a device locale of fr_FR, the key "fr-FR" is tried first and
                            // then "fr". If neither exists, the en-US value picked above stays.
                            // This override runs even when no en-US entry exists.
                            if (labels1[ShopUtils.getLocale().language + "-" + ShopUtils.getLocale().country] != null) {
                                labelText = labels1[ShopUtils.getLocale().language + "-" + ShopUtils.getLocale().country] as String?
                            } else if (labels1[ShopUtils.getLocale().language] != null) {
                                labelText = labels1[ShopUtils.getLocale().language] as String?
                            }
                        } else if (labels is LinkedHashMap<*, *>) {
                            val labels1 = labels as Map<String, Any>
                            if (labels1["en-US"] != null) {
                                labelText = labels1["en-US"] as String?
                            } else if (labels1["en-us"] != null) {
                                labelText = labels1["en-us"] as String?
                            }
                            if (labels1[ShopUtils.getLocale().language + "-" + ShopUtils.getLocale().country] != null) {
                                labelText = labels1[ShopUtils.getLocale().language + "-" + ShopUtils.getLocale().country] as String?
                            } else if (labels1[ShopUtils.getLocale().language] != null) {
                                labelText = labels1[ShopUtils.getLocale().language] as String?
                            }
                        }
                        // Sale placeholders are checked before the inventory one. A label holding
                        // both kinds therefore only gets sale values filled in, and
                        // "{{inventory}}" stays in the text as written.
                        if (labelText!!.contains("{{sale_amount}}") || labelText.contains("{{sale_percent}}")) {
                            if (TextUtils.isEmpty(mProduct.salePrice)) {
                                it.visibility = View.GONE
                            } else {
                                it.visibility = View.VISIBLE
                                // Worked example: with price 50.0 and sale price 40.0,
                                // "{{sale_amount}}" becomes formatMoney(10.0, currency) and
                                // "{{sale_percent}}" becomes "%20", because round(100 - 100*40/50)
                                // = 20. The percent sign goes before the number.
                                val displayText = labelText.replace("{{sale_amount}}", ShopUtils.formatMoney(mProduct.priceAsDouble.toDouble() - mProduct.salePriceAsDouble.toDouble(), mProduct.currency))
                                it.text = displayText.replace("{{sale_percent}}", "%" + Math.round(100 - 100 * mProduct.salePriceAsDouble.toDouble() / mProduct.priceAsDouble).toString())
                            }
                        } else if (labelText.contains("{{inventory}}")) {
                            // The inventory text shows only for a positive total; a null, zero or
                            // negative count hides the badge.
                            if (mProduct.totalInventory != null && mProduct.totalInventory!! > 0) {
                                it.visibility = View.VISIBLE
                                it.text = labelText.replace("{{inventory}}", mProduct.totalInventory.toString())
                            } else {
                                it.visibility = View.GONE
                            }
                        } else {
                            it.visibility = View.VISIBLE
                            it.text = labelText
                        }
                    } else {
                        it.visibility = View.GONE
                    }
                }
                // A visible top badge in the grid hides the stock label
                if (gridPosition && (position == "TOP_LEFT" || position == "TOP_INLINE") && badgeTv!!.visibility == View.VISIBLE) {
                    // The stock label is searched in a widening scope: the root, then its parent,
                    // then a related-products id under the root, then the grandparent. The first
                    // match is hidden, and if nothing is found nothing changes. These steps assume
                    // the parent and grandparent are ViewGroups.
                    var stockTv: TextView? = rootLy.findViewById<BelritoTextView>(IdRes.stockTv)
                    if (stockTv == null) { stockTv = (rootLy.parent as ViewGroup).findViewById<BelritoTextView>(IdRes.stockTv) }
                    if (stockTv == null) { stockTv = rootLy.findViewById<BelritoTextView>(IdRes.relatedProductsStockTv) }
                    if (stockTv == null) { stockTv = (rootLy.parent as ViewGroup).parent.let { (it as ViewGroup).findViewById<BelritoTextView>(IdRes.stockTv) } }
                    stockTv?.visibility = View.GONE
                }
                // The corner style picks a drawable for the slot's side. ROUNDED_CORNER is checked
                // before ELLIPSE_CORNER, and with neither style the current background is kept.
                when (position) {
                    "TOP_LEFT", "BOTTOM_LEFT" -> {
                        if (BadgeFlags.hasCornerStyle(badge, "ROUNDED_CORNER"))
                            badgeTv!!.background = badgeTv.resources.getDrawable(DrawableRes.badge_left_rounded, badgeTv.context.theme)
                        else if (BadgeFlags.hasCornerStyle(badge, "ELLIPSE_CORNER"))
                            badgeTv!!.background = badgeTv.resources.getDrawable(DrawableRes.badge_left_ellipse, badgeTv.context.theme)
                    }
                    "TOP_RIGHT", "BOTTOM_RIGHT" -> {
                        if (BadgeFlags.hasCornerStyle(badge, "ROUNDED_CORNER"))
                            badgeTv!!.background = badgeTv.resources.getDrawable(DrawableRes.badge_right_rounded, badgeTv.context.theme)
                        else if (BadgeFlags.hasCornerStyle(badge, "ELLIPSE_CORNER"))
                            badgeTv!!.background = badgeTv.resources.getDrawable(DrawableRes.badge_right_ellipse, badgeTv.context.theme)
                    }
                    "TOP_INLINE", "BOTTOM_INLINE" -> {
                        if (BadgeFlags.hasCornerStyle(badge, "ROUNDED_CORNER"))
                            badgeTv!!.background = badgeTv.resources.getDrawable(DrawableRes.badge_inline_rounded, badgeTv.context.theme)
                        else if (BadgeFlags.hasCornerStyle(badge, "ELLIPSE_CORNER"))
                            badgeTv!!.background = badgeTv.resources.getDrawable(DrawableRes.badge_inline_ellipse, badgeTv.context.theme)
                    }
                }
                // SQUARE_CORNER replaces the whole background with a flat color, which drops any
                // drawable set just above. Otherwise the color is passed to
                // ShopUtils.setBackgroundTint together with the background already chosen.
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                if (BadgeFlags.hasCornerStyle(badge, "SQUARE_CORNER"))
                    badgeTv!!.setBackgroundColor(Color.parseColor(badge.details()!!.backgroundColor()))
                else
                    ShopUtils.setBackgroundTint(badgeTv, Color.parseColor(badge.details()!!.backgroundColor()))
                badgeTv!!.setTextColor(Color.parseColor(badge.details()!!.textColor()))
                badgeTv.setFont(badgeTv.context, ShopUtils.getFontResId(badgeTv.context, FontSize.MEDIUM.toString()))
                // Hiding this slot's image view keeps an image badge left from an earlier render
                // from showing alongside the text badge.
                hideIconBadge(rootLy, position)
            } else if (badge.details()!!.displayType() == "IMG") {
                var badgeIv: ImageView? = null
                when (position) {
                    "TOP_INLINE"    -> badgeIv = rootLy.findViewById(IdRes.top_inline_badgeIv)
                    "TOP_RIGHT"     -> badgeIv = rootLy.findViewById(IdRes.top_right_badgeIv)
                    "TOP_LEFT"      -> badgeIv = rootLy.findViewById(IdRes.top_left_badgeIv)
                    "BOTTOM_INLINE" -> badgeIv = rootLy.findViewById(IdRes.bottom_inline_badgeIv)
                    "BOTTOM_RIGHT"  -> badgeIv = rootLy.findViewById(IdRes.bottom_right_badgeIv)
                    "BOTTOM_LEFT"   -> badgeIv = rootLy.findViewById(IdRes.bottom_left_badgeIv)
                }
                badgeIv?.let {
                    // The default is 30 dp, and a configured height is used only if it is
                    // positive; grid and non-grid heights are separate fields. Worked example:
                    // gridImageHeight 40 with widthScale 1.5 gives 60 dp, while the default 30
                    // with scale 0.75 gives 22.5, which is truncated to 22 before conversion to
                    // pixels.
                    var h = 30
                    if (gridPosition && badge.details()!!.gridImageHeight() > 0) h = badge.details()!!.gridImageHeight()
                    else if (!gridPosition && badge.details()!!.imageHeight() > 0) h = badge.details()!!.imageHeight()
                    it.layoutParams.height = ShopUtils.dpToPixels(it.context, (h * widthScale).toInt())
                    it.visibility = View.VISIBLE
                    // Without an image URL the view is hidden, even though its height was already
                    // set. With a URL, ImageLoader, bound to the root's context, loads the image
                    // into this view.
                    if (badge.details() != null && !TextUtils.isEmpty(badge.details()!!.imageUrl())) {
                        it.visibility = View.VISIBLE
                        ImageLoader.with(rootLy.context).load(badge.details()!!.imageUrl()).into(it)
                    } else {
                        it.visibility = View.GONE
                    }
                }
                // A visible top badge in the grid hides the stock label
                if (gridPosition && (position == "TOP_LEFT" || position == "TOP_INLINE") && badgeIv!!.visibility == View.VISIBLE) {
                    var stockTv: TextView? = rootLy.findViewById<BelritoTextView>(IdRes.stockTv)
                    if (stockTv == null) { stockTv = (rootLy.parent as ViewGroup).findViewById<BelritoTextView>(IdRes.stockTv) }
                    if (stockTv == null) { stockTv = rootLy.findViewById<BelritoTextView>(IdRes.relatedProductsStockTv) }
                    if (stockTv == null) { stockTv = (rootLy.parent as ViewGroup).parent.let { (it as ViewGroup).findViewById<BelritoTextView>(IdRes.stockTv) } }
                    stockTv?.visibility = View.GONE
                }
                // Mirrors the text branch, so only the image stays visible in this slot.
                hideTextBadge(rootLy, position)
            }
        }

        /**
         * Clears both views of a slot. It is used for null badges and for badges hidden by the
         * grid rules.
         */
        @JvmStatic
        fun hideBadge(rootLy: ViewGroup, position: String) {
            hideTextBadge(rootLy, position)
            hideIconBadge(rootLy, position)
        }

        /**
         * An unknown position name matches nothing and leaves the views unchanged. Each known
         * position expects its view id to exist under rootLy.
         */
        @JvmStatic
        fun hideTextBadge(rootLy: ViewGroup, position: String) {
            when (position) {
                "TOP_INLINE"    -> rootLy.findViewById<View>(IdRes.top_inline_badgeTv).visibility = View.GONE
                "TOP_RIGHT"     -> rootLy.findViewById<View>(IdRes.top_right_badgeTv).visibility = View.GONE
                "TOP_LEFT"      -> rootLy.findViewById<View>(IdRes.top_left_badgeTv).visibility = View.GONE
                "BOTTOM_INLINE" -> rootLy.findViewById<View>(IdRes.bottom_inline_badgeTv).visibility = View.GONE
                "BOTTOM_RIGHT"  -> rootLy.findViewById<View>(IdRes.bottom_right_badgeTv).visibility = View.GONE
                "BOTTOM_LEFT"   -> rootLy.findViewById<View>(IdRes.bottom_left_badgeTv).visibility = View.GONE
            }
        }

        /**
         * Same lookup and rules as hideTextBadge, applied to the image views.
         */
        @JvmStatic
        fun hideIconBadge(rootLy: ViewGroup, position: String) {
            when (position) {
                "TOP_INLINE"    -> rootLy.findViewById<View>(IdRes.top_inline_badgeIv).visibility = View.GONE
                "TOP_RIGHT"     -> rootLy.findViewById<View>(IdRes.top_right_badgeIv).visibility = View.GONE
                "TOP_LEFT"      -> rootLy.findViewById<View>(IdRes.top_left_badgeIv).visibility = View.GONE
                "BOTTOM_INLINE" -> rootLy.findViewById<View>(IdRes.bottom_inline_badgeIv).visibility = View.GONE
                "BOTTOM_RIGHT"  -> rootLy.findViewById<View>(IdRes.bottom_right_badgeIv).visibility = View.GONE
                "BOTTOM_LEFT"   -> rootLy.findViewById<View>(IdRes.bottom_left_badgeIv).visibility = View.GONE
            }
        }
    }
}
