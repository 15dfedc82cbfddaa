/*
 * One layout id, to pass to LayoutInflater.inflate when building that view.
 */
package app.variant

/**
 * Layouts of the base views. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object BaseLayouts {
    const val countdown_category_layout = com.belrito.R.layout.countdown_category_layout
}
