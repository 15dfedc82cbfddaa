// Stand-in for Matomo's track helper (org.matomo.sdk.extra.TrackHelper, here vf.f_2): builds
// screen-view and ecommerce-order requests on top of a base request and tracks them.
package vf;

import tf.c;
import tf.d_2;

public class f_2 {
    // base request
    public final c a;

    public f_2(c base) {
        this.a = base;
    }

    // a screen view of the path
    public static Screen c(f_2 helper, String path) {
        return new Screen(helper, path);
    }

    public static class Screen {
        private final f_2 helper;
        private final String path;
        // title
        public String e;

        Screen(f_2 helper, String path) {
            this.helper = helper;
            this.path = path;
        }

        public void b(d_2 tracker) {
            c request = new c(helper.a);
            request.c(tf.b_2.URL_PATH, path);
            request.c(tf.b_2.ACTION_NAME, e);
            tracker.d(request);
        }
    }

    // an ecommerce order
    public static class b_2 {
        private final f_2 helper;
        private final String orderId;
        private final int grandTotal;
        public e_2 d;
        public Integer e;
        public Integer f;
        public Integer g;
        public Integer h;

        public b_2(f_2 helper, String orderId, int grandTotal) {
            this.helper = helper;
            this.orderId = orderId;
            this.grandTotal = grandTotal;
        }

        // Tracks the order as goal 0 with its totals in minor units; d is items, e discount,
        // f shipping, g subtotal, h tax.
        public void b(d_2 tracker) {
            c request = new c(helper.a);
            request.c(tf.b_2.GOAL_ID, "0");
            request.c(tf.b_2.ORDER_ID, orderId);
            request.c(tf.b_2.REVENUE, wf.c.a(grandTotal));
            if (d != null) {
                request.c(tf.b_2.ECOMMERCE_ITEMS, d.b());
            }
            request.c(tf.b_2.DISCOUNT, wf.c.a(e));
            request.c(tf.b_2.SHIPPING, wf.c.a(f));
            request.c(tf.b_2.SUBTOTAL, wf.c.a(g));
            request.c(tf.b_2.TAX, wf.c.a(h));
            tracker.d(request);
        }
    }
}
