/*
 * Handles the end of one of two background operations, and the constructor used decides which. The
 * address-adapter constructor sets mode 0 and the store-list activity constructor sets mode 1.
 * run() casts target back to the type its constructor stored, so mode and target are always set
 * together. In mode 0, success logs an analytics event and reloads the addresses, while failure
 * re-enables the action button, hides the progress layout and shows a warning. In mode 1, success
 * with a non-empty data array replaces the adapter's store list, and failure changes nothing.
 */
package app.callbacks2

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonMultiStoreListActivity
import com.belrito.base.adapter.CommonMultiStoreListAdapter
import io.realm.Realm
import io.swagger.client.model.MultiStoreDto
import java.util.Locale
import model.AnalyticsEvent
import app.variant.StringRes2
import analytics.AnalyticsEvents
import analytics.AnalyticsManager
import analytics.DialogHelper
import analytics.ProductUtils

/** Mode 0 handles the result of deleting an address, mode 1 the loaded store list. */
class AddressStoreUpdateTask : Runnable {
    /**
     * Only 0 or 1, fixed by the constructor used. run() treats every non-zero value as the
     * store-list case.
     */
    val mode: Int
    val target: Any
    val successful: Boolean
    /**
     * Result payload. In mode 0 element 0 may carry an error message, and in mode 1 it holds the
     * store list.
     */
    val data: Array<Any?>?

    constructor(
        adapter: CommonChooseAdressActivity.AddressAdapter,
        successful: Boolean,
        data: Array<Any?>?
    ) {
        mode = 0
        target = adapter
        this.successful = successful
        this.data = data
    }

    constructor(
        successful: Boolean,
        data: Array<Any?>?,
        activity: CommonMultiStoreListActivity
    ) {
        mode = 1
        target = activity
        this.successful = successful
        this.data = data
    }

    override fun run() {
        when (mode) {
            0 -> {
                val adapter = target as CommonChooseAdressActivity.AddressAdapter
                val successful = successful
                val data = data
                if (successful && data != null) {
                    // The identifier comes from the first app-settings record. A missing record or
                    // an empty identifier gives an empty string, so the customer tracking call
                    // below is skipped.
                    val user = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance())
                    val identifier =
                        if (user != null && !TextUtils.isEmpty(user.getIdentifier())) {
                            user.getIdentifier()
                        } else {
                            ""
                        }
                    AnalyticsEvents.getInstance()
                    val analyticsManager = AnalyticsManager.getInstance()
                    // The manager's shared event object is filled in and dispatched. Its action is
                    // the ADDRESS_DELETED name, its category is CHECKOUT and its value is cleared.
                    val event = analyticsManager.event
                    val eventName = AnalyticsEvent.EventName.ADDRESS_DELETED
                    event.action = eventName.toString()
                    event.category = AnalyticsEvent.EventType.CHECKOUT.toString()
                    event.name = "ANDROID"
                    event.value = null
                    analyticsManager.dispatchEvent(event)
                    if (identifier != null && !TextUtils.isEmpty(identifier)) {
                        AnalyticsManager.getInstance().trackCustomerEntity(identifier, eventName.toString())
                    }
                    // On success the button and progress layout are not touched here, and
                    // reloading the list is left to the activity.
                    adapter.addressActivity.refreshAddresses()
                } else {
                    adapter.addressActivity.actionButton.isEnabled = true
                    adapter.addressActivity.progressLayout.visibility = View.GONE
                    val activity: Activity = adapter.addressActivity
                    // The message is data[0] when it is present and non-null, otherwise the
                    // generic error string. For example, a null array and {null} both show the
                    // generic text. The button label is the OK string upper-cased in the default
                    // locale.
                    DialogHelper(activity).showWarningAlert(
                        (if (data != null && data.isNotEmpty() && data[0] != null) data[0]
                        else activity.getString(StringRes2.ann_error_has_occured)).toString(),
                        adapter.addressActivity.getString(StringRes2.button_title_ok).uppercase(Locale.getDefault()),
                        null,
                        false
                    )
                }
            }
            else -> {
                val successful = successful
                val data = data
                val activity = target as CommonMultiStoreListActivity
                if (successful && data != null && data.isNotEmpty()) {
                    val adapter: CommonMultiStoreListAdapter = activity.adapter
                    // The cast checks only that element 0 is a List. Its element type is not
                    // checked, so callers must put MultiStoreDto items there.
                    val list = data[0] as List<MultiStoreDto>
                    adapter.storeList = list
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
