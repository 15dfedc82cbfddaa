/*
 * Acts as a dialog button action: run casts target to a ConfigCallback and answers it with YES,
 * whatever kind holds.
 */
package androidx.core.widget;

import config.ConfigCallback;

/**
 * A Runnable for a dialog button; the app uses kind 4 only.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // Try again: the config callback is answered yes, so the config is asked for once more.
    @Override
    public final void run() {
        ((ConfigCallback) this.target).onResult("YES");
    }
}
