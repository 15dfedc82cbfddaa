// Stand-in for Matomo's currency formatter (org.matomo.sdk.tools.CurrencyFormatter, here wf.c).
package wf;

import java.math.BigDecimal;

public final class c {
    private c() {
    }

    // Minor units to a price string: 1234 gives "12.34"; null gives null.
    public static String a(Integer cents) {
        if (cents == null) {
            return null;
        }
        return new BigDecimal(cents).movePointLeft(2).toPlainString();
    }
}
