/*
 * Resolves the storage and activity managers once, when the holder is constructed from the
 * context. A RuntimeException from the storage lookup leaves storageManager null instead of
 * failing construction.
 */
package app.lazy

import android.app.ActivityManager
import android.os.storage.StorageManager
import core.ServiceUtils

class SystemServiceHolder(appContext: ContextHolder) : LazyValueRegistry() {

    val storageManager: StorageManager? =
        try {
            appContext.context.getSystemService("storage") as? StorageManager
        } catch (e: RuntimeException) {
            null
        }

    val activityManager: ActivityManager? =
        ServiceUtils.getActivityManager(appContext.context)
}
