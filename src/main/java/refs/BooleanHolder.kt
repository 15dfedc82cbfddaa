/*
 * Starts false. JvmField exposes value as a plain field to Java callers.
 */
package refs

/**
 * A flag shared by callbacks that finish at different times, such as the two halves of the
 * product page's tab lookups.
 */
class BooleanHolder {
    @JvmField
    var value: Boolean = false
}
