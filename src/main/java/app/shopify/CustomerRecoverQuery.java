package app.shopify;

import definitions.RootQueryDefinition;

/**
 * Holds an email for the recovery mutation, and a value passed to a root query definition.
 */
public final class CustomerRecoverQuery implements z9.o_2.w7_2, z9.o_2.ga_2 {
    public final String value;

    public CustomerRecoverQuery(String str) {
        this.value = str;
    }

    @Override
    public final void e(z9.o_2.v7_2 mutation) {
        String str = this.value;
        mutation.b("customerRecover");
        mutation.a.append("(email:");
        ca.g_2.a(mutation.a, str.toString());
        mutation.a.append(')');
        mutation.a.append('{');
        StringBuilder sb = mutation.a;
        // Requests customerUserErrors with code, field and message; the helper calls write the
        // separators and braces in that order.
        androidx.constraintlayout.core.state.l_2.a(sb, "customerUserErrors", '{', "code", ',');
        androidx.constraintlayout.core.state.l_2.a(sb, "field", ',', "message", '}');
        mutation.a.append('}');
    }

    @Override
    public final void f(z9.o_2.fa_2 listQueryBuilder) {
        // The value is passed directly as the first argument of d.
        listQueryBuilder.d(this.value, RootQueryDefinition.INSTANCE);
    }
}
