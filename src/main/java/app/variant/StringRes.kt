/*
 * alert_title_warning, ann_error_has_occured and button_title_ok equal StringRes2's constants of
 * those names, since each reads the same R field.
 */
package app.variant

/**
 * Strings. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object StringRes {
    const val alert_title_warning = com.belrito.R.string.alert_title_warning
    const val ann_error_has_occured = com.belrito.R.string.ann_error_has_occured
    const val button_title_ok = com.belrito.R.string.button_title_ok
    const val login_alert_message_error = com.belrito.R.string.login_alert_message_error
}
