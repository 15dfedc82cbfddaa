/*
 * run acts only for kind 3; every other kind does nothing. For kind 3 the review fragment's
 * loading view is hidden, and then a new TaskRunnable with the same fragment, the same results and
 * kind 3 runs at once on the same thread.
 */
package app.adapters;

import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Main-thread step of a failed review-step request; kind picks what target is. Kind 3: the
 * shipping methods could not be had; the review step says so.
 */
public final class ImportFlag implements Runnable {
    public final Object target;
    public final Object[] results;
    public final int kind;

    public ImportFlag(Object target, Object[] results, int kind) {
        this.target = target;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                CommonReviewFragment fragment = (CommonReviewFragment) target;
                fragment.loadingView.setVisibility(View.GONE);
                new TaskRunnable(fragment, results, 3).run();
                break;
        }
    }
}
