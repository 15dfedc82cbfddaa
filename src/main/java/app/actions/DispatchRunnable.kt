/*
 * Runs one of four steps chosen by type, with arg1 and arg2 cast to that step's inputs. The steps
 * are logging an analytics event, settling a TaskCompletionSource from a ResultLoader, showing an
 * address error alert, and turning a collection's product edges into products for a
 * FeaturedProductUpdater. Callers must pair type with matching argument types, or run fails with
 * ClassCastException. Type 1 bridges a blocking load into a Task: either the loaded value or the
 * caught Exception settles the source.
 */
package app.actions

import android.os.Bundle
import android.view.View
import com.google.android.gms.tasks.TaskCompletionSource
import com.belrito.base.activity.CommonChooseAdressActivity
import analytics.DialogHelper
import analytics.ProductMapper
import analytics.ProductUtils
import app.clicklisteners.FeaturedProductUpdater
import app.dispatch.AppEnvironment
import app.shopify.ShowcaseItemsCallback
import app.startup.EventSender
import app.variant.StringRes2
import async.ResultLoader
import instrument.CrashGuard as ErrorLogger
import storefront.ShopifyModels
import io.realm.RealmList
import io.realm.Realm
import model.Product
import java.util.Locale

class DispatchRunnable(
    private val arg1: Any?,
    private val arg2: Any?,
    private val type: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            0 -> {
                val eventName = arg1 as String
                val params = arg2 as Bundle?
                if (!ErrorLogger.isDisabled(EventSender::class.java)) {
                    // Skipped while EventSender is marked as crashing. Failures are reported
                    // against EventSender instead of being thrown.
                    try {
                        EventSender(
                            AppEnvironment.context(), null, null
                        ).logEvent(eventName, params)
                    } catch (th: Throwable) {
                        ErrorLogger.handleThrowable(th, EventSender::class.java)
                    }
                }
            }
            1 -> {
                val task = arg1 as ResultLoader
                val taskCompletionSource = arg2 as TaskCompletionSource<Any>
                try {
                    // An Exception from load becomes the task's failure. Other Throwables are not
                    // caught here and propagate out of run.
                    taskCompletionSource.setResult(task.load())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            2 -> {
                val activity = arg1 as CommonChooseAdressActivity
                val adresses = arg2 as Array<Any?>?
                activity.submitButton!!.isEnabled = true
                activity.loadingView!!.setVisibility(View.GONE)
                // The first array element is shown when present, otherwise the generic error
                // string. For example, null, an empty array, or [null] all show
                // ann_error_has_occured, while ["Invalid zip"] shows "Invalid zip". The button
                // label is uppercased in the default locale.
                DialogHelper(activity).showWarningAlert(
                    if (adresses == null || adresses.size <= 0 || adresses[0] == null
                    ) activity.getString(StringRes2.ann_error_has_occured)
                    else adresses[0] as String,
                    activity.getString(StringRes2.button_title_ok).uppercase(Locale.getDefault()),
                    null,
                    false
                )
            }
            else -> {
                val model = arg1 as ShopifyModels.CollectionData
                val callback = arg2 as FeaturedProductUpdater
                val arrayList = RealmList<Product>()
                // With no edges, the updater receives (null, null) at once. Otherwise the mapped
                // products go to fetchRelatedItemsAsync, and the still-empty arrayList is handed
                // to ShowcaseItemsCallback along with the model and the updater.
                if (model.getProducts().getEdges().size > 0) {
                    val products = ProductMapper.toProducts(model.getProducts().getEdges())
                    val realm = Realm.getDefaultInstance()
                    try {
                        analytics.LocalDataStore.fetchRelatedItemsAsync(
                            products,
                            ShowcaseItemsCallback(model, arrayList, callback)
                        )
                    } finally {
                        realm.close()
                    }
                } else {
                    callback.updateFeaturedProduct(null, null)
                }
            }
        }
    }
}
