/*
 * String ids, read as text through Context.getString or Resources.getString, which return the text
 * for the current locale. As const vals, they are fixed at compile time and usable in when
 * branches and annotation arguments. The entries are in alphabetical order, which has no effect on
 * any value.
 */
package app.variant

/**
 * Strings. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object StringRes2 {
    /**
     * Only the id is kept here; if a string's text has format placeholders, read it with
     * getString(id, args), since String.format throws when an argument is missing.
     */
    const val account_deletion_alert_message_success = com.belrito.R.string.account_deletion_alert_message_success
    const val address_required_fields_text = com.belrito.R.string.address_required_fields_text
    /**
     * The four alert_title_ entries (info, logout, success, warning) are separate strings with
     * four separate ids.
     */
    const val alert_title_info = com.belrito.R.string.alert_title_info
    const val alert_title_logout = com.belrito.R.string.alert_title_logout
    const val alert_title_success = com.belrito.R.string.alert_title_success
    /**
     * This entry, ann_error_has_occured and button_title_ok read the same R fields as their
     * namesakes in StringRes, so either object gives the same int.
     */
    const val alert_title_warning = com.belrito.R.string.alert_title_warning
    const val ann_error_has_occured = com.belrito.R.string.ann_error_has_occured
    /**
     * The application_alert_ entries are grouped only by their names; nothing in code ties them
     * together, and each is read on its own.
     */
    const val application_alert_button_title_force_update = com.belrito.R.string.application_alert_button_title_force_update
    const val application_alert_button_title_try_again = com.belrito.R.string.application_alert_button_title_try_again
    const val application_alert_message_checkout_no_shipping = com.belrito.R.string.application_alert_message_checkout_no_shipping
    const val application_alert_message_current_version = com.belrito.R.string.application_alert_message_current_version
    const val application_alert_message_disable = com.belrito.R.string.application_alert_message_disable
    const val application_alert_message_exit = com.belrito.R.string.application_alert_message_exit
    const val application_alert_message_gift_card_empty = com.belrito.R.string.application_alert_message_gift_card_empty
    const val application_alert_message_invalid_email = com.belrito.R.string.application_alert_message_invalid_email
    const val application_alert_message_no_internet_content = com.belrito.R.string.application_alert_message_no_internet_content
    const val application_alert_message_please_fill = com.belrito.R.string.application_alert_message_please_fill
    const val application_alert_message_shopify_disable = com.belrito.R.string.application_alert_message_shopify_disable
    const val application_alert_message_thank_you = com.belrito.R.string.application_alert_message_thank_you
    const val application_alert_title_invalid_discount = com.belrito.R.string.application_alert_title_invalid_discount
    const val basket_enter_quantity = com.belrito.R.string.basket_enter_quantity
    /**
     * basket_out_of_stock_button, _content and _title are three separate strings; an alert that
     * shows all three reads each id.
     */
    const val basket_out_of_stock_button = com.belrito.R.string.basket_out_of_stock_button
    const val basket_out_of_stock_content = com.belrito.R.string.basket_out_of_stock_content
    const val basket_out_of_stock_title = com.belrito.R.string.basket_out_of_stock_title
    const val basket_quantity_update = com.belrito.R.string.basket_quantity_update
    const val button_title_apply = com.belrito.R.string.button_title_apply
    const val button_title_cancel = com.belrito.R.string.button_title_cancel
    const val button_title_ok = com.belrito.R.string.button_title_ok
    const val cart_button_title_go_shopping = com.belrito.R.string.cart_button_title_go_shopping
    const val cart_protection_no_coverage = com.belrito.R.string.cart_protection_no_coverage
    /**
     * The account-deletion warning title and message are two ids, and
     * account_deletion_alert_message_success and the message_account_delete_ pair are further
     * strings of their own.
     */
    const val chat_alert_message_warning_account_deletion = com.belrito.R.string.chat_alert_message_warning_account_deletion
    const val chat_alert_title_warning_account_deletion = com.belrito.R.string.chat_alert_title_warning_account_deletion
    const val chat_application_alert_message_discount = com.belrito.R.string.chat_application_alert_message_discount
    const val chat_application_alert_title_discount = com.belrito.R.string.chat_application_alert_title_discount
    const val checkout_alert_message_address_delete = com.belrito.R.string.checkout_alert_message_address_delete
    const val checkout_alert_message_order_succes = com.belrito.R.string.checkout_alert_message_order_succes
    const val checkout_alert_title_address_delete = com.belrito.R.string.checkout_alert_title_address_delete
    const val checkout_header_title_address_billing_info = com.belrito.R.string.checkout_header_title_address_billing_info
    const val checkout_header_title_address_shipping_info = com.belrito.R.string.checkout_header_title_address_shipping_info
    const val checkout_title_billing = com.belrito.R.string.checkout_title_billing
    const val connection_error = com.belrito.R.string.connection_error
    const val empty_page_message_cart = com.belrito.R.string.empty_page_message_cart
    const val empty_page_message_cart_widget = com.belrito.R.string.empty_page_message_cart_widget
    const val empty_page_title_cart = com.belrito.R.string.empty_page_title_cart
    /**
     * These two login_alert_message_ entries and StringRes.login_alert_message_error are three
     * distinct strings.
     */
    const val login_alert_message_email_cannot_empty = com.belrito.R.string.login_alert_message_email_cannot_empty
    const val login_alert_message_password_cannot_empty = com.belrito.R.string.login_alert_message_password_cannot_empty
    const val logout_alert_message = com.belrito.R.string.logout_alert_message
    const val message_account_delete_body = com.belrito.R.string.message_account_delete_body
    const val message_account_delete_subject = com.belrito.R.string.message_account_delete_subject
    const val my_profile_action_button_title_address_book = com.belrito.R.string.my_profile_action_button_title_address_book
    const val my_profile_action_button_title_my_favorites = com.belrito.R.string.my_profile_action_button_title_my_favorites
    const val my_profile_action_button_title_recently_viewed = com.belrito.R.string.my_profile_action_button_title_recently_viewed
    const val no_connection_500_pop_up = com.belrito.R.string.no_connection_500_pop_up
    const val no_connection_shop_web = com.belrito.R.string.no_connection_shop_web
    const val preview_button_title_tap_to_share = com.belrito.R.string.preview_button_title_tap_to_share
    /**
     * The inform-me message sorts before its title only by the alphabetical order; the two are
     * separate ids.
     */
    const val product_detail_alert_message_inform_me = com.belrito.R.string.product_detail_alert_message_inform_me
    const val product_detail_alert_title_inform_me_notification_request = com.belrito.R.string.product_detail_alert_title_inform_me_notification_request
    const val product_detail_tab_description = com.belrito.R.string.product_detail_tab_description
    const val product_list_text_sold_out = com.belrito.R.string.product_list_text_sold_out
    const val reset_password_alert_message_success = com.belrito.R.string.reset_password_alert_message_success
    const val search_filter_text_items = com.belrito.R.string.search_filter_text_items
    const val trial_ended_upgrade = com.belrito.R.string.trial_ended_upgrade
    /**
     * The write_review_ success message and title are separate ids, so showing both needs two
     * lookups.
     */
    const val write_review_alert_message_success = com.belrito.R.string.write_review_alert_message_success
    const val write_review_alert_title_success = com.belrito.R.string.write_review_alert_title_success
}
