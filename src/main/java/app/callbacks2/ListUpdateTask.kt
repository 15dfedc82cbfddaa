/*
 * On run(), puts loaded data into one of two screens, and which constructor was used picks the
 * branch. For the address chooser, data[0] is the list of pick-up locations: the saved pick-up
 * selection is kept if it is still in that list, otherwise the first location is saved, and then
 * the list goes to the recycler's adapter. For the notification fragment, data holds the page
 * number at 0, the new notifications at 1 and the has-next-page flag at 2. The first successful
 * load creates the adapter, and each later load appends to it.
 */
package app.callbacks2

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.adapter.LocalPickUpAdapter
import com.belrito.base.adapter.NotificationAdapter
import com.belrito.base.fragment.CommonNotificationFragment
import analytics.ShopUtils
import model.Notification2
import model.PickUpLocation
import io.realm.RealmList

class ListUpdateTask : Runnable {
    /**
     * Set only by the constructors: 0 runs the address-chooser branch, and any other value runs
     * the notification branch.
     */
    val mode: Int
    val target: Any
    val flag: Boolean
    val args: Array<Any?>?

    constructor(activity: CommonChooseAdressActivity, success: Boolean, data: Array<Any?>?) {
        this.mode = 0
        this.target = activity
        this.flag = success
        this.args = data
    }

    /**
     * For the notification fragment. When success is true, data must hold an Int at 0, a
     * RealmList<Notification2> or null at 1, and a Boolean at 2.
     */
    constructor(success: Boolean, fragment: CommonNotificationFragment, data: Array<Any?>?) {
        this.mode = 1
        this.flag = success
        this.target = fragment
        this.args = data
    }

    override fun run() {
        when (mode) {
            0 -> {
                val activity = target as CommonChooseAdressActivity
                val success = flag
                val data = args
                // A failed or empty result leaves the chooser as it was.
                if (success && data != null && data.size > 0) {
                    if (!TextUtils.isEmpty(ShopUtils.getSelectedPickUpHandle())) {
                        var isExist = false
                        // Linear scan comparing each location's handle with the saved handle; it
                        // stops at the first match.
                        for (location in data[0] as List<PickUpLocation>) {
                            if (location.handle.equals(ShopUtils.getSelectedPickUpHandle())) {
                                isExist = true
                                break
                            }
                        }
                        // The saved pick-up location is no longer offered: fall back to the first one
                        if (!isExist) {
                            ShopUtils.clearPickUpPrefs()
                            ShopUtils.savePickUpLocation((data[0] as List<PickUpLocation>)[0])
                            activity.locationRecycler?.let {
                                if (it.adapter != null) {
                                    it.adapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                    } else {
                        // No handle has been saved yet, so the first location becomes the
                        // selection.
                        ShopUtils.savePickUpLocation((data[0] as List<PickUpLocation>)[0])
                        activity.locationRecycler?.let {
                            if (it.adapter != null) {
                                it.adapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                    // This runs on every successful result, so the adapter gets the new list even
                    // when the saved handle was kept. The notify calls above redraw with the old
                    // list before this one redraws with the new list.
                    activity.locationRecycler?.let {
                        if (it.adapter != null) {
                            val adapter: LocalPickUpAdapter = it.adapter as LocalPickUpAdapter
                            adapter.locationsList = data[0] as List<PickUpLocation>
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            else -> {
                val success = flag
                val fragment = target as CommonNotificationFragment
                val data = args
                if (success) {
                    // First successful load: builds the adapter and attaches it with a linear
                    // layout manager. If the fragment has no activity, isFirstLoad stays true, so
                    // a later load tries again.
                    if (fragment.isFirstLoad) {
                        val activity = fragment.activity
                        fragment.notificationAdapter = if (activity != null) NotificationAdapter(activity, data!![1] as RealmList<Notification2>?, false) else null
                        fragment.activity?.let {
                            fragment.notificationRecycler.layoutManager = LinearLayoutManager(it)
                            fragment.notificationRecycler.adapter = fragment.notificationAdapter
                            fragment.isFirstLoad = false
                        }
                    } else {
                        // Later loads add the new items to the adapter's own list, so items build
                        // up page by page.
                        fragment.notificationAdapter?.let {
                            val countNotificationList: RealmList<Notification2>? = data!![1] as RealmList<Notification2>?
                            if (countNotificationList != null) {
                                val list: MutableList<Notification2>? = it.notificationList
                                list?.addAll(countNotificationList)
                            }
                            // Example: with 20 items shown and 10 new ones, list2.size is 30 after
                            // addAll, so the insert is reported as start 20 and count 10.
                            if (it.fullRefresh) {
                                it.notifyDataSetChanged()
                            } else if (countNotificationList != null) {
                                val list2: MutableList<Notification2>? = it.notificationList
                                if (list2 != null) {
                                    it.notifyItemRangeInserted(
                                        (list2.size - countNotificationList.size), countNotificationList.size)
                                }
                            }
                        }
                    }
                    // These fields are written after the list update. Clearing isLoading ends the
                    // current request in both the success branch and the failure branch.
                    fragment.currentPage = data!![0] as Int
                    fragment.isLoading = false
                    fragment.hasNextPage = data[2] as Boolean
                } else {
                    // A failed page may be asked for again.
                    fragment.isLoading = false
                }
            }
        }
    }
}
