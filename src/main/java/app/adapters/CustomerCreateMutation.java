package app.adapters;

import android.support.v4.media.f_2;

import com.google.android.exoplayer2.Player;

import java.util.Objects;

import querydefs.StringQueryDefinition;

/**
 * value has a different type for each entry point: a z9.o_2.c4_2 for e, a String for f, and a
 * PlaybackState for invoke.
 */
public final class CustomerCreateMutation implements y4.n_2.a_2, z9.o_2.ga_2, z9.o_2.w7_2 {
    public final Object value;

    public CustomerCreateMutation(Object value) {
        this.value = value;
    }

    /**
     * Writes customerCreate(input:{...}){customer{...},customerUserErrors{...}} into mutation.a.
     * Every '{' opened here is closed before the method returns.
     */
    @Override
    public void e(z9.o_2.v7_2 mutation) {
        z9.o_2.c4_2 input = (z9.o_2.c4_2) value;
        mutation.b("customerCreate");
        mutation.a.append("(input:");
        StringBuilder builder = mutation.a;
        Objects.requireNonNull(input);
        builder.append('{');
        builder.append("");
        builder.append("email:");
        // email and password are always written. The remaining fields below are optional.
        androidx.constraintlayout.core.state.m_2.b(input.a, builder, ",", "password:");
        ca.g_2.a(builder, input.h.toString());
        // An optional field is written only when its h flag is set. A set flag with a null value
        // writes the literal null, so "not sent" and "sent as null" stay distinct.
        if (input.i.h) {
            builder.append(",").append("firstName:");
            if (input.i.a != null) {
                ca.g_2.a(builder, (String) input.i.a);
            } else {
                builder.append("null");
            }
        }

        if (input.j.h) {
            builder.append(",").append("lastName:");
            if (input.j.a != null) {
                ca.g_2.a(builder, (String) input.j.a);
            } else {
                builder.append("null");
            }
        }

        if (input.k.h) {
            builder.append(",").append("phone:");
            if (input.k.a != null) {
                ca.g_2.a(builder, (String) input.k.a);
            } else {
                builder.append("null");
            }
        }

        if (input.l.h) {
            builder.append(",").append("acceptsMarketing:");
            if (input.l.a != null) {
                // acceptsMarketing is appended without quoting, unlike the string fields above.
                builder.append(input.l.a);
            } else {
                builder.append("null");
            }
        }

        builder.append('}');
        mutation.a.append(')');
        mutation.a.append('{');
        // builder is the same mutation.a buffer, so the selection set continues the same text.
        builder = mutation.a;
        builder.append("customer");
        builder.append('{');
        z9.o_2.g4_2 customerQuery = new z9.o_2.g4_2(builder);
        customerQuery.b("id");
        f_2.c(customerQuery, "email", "firstName", "lastName", "acceptsMarketing");
        builder.append('}').append(',');
        builder.append("customerUserErrors");
        builder.append('{');
        androidx.constraintlayout.core.state.l_2.a(builder, "code", ',', "field", ',');
        builder.append("message").append('}');
        mutation.a.append('}');
    }

    @Override
    public void f(z9.o_2.fa_2 query) {
        query.d(((String) this.value), StringQueryDefinition.FIELDS);
    }

    @Override
    public void invoke(Object obj) {
        ((Player.c) obj)
            .n(((PlaybackState) this.value).trackSelectorResult.d);
    }
}
