/*
 * On click, sets the holder's menu entry to a login action and opens it via the activity.
 */
package app.clicklisteners

import android.view.View

import com.belrito.base.adapter.CommonGroupMenuAdapter

import model.SpecialMenuItem

class LoginMenuClickListener(private val adapter: CommonGroupMenuAdapter, private val holder: CommonGroupMenuAdapter.LoginHolder) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The action is set on the stored entry itself, so it stays in adapter.menus after the
        // click.
        adapter.activity.openMenu(
            (adapter.menus[holder.position] as SpecialMenuItem).apply { action = "login" },
            null,
            true,
            0
        )
    }
}
