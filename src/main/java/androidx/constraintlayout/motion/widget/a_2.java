/*
 * Runs one of two deferred UI steps chosen by kind, with a target and a value supplied at
 * construction. Kind 3 reads value as an Object array and fills the basket activity's protection
 * panel. Any other kind only redraws the shipping fragment held in target and never reads value.
 */
package androidx.constraintlayout.motion.widget;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * A Runnable whose job depends on kind; target and value must be the types that case casts to.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public a_2(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                // The cart protection service answered: the protection panel shows its offer,
                // the first value of the answer.
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                Object[] data = (Object[]) this.value;
                // The panel is made visible even when data is null, empty or starts with null; in
                // those cases only its text is left as it was.
                activity.protectionContainer.setVisibility(View.VISIBLE);
                if (data != null && data.length > 0 && data[0] != null) {
                    activity.protectionText.setText(String.valueOf(data[0]));
                }
                return;
            }
            default: {
                // Try again from the no-internet alert, given while a shipping option was being
                // set: the shipping step is drawn again, so the option can be sent once more.
                ((CommonShippingFragment) this.target).refresh();
                return;
            }
        }
    }
}
