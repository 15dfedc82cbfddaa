/*
 * View ids for findViewById, which returns null if the inflated layout lacks them.
 */
package app.variant

/**
 * View ids of the base layouts. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object BaseIds {
    const val countdownTimer = com.belrito.R.id.countdownTimer
    const val countdownTimer_divider = com.belrito.R.id.countdownTimer_divider
}
