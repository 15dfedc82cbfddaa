/*
 * Aliases only; CallCounter is fixed to an AtomicInteger value here too.
 */
package state

import java.util.concurrent.atomic.AtomicInteger

// The shared flag and call counter of the product page services, in refs.

typealias BooleanHolder = refs.BooleanHolder
typealias CallCounter = refs.CallCounter<AtomicInteger>
