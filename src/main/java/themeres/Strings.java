/*
 * Names the string resources of the theme 5 screens, each field taking its generated id once at
 * class load, in the same alphabetical order as Ids.
 */
package themeres;

/**
 * Strings of the theme 5 screens. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
public final class Strings {

    /**
     * Every value is a resource id, not text: it has to be looked up through Resources or a
     * Context, as OrderLines.setTextFromResource does, before it can be shown.
     */
    public static final int empty_page_buton_title_start_browsing = com.belrito.R.string.empty_page_buton_title_start_browsing;
    public static final int empty_page_message_favorites = com.belrito.R.string.empty_page_message_favorites;
    public static final int empty_page_message_filter = com.belrito.R.string.empty_page_message_filter;
    public static final int empty_page_message_no_items_in = com.belrito.R.string.empty_page_message_no_items_in;
    public static final int empty_page_message_recently_viewed = com.belrito.R.string.empty_page_message_recently_viewed;
    public static final int empty_page_message_search = com.belrito.R.string.empty_page_message_search;
    public static final int empty_page_title_favorites = com.belrito.R.string.empty_page_title_favorites;
    public static final int empty_page_title_recently_viewed = com.belrito.R.string.empty_page_title_recently_viewed;
    public static final int empty_page_title_search_no_result = com.belrito.R.string.empty_page_title_search_no_result;
    public static final int multi_currency_text_change = com.belrito.R.string.multi_currency_text_change;
    public static final int search_filter_search_button = com.belrito.R.string.search_filter_search_button;
    public static final int search_no_result_text_suggestion = com.belrito.R.string.search_no_result_text_suggestion;
}
