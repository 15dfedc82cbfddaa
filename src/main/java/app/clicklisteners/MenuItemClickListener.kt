/*
 * Opens the submenu at index under the menu entry at position. For a URL menu it then shows the
 * tab bar's back button and hides the search bar, and it finally puts the submenu's title into the
 * search bar.
 */
package app.clicklisteners

import android.view.View

import org.greenrobot.eventbus.EventBus

import com.belrito.BelritoApplication
import com.belrito.base.adapter.CommonGroupMenuAdapter

import events.SearchTextEvent

import model.MenuItem

/**
 * menu only selects the view changes; nothing checks it against the entry at position.
 */
class MenuItemClickListener(private val adapter: CommonGroupMenuAdapter, private val position: Int, private val index: Int, private val menu: MenuItem): View.OnClickListener {

    override fun onClick(v: View?) {
        // The current search text goes out as the title, with keepTitle off, before the menu
        // opens.
        EventBus.getDefault().post(SearchTextEvent(adapter.activity.searchBar.text.toString()).apply { keepTitle = false })
        // An index outside the submenu list throws IndexOutOfBoundsException before any view
        // change.
        adapter.activity.openMenu((adapter.menus[position] as MenuItem).getSubMenus()[index], null, true, 0)
        if (menu.getMenuType() == "URL") {
            adapter.tabbar?.getBackButton()?.visibility = View.VISIBLE
            adapter.activity.searchBar.visibility = View.GONE
        } else if (menu.getMenuType() == "BASKET" || menu.getMenuType() == "URL" || menu.getMenuType() == "SEARCH"
            || (menu.getMenuType() == "MY_ORDER" && BelritoApplication.instance.loggedIn)
            || (menu.getMenuType() == "MY_ACCOUNT" && BelritoApplication.instance.loggedIn)
            || menu.getMenuType() == "SHOPNEY_MESSAGE") {
            // these menu types need no view changes here
        }
        // Runs after openMenu; the !! throws NullPointerException if the submenu slot is null.
        adapter.activity.searchBar.text = (adapter.menus[position] as MenuItem).getSubMenus()[index]!!.getTitle()
    }
}
