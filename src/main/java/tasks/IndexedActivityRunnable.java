/*
 * Only kind 1 acts. The target is cast to CommonBasketActivity and its progressLayout is hidden.
 * Other kinds do nothing, and a target of another type fails the cast.
 */
package tasks;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * Main-thread step of a screen's request; kind picks the screen. Kind 1: a basket request that
 * showed the progress overlay is over, so the overlay goes.
 */
public final class IndexedActivityRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedActivityRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((CommonBasketActivity) target).progressLayout.setVisibility(View.GONE);
                break;
        }
    }
}
