/*
 * One object serves three roles, depending on which method is called: a result callback, a GraphQL
 * mutation writer for customerAddressCreate, and an app-indexing trigger. The fields owner and
 * value are cast differently in each role. Only the method that matches the arguments given at
 * construction may be called. The secondary constructor swaps its arguments so that owner holds
 * the AddressInput and value holds the access token, which is the layout buildMutation casts to.
 */
package app.actions

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import app.annotation.GraphQLWriter
import app.callbacks2.DialogDismissRunnable2
import app.dispatch.FeatureGate
import app.shopify.ResultCallback2
import com.belrito.base.activity.BelritoBaseActivity
import utility.AppSettings
import instrument.CrashGuard as ErrorLogger
import storefront.ShopifyModels

class AddressCallbackHandler(
    private val owner: Any?,
    private val value: Any?
) : EventTracker.Callback,
    ResultCallback2,
    ShopifyModels.Mutation {

    constructor(token: String, address: ShopifyModels.AddressInput) : this(address, token)

    /**
     * Posting to the main looper means DialogDismissRunnable2 runs on the UI thread, whichever
     * thread delivers the result. z and arrayList are forwarded unchanged.
     */
    override fun onResult(z: Boolean, arrayList: Array<Any?>?) {
        val activity = owner as BelritoBaseActivity
        val dialog = value as AlertDialog?
        Handler(Looper.getMainLooper()).post(DialogDismissRunnable2(activity, dialog, z, arrayList))
    }

    /**
     * Writes customerAddressCreate(customerAccessToken:"…",address:…){customerAddress{…},
     * customerUserErrors{code,field,message}} into the shared builder. All braces are appended by
     * hand, so each one opened here must be closed before returning, or later text in the builder
     * nests wrongly.
     */
    override fun buildMutation(mutation: ShopifyModels.CheckoutMutation) {
        val addressCreateInput = value as String
        val defaultAddress = owner as ShopifyModels.AddressInput
        mutation.startField("customerAddressCreate")
        val buildr = mutation.builder
        buildr.append("(customerAccessToken:")
        // The token goes through appendQuotedString so it appears as a quoted GraphQL string
        // argument.
        GraphQLWriter.appendQuotedString(buildr, addressCreateInput.toString())
        mutation.builder.append(",address:")
        defaultAddress.appendTo(mutation.builder)
        mutation.builder.append(')')
        mutation.builder.append('{')
        val bu = mutation.builder
        bu.append("customerAddress").append('{')
        val objectWriter = ShopifyModels.AddressQuery(bu)
        objectWriter.addDefaultFields()
        objectWriter.startField("formattedArea")
        objectWriter.startField("company")
        objectWriter.startField("address1")
        objectWriter.startField("address2")
        objectWriter.startField("province")
        objectWriter.startField("countryCodeV2")
        objectWriter.startField("city")
        objectWriter.startField("country")
        objectWriter.startField("firstName")
        objectWriter.startField("lastName")
        objectWriter.startField("name")
        objectWriter.startField("phone")
        objectWriter.startField("zip")
        bu.append('}')
        bu.append(',').append("customerUserErrors").append('{').append("code").append(',').append("field").append(',')
            .append("message")
            .append('}')
        mutation.builder.append('}')
    }

    override fun indexApp() {
        val shareEvent = owner as AppSettings?
        val contextName = value as String
        // Indexing starts only when settings are non-null with indexingEnabled set and the
        // FeatureGate check returns true. If FeatureGate is disabled or throws, z stays false and
        // nothing starts. Failures are reported against FeatureGate and AppIndexingManager
        // separately.
        if (!ErrorLogger.isDisabled(AppIndexingManager::class.java)) {
            try {
                val settingsEnabled = shareEvent != null && shareEvent.indexingEnabled
                var z = false
                val k = FeatureGate::class.java
                if (!ErrorLogger.isDisabled(k)) {
                    try {
                        FeatureGate.init()
                        z = FeatureGate.setting.check()
                    } catch (th: Throwable) {
                        ErrorLogger.handleThrowable(th, k)
                    }
                }
                if (settingsEnabled && z) {
                    AppIndexingManager.startIndexing(contextName)
                }
            } catch (th: Throwable) {
                ErrorLogger.handleThrowable(th, AppIndexingManager::class.java)
            }
        }
    }
}
