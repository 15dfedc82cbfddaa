package app.adapters;

import android.support.v4.media.f_2;

import player.Player;

import java.util.Objects;


/**
 * value has a different type for each entry point: a CustomerCreateInput for buildMutation, a
 * String for define, and a PlaybackState for invoke.
 */
public final class CustomerCreateMutation implements y4.n_2.a_2, storefront.ShopifyModels.ListWriter, storefront.ShopifyModels.Mutation {
    public final Object value;

    public CustomerCreateMutation(Object value) {
        this.value = value;
    }

    /**
     * Writes customerCreate(input:{...}){customer{...},customerUserErrors{...}} into mutation.builder.
     * Every '{' opened here is closed before the method returns.
     */
    @Override
    public void buildMutation(storefront.ShopifyModels.CheckoutMutation mutation) {
        storefront.ShopifyModels.CustomerCreateInput input = (storefront.ShopifyModels.CustomerCreateInput) value;
        mutation.startField("customerCreate");
        mutation.builder.append("(input:");
        StringBuilder builder = mutation.builder;
        Objects.requireNonNull(input);
        builder.append('{');
        builder.append("");
        builder.append("email:");
        // email and password are always written. The remaining fields below are optional.
        androidx.constraintlayout.core.state.m_2.b(input.a, builder, ",", "password:");
        app.annotation.GraphQLWriter.appendQuotedString(builder, input.h.toString());
        // An optional field is written only when it is defined. A defined field with a null value
        // writes the literal null, so "not sent" and "sent as null" stay distinct.
        if (input.i.defined) {
            builder.append(",").append("firstName:");
            if (input.i.value != null) {
                app.annotation.GraphQLWriter.appendQuotedString(builder, (String) input.i.value);
            } else {
                builder.append("null");
            }
        }

        if (input.j.defined) {
            builder.append(",").append("lastName:");
            if (input.j.value != null) {
                app.annotation.GraphQLWriter.appendQuotedString(builder, (String) input.j.value);
            } else {
                builder.append("null");
            }
        }

        if (input.k.defined) {
            builder.append(",").append("phone:");
            if (input.k.value != null) {
                app.annotation.GraphQLWriter.appendQuotedString(builder, (String) input.k.value);
            } else {
                builder.append("null");
            }
        }

        if (input.l.defined) {
            builder.append(",").append("acceptsMarketing:");
            if (input.l.value != null) {
                // acceptsMarketing is appended without quoting, unlike the string fields above.
                builder.append(input.l.value);
            } else {
                builder.append("null");
            }
        }

        builder.append('}');
        mutation.builder.append(')');
        mutation.builder.append('{');
        // builder is the same mutation.builder buffer, so the selection set continues the same text.
        builder = mutation.builder;
        builder.append("customer");
        builder.append('{');
        storefront.ShopifyModels.CustomerQuery customerQuery = new storefront.ShopifyModels.CustomerQuery(builder);
        customerQuery.startField("id");
        f_2.c(customerQuery, "email", "firstName", "lastName", "acceptsMarketing");
        builder.append('}').append(',');
        builder.append("customerUserErrors");
        builder.append('{');
        androidx.constraintlayout.core.state.l_2.a(builder, "code", ',', "field", ',');
        builder.append("message").append('}');
        mutation.builder.append('}');
    }

    @Override
    public void define(storefront.ShopifyModels.ListQueryBuilder query) {
        query.customer(((String) this.value), CheckoutQueryWriter.CUSTOMER);
    }

    @Override
    public void invoke(Object obj) {
        ((Player.c) obj)
            .n(((PlaybackState) this.value).trackSelectorResult.d);
    }
}
