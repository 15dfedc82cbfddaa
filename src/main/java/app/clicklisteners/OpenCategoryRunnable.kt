package app.clicklisteners

import android.app.AlertDialog
import android.content.Intent

import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.adapter.NotificationAdapter

import kotlin.jvm.internal.Ref

/**
 * Posted to the main thread once a category fetch finishes; on failure it opens nothing, and the
 * progress dialog is hidden either way.
 */
class OpenCategoryRunnable(
    private val success: Boolean,
    private val adapter: NotificationAdapter,
    private val categoryId: Ref.ObjectRef<String?>,
    private val progressDialog: AlertDialog,
) :
    Runnable {

    override fun run() {
        if (success) {
            adapter.context.startActivity(Intent(adapter.context, CommonCategoryActivity::class.java).putExtra("categoryId", categoryId.element))
        }
        progressDialog.hide()
    }
}
