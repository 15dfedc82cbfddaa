/*
 * Handles two clicks chosen by requestId. With 0, the two values are a menu adapter and a login
 * holder, and that row's entry opens as a signup action. Any other id reads them as a dialog
 * helper and an optional Runnable, dismisses the dialog, then schedules the Runnable.
 */
package app.clicklisteners

import android.app.Activity
import android.view.View

import analytics.DialogHelper

import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.CommonGroupMenuAdapter

import model.SpecialMenuItem

/**
 * Both values are untyped, so callers must match their types to requestId; a mismatch throws
 * ClassCastException from that branch's casts.
 */
class MenuDialogClickListener(private val value1: Any, private val value2: Any?, private val requestId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (requestId) {
            0 -> {
                val adapter = value1 as CommonGroupMenuAdapter
                val loginHolder = value2 as CommonGroupMenuAdapter.LoginHolder

                // LoginMenuClickListener tags this same entry as login, so action holds whichever
                // click set it last.
                adapter.activity.openMenu(
                    (adapter.menus[loginHolder.position] as SpecialMenuItem).apply { action = "signup" },
                    null,
                    true,
                    0
                )
            }
            else -> {
                val dialogHelper = value1 as DialogHelper
                val r = value2 as Runnable?
                dialogHelper.dialogBuilder.dialog.dismiss()
                // After dismissing, the runnable runs 500 ms later on the activity's handler; when
                // the context is not a BelritoBaseActivity, the cast throws and it runs on the UI
                // thread instead.
                r?.let {
                    try {
                        (dialogHelper.context as BelritoBaseActivity).getHandler().postDelayed({ it.run() }, 500)
                    } catch (ex: Exception) {
                        (dialogHelper.context as Activity).runOnUiThread(r)
                    }
                }
            }
        }

    }
}
