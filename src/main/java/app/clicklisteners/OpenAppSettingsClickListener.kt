/*
 * Sends the user to the system app-details settings page for this package, then dismisses the
 * dialog that offered it.
 */
package app.clicklisteners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

import com.belrito.base.adapter.ImageReviewCreateAdapter
import com.belrito.base.util.BelritoAlertDialogBuilder

class OpenAppSettingsClickListener(
    private val adapter: ImageReviewCreateAdapter,
    private val context: Context,
    private val alertDialogBuilder: BelritoAlertDialogBuilder
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.run {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package: URI naming this app picks its details page; the Activity cast for
            // startActivityForResult with code 101 throws if context is not an Activity.
            val uri: Uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            (context as Activity).startActivityForResult(intent, 101)
            alertDialogBuilder.dialog.dismiss()
        }
    }
}
