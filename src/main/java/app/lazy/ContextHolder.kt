package app.lazy

import android.content.Context

/** The application context that SystemServiceHolder looks its services up in. */
class ContextHolder(@JvmField val context: Context)
