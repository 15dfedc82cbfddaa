package app.callbacks2;

import android.view.View;

/**
 * Holds no state, so this single instance can be attached to any number of views.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        // Clicks are consumed without any action.
    }
}
