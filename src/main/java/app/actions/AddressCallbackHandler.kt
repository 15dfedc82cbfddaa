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
import crash.ErrorLogger
import graphql.ShopifyModels

class AddressCallbackHandler(
    private val owner: Any?,
    private val value: Any?
) : EventTracker.Callback,
    ResultCallback2,
    ShopifyModels.Mutation {

    /**
     * Swaps the arguments so that owner holds the address and value holds the token, which is what
     * writeCustomerAddressCreate casts them to.
     */
    constructor(token: String, address: ShopifyModels.AddressInput) : this(address, token)

    /**
     * Posting to the main looper keeps the dialog work on the main thread, whatever thread
     * delivers the result.
     */
    override fun onResult(z: Boolean, arrayList: Array<Any?>?) {
        val activity = owner as BelritoBaseActivity
        val dialog = value as AlertDialog?
        Handler(Looper.getMainLooper()).post(DialogDismissRunnable2(activity, dialog, z, arrayList))
    }

    /**
     * Appends
     * customerAddressCreate(customerAccessToken:<token>,address:<input>){customerAddress{...},customerUserErrors{code,field,message}}
     * to the mutation builder.
     */
    override fun writeCustomerAddressCreate(mutation: ShopifyModels.CheckoutMutation) {
        val addressCreateInput = value as String
        val defaultAddress = owner as ShopifyModels.AddressInput
        mutation.operation("customerAddressCreate")
        val buildr = mutation.builder
        buildr.append("(customerAccessToken:")
        GraphQLWriter.write(buildr, addressCreateInput.toString())
        mutation.builder.append(",address:")
        defaultAddress.write(mutation.builder)
        mutation.builder.append(')')
        mutation.builder.append('{')
        val bu = mutation.builder
        bu.append("customerAddress").append('{')
        val objectWriter = ShopifyModels.ObjectWriter(bu)
        objectWriter.open()
        objectWriter.field("formattedArea")
        objectWriter.field("company")
        objectWriter.field("address1")
        objectWriter.field("address2")
        objectWriter.field("province")
        objectWriter.field("countryCodeV2")
        objectWriter.field("city")
        objectWriter.field("country")
        objectWriter.field("firstName")
        objectWriter.field("lastName")
        objectWriter.field("name")
        objectWriter.field("phone")
        objectWriter.field("zip")
        // Closes customerAddress. The operation's own opening brace is closed last, after
        // customerUserErrors.
        bu.append('}')
        bu.append(',').append("customerUserErrors").append('{').append("code").append(',').append("field").append(',')
            .append("message")
            .append('}')
        mutation.builder.append('}')
    }

    /**
     * Indexing starts only when the settings flag is set and the FeatureGate check passes. A
     * FeatureGate that throws or is marked crashing counts as off.
     */
    override fun indexApp() {
        val shareEvent = owner as AppSettings?
        val contextName = value as String
        if (!ErrorLogger.isCrashing(AppIndexingManager::class.java)) {
            try {
                val settingsEnabled = shareEvent != null && shareEvent.indexingEnabled
                var z = false
                val k = FeatureGate::class.java
                if (!ErrorLogger.isCrashing(k)) {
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
