/*
 * One class implements several listener and GraphQL-writer interfaces, and each method casts
 * target to the type its caller expects. Only onResult branches on type: 1 refreshes an order
 * adapter, and anything else finishes or fails startup. The other methods assume a fixed target:
 * the country picker updates a profile fragment, onResult2 acts on a search filter screen, and
 * buildMutation and define write Storefront GraphQL text into a builder. onConfigureTab titles
 * showcase tabs and onResponse parses delivery options. A target that does not match the invoked
 * method throws a ClassCastException.
 */
package app.callbacks2

import analytics.BooleanCallback
import analytics.BooleanResultListener
import analytics.ProductUtils
import analytics.ShopUtils
import android.content.Intent
import android.os.Handler
import android.os.Looper
import query.UserErrorWriter
import com.android.volley.Response
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonSearchFilterActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.OrderShopifyAdapter
import com.belrito.base.fragment.CommonEditProfileFragment
import com.belrito.base.fragment.GroupShowcaseFragment
import io.realm.Realm
import model.ShowcaseGroupElementModel
import org.json.JSONObject
import app.annotation.GraphQLWriter
import app.annotation.ProductRequest
import app.shopify.CheckoutFieldsWriter
import app.shopify.ErrorLogger
import app.shopify.ListTypeToken
import app.shopify.ProductFieldsWriter
import app.shopify.ResultCallback
import app.shopify.StartupManager
import config.ConfigCallback
import storefront.ShopifyModels
import tasks.OrderRunnable

class FragmentCallbacks(
    val target: Any,
    val type: Int
) : BooleanResultListener,
    BooleanCallback,
    CountryCodePicker.OnCountryChangeListener,
    TabLayoutMediator.TabConfigurationStrategy,
    Response.Listener<Any>,
    ShopifyModels.Mutation,
    ShopifyModels.ListWriter {

    /**
     * Stores the picked dial code with its plus sign, refreshes the number, hint and code label
     * from the picker, then posts a task to the activity's handler with a 100 ms delay.
     */
    override fun onCountrySelected() {
        (target as CommonEditProfileFragment).let { fragment ->
            fragment.countryCode = fragment.countryCodePicker.selectedCountryCodeWithPlus
            fragment.refreshPhoneNumber()
            fragment.phoneEditText.hint = fragment.getPhoneHint(fragment.countryCodePicker.selectedCountryNameCode)
            fragment.countryCodeText.text = fragment.countryCode
            (fragment.activity as BelritoBaseActivity).handler.postDelayed(androidx.core.widget.c(fragment, 5), 100L)
        }
    }

    override fun onResult(z: Boolean) {
        when (type) {
            // Type 1: the adapter refresh runs on the UI thread whatever the result, and the
            // basket screen opens only on true.
            1 -> (target as OrderShopifyAdapter).let { adapter ->
                (adapter.context as BelritoBaseActivity).runOnUiThread(OrderRunnable(adapter, 1))
                if (z) {
                    adapter.context.startActivity(Intent(adapter.context, ShopUtils.getActivityClass("basket", false)))
                }
            }
            else -> (target as StartupManager).let { startupManager ->
                if (z) {
                    // The key is dropped first so onStartupComplete runs with "needProducts" no
                    // longer in loadingKeys.
                    startupManager.loadingKeys.remove("needProducts")
                    startupManager.onStartupComplete()
                } else {
                    // Failure is reported with a bare Exception, code 0 and a ConfigCallback for
                    // the same manager; with no listener set, the safe call skips it.
                    val err = Exception()
                    startupManager.listener?.onFailure(startupManager, err, 0, ConfigCallback(startupManager))
                }
            }
        }
    }

    /**
     * False is ignored; true posts MultiActionRunnable with code 1 to the main looper, so it runs
     * on the UI thread whichever thread calls this.
     */
    override fun onResult2(z: Boolean) {
        (target as CommonSearchFilterActivity).let { activity ->
            if (z) {
                Handler(Looper.getMainLooper()).post(MultiActionRunnable(activity, 1))
            }
        }
    }

    override fun buildMutation(builder: ShopifyModels.CheckoutMutation) {
        (target as ProductRequest).let { checkoutGiftCardRemoveV2Arguments ->
            BelritoApplication.instance.checkout.id.let { checkoutId ->
                // Writes the checkoutGiftCardRemoveV2 mutation with its arguments and selected fields
                builder.startField("checkoutGiftCardRemoveV2")
                // appliedGiftCardId comes from the ProductRequest target's value and checkoutId
                // from the application's current checkout, each written with appendQuotedString.
                builder.builder.append("(appliedGiftCardId:")
                GraphQLWriter.appendQuotedString(builder.builder, checkoutGiftCardRemoveV2Arguments.value)
                builder.builder.append(",checkoutId:")
                GraphQLWriter.appendQuotedString(builder.builder, checkoutId.value)
                builder.builder.append(')')
                builder.builder.append('{')
                val query = builder.builder
                val fieldsWriter = CheckoutFieldsWriter()
                // The checkout selection and the user-error fields are appended to the same
                // StringBuilder in sequence, so reordering these calls changes the generated query
                // text.
                query.append("checkout")
                query.append('{')
                UserErrorWriter.appendFields(query, fieldsWriter, '}', ',', "checkoutUserErrors")
                androidx.constraintlayout.core.state.j_2.b(query, '{', "code", ',', "field")
                androidx.constraintlayout.core.state.i_2.c(query, ',', "message", '}')
                builder.builder.append('}')
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        (target as GroupShowcaseFragment).let { activity ->
            val realm = Realm.getDefaultInstance()
            // showcaseItems is indexed by tab position; the title is null when no showcase with
            // that id is stored, and a null entry fails at the !! cast.
            val group = activity.showcaseItems[i]
            tab.text = analytics.LocalDataStore.findShowcaseById(realm, (group!! as ShowcaseGroupElementModel).showcaseId)?.title
        }
    }

    override fun onResponse(response: Any) {
        val productsCallback = target as ResultCallback
        val json = response as JSONObject
        try {
            // Only a response with a deliveryOptions key succeeds; its value is parsed by Gson
            // into a list of the type ListTypeToken supplies.
            if (json.has("deliveryOptions")) {
                val type = ListTypeToken().type
                productsCallback.onResult(true, Gson().fromJson<List<*>>(json.get("deliveryOptions").toString(), type))
            } else {
                // A response without the key is logged with the whole JSON and reported as false;
                // any exception inside the try, including one thrown from the true callback, is
                // logged and also reported as false.
                ErrorLogger.log("", json, "Shopify", "getDeliveryOptions", null)
                productsCallback.onResult(false)
            }
        } catch (e: Exception) {
            ErrorLogger.log("", e, "Shopify", "getDeliveryOptions", null)
            productsCallback.onResult(false)
        }
    }

    override fun define(builder: ShopifyModels.ListQueryBuilder) {
        (target as ArrayList<ProductRequest>).let { productIds ->
            builder.startField("nodes")
            builder.builder.append("(ids:")
            builder.builder.append('[')
            // The separator is empty before the first id and a comma after it, so ids a and b
            // yield nodes(ids:[A,B]) where A and B are their appendQuotedString forms; an empty
            // list yields nodes(ids:[]).
            var separator = ""
            for (productId in productIds) {
                builder.builder.append(separator)
                GraphQLWriter.appendQuotedString(builder.builder, productId.value)
                separator = ","
            }
            builder.builder.append(']')
            builder.builder.append(')')
            builder.builder.append('{')
            // Each node is selected as a product through ProductFieldsWriter before the nodes
            // block is closed.
            ShopifyModels.NodeQuery(builder.builder).onProduct(ProductFieldsWriter())
            builder.builder.append('}')
        }
    }
}
