/*
 * Shows a page on a common page fragment: target is cast to CommonPageFragment and value, which
 * has to be a String, is passed to showPage; run does not branch on kind.
 */
package i4;

import com.belrito.base.fragment.CommonPageFragment;

/**
 * A Runnable run on the UI thread; the app uses kind 2 only.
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

    // The page with this handle is stored: the page screen shows it.
    @Override
    public final void run() {
        CommonPageFragment fragment = (CommonPageFragment) this.target;
        fragment.showPage((String) this.value);
    }
}
