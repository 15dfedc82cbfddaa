/*
 * Holds app-wide constants: the splash file directory, and enums whose toString returns a fixed
 * string for card types, template placeholders and deep-link screens.
 */
package analytics

import com.belrito.BelritoApplication

object AppConstants {
    /**
     * Computed once when AppConstants is first accessed, so BelritoApplication.instance must
     * already be set; the result is the app's internal files directory plus "/splash".
     */
    @JvmField
    val splashDirectory: String = BelritoApplication.instance.filesDir.toString() + "/splash"

    enum class CardType(private val value: String) {
        VISA("visa"),
        MASTERCARD("mastercard"),
        AMEX("amex"),
        MAESTRO("maestro"),
        UNKNOWN("unknown");

        override fun toString(): String {
            return value
        }
    }

    enum class TemplateTag(private val value: String) {
        INSTALMENT("{{instalment}}"),
        AMOUNT("{{amount}}"),
        MIN_ORDER("{{min_order}}");

        override fun toString(): String {
            return value
        }
    }

    /**
     * Several constants share the string "category", so toString does not identify a single
     * constant and a string cannot be mapped back to one uniquely.
     */
    enum class DeepLinkType(private val value: String) {
        ALL_COLLECTION("allCollection"),
        PRODUCT("category"),
        ALL_PRODUCT("category"),
        CATEGORY("category"),
        CONTACT("contact"),
        FAVORITES("category"),
        RECENTLY_VIEWED("category"),
        BASKET("basket"),
        NOTIFICATION("notification"),
        MY_ORDER("order"),
        PAGE("page"),
        BLOG("blog"),
        SHOWCASE("showcase"),
        SHARE("share"),
        URL("url"),
        MY_ACCOUNT("profile");

        override fun toString(): String {
            return value
        }
    }
}
