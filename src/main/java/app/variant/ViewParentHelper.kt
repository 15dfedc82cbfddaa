/*
 * Returns a view's parent, throwing NullPointerException with the caller's message when absent.
 */
package app.variant

import android.view.View
import android.view.ViewParent

object ViewParentHelper {
    @JvmStatic
    fun requireParent(v: View, message: String): ViewParent =
        v.parent ?: throw NullPointerException(message)
}
