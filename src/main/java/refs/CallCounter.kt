/*
 * Generic mutable box that starts null. JvmField exposes it as a plain Java field.
 */
package refs

/**
 * A value shared by several callbacks, such as the number of lookups still running.
 */
class CallCounter<T> {
    @JvmField
    var value: T? = null
}
