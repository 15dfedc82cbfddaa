/*
 * Plays one of two roles, chosen by the constructor that built it. Built with a description
 * activity, it forwards a boolean update result to the UI thread. Built with a customer input, it
 * writes a customerUpdate mutation as GraphQL text. owner holds either object, and token is shared
 * by both roles. Each method casts owner to the type its role needs, so calling the method of the
 * other role throws ClassCastException.
 */
package app.callbacks2

import analytics.BooleanResultListener
import app.annotation.GraphQLWriter
import com.belrito.base.activity.DetailTabDescriptionActivity
import storefront.ShopifyModels

/** Serves both as the result listener of a customer update and as the writer of the customerUpdate mutation. */
class CustomerUpdateCallback : BooleanResultListener, ShopifyModels.Mutation {
    private val owner: Any
    private val token: String

    constructor(activity: DetailTabDescriptionActivity, token: String) {
        this.owner = activity
        this.token = token
    }

    /**
     * Takes token first and the input second, the reverse of the activity constructor's order.
     */
    constructor(token: String, owner: ShopifyModels.CustomerUpdateInput) {
        this.token = token
        this.owner = owner
    }

    override fun onResult2(result: Boolean) {
        val activity = owner as DetailTabDescriptionActivity
        val accessToken = token
        // The activity, result and token go to CustomerUpdateResultRunnable, which runOnUiThread
        // executes on the main thread, directly if the call is already there.
        activity.runOnUiThread(CustomerUpdateResultRunnable(activity, result, accessToken))
    }

    /**
     * Writes straight into _builder.builder, in the form
     * customerUpdate(customerAccessToken:<quoted token>,customer:{...}) followed by a selection of
     * customerUserErrors and customer fields; every '(' and '{' appended here has a matching close
     * further down.
     */
    override fun buildMutation(_builder: ShopifyModels.CheckoutMutation) {
        val accessToken = token
        val customer = owner as ShopifyModels.CustomerUpdateInput
        _builder.startField("customerUpdate")
        _builder.builder.append("(customerAccessToken:")
        GraphQLWriter.appendQuotedString(_builder.builder, accessToken.toString())
        _builder.builder.append(",customer:")

        // Only the fields that were set are written to the input object
        val customerBuilder = _builder.builder
        customerBuilder.append('{')
        // separator is empty until the first defined field is written and is then ','. With
        // firstName defined as "x", lastName undefined and email defined as null, the input
        // becomes {firstName:"x",email:null}; with no field defined it is {}.
        var separator = ""
        if (customer.firstName.defined) {
            customerBuilder.append(separator)
            customerBuilder.append("firstName:")
            val value = customer.firstName.value
            // A defined field whose value is null is written as the literal null rather than left
            // out.
            if (value != null) {
                GraphQLWriter.appendQuotedString(customerBuilder, value as String)
            } else {
                customerBuilder.append("null")
            }
            separator = ","
        }
        if (customer.lastName.defined) {
            customerBuilder.append(separator)
            customerBuilder.append("lastName:")
            val value = customer.lastName.value
            if (value != null) {
                GraphQLWriter.appendQuotedString(customerBuilder, value as String)
            } else {
                customerBuilder.append("null")
            }
            separator = ","
        }
        if (customer.email.defined) {
            customerBuilder.append(separator)
            customerBuilder.append("email:")
            val value = customer.email.value
            if (value != null) {
                GraphQLWriter.appendQuotedString(customerBuilder, value as String)
            } else {
                customerBuilder.append("null")
            }
            separator = ","
        }
        if (customer.phone.defined) {
            customerBuilder.append(separator)
            customerBuilder.append("phone:")
            val value = customer.phone.value
            if (value != null) {
                GraphQLWriter.appendQuotedString(customerBuilder, value as String)
            } else {
                customerBuilder.append("null")
            }
            separator = ","
        }
        if (customer.password.defined) {
            customerBuilder.append(separator)
            customerBuilder.append("password:")
            val value = customer.password.value
            if (value != null) {
                GraphQLWriter.appendQuotedString(customerBuilder, value as String)
            } else {
                customerBuilder.append("null")
            }
            separator = ","
        }
        if (customer.acceptsMarketing.defined) {
            customerBuilder.append(separator)
            customerBuilder.append("acceptsMarketing:")
            val value = customer.acceptsMarketing.value
            if (value != null) {
                // acceptsMarketing is appended unquoted through StringBuilder.append, and as the
                // last field it does not update separator.
                customerBuilder.append(value)
            } else {
                customerBuilder.append("null")
            }
        }
        customerBuilder.append('}')

        _builder.builder.append(')')
        _builder.builder.append('{')
        val fieldsBuilder = _builder.builder
        fieldsBuilder.append("customerUserErrors")
        fieldsBuilder.append('{')
        fieldsBuilder.append("message")
        fieldsBuilder.append(',')
        fieldsBuilder.append("code")
        fieldsBuilder.append(',')
        fieldsBuilder.append("field")
        fieldsBuilder.append('}')
        fieldsBuilder.append(',')
        fieldsBuilder.append("customer")
        fieldsBuilder.append('{')
        // CustomerQuery writes into the same builder, so the fields it starts land inside the
        // customer braces opened just above.
        val customerQuery = ShopifyModels.CustomerQuery(fieldsBuilder)
        customerQuery.startField("id")
        customerQuery.startField("firstName")
        customerQuery.startField("lastName")
        customerQuery.startField("phone")
        customerQuery.startField("email")
        fieldsBuilder.append('}')
        // Closes the selection that was opened after the argument list.
        _builder.builder.append('}')
    }
}
