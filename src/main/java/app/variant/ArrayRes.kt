/*
 * Read the array through Resources.getStringArray; the int is only its id.
 */
package app.variant

/**
 * String arrays. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object ArrayRes {
    const val search_sort_list = com.belrito.R.array.search_sort_list
}
