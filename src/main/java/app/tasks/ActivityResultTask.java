/*
 * Acts on kind alone; kind 3 casts target to CommonReviewListActivity and data[0] to
 * ProductReviewResponseWrapper, then passes the wrapper's b() value to showReviews. Other kinds do
 * nothing.
 */
package app.tasks;

import com.belrito.base.activity.CommonReviewListActivity;

import io.swagger.client.model.ProductReviewResponseWrapper;

/**
 * Main-thread step of a screen result; kind picks what target and data are. Kind 3: a page of
 * reviews for the review list.
 */
public final class ActivityResultTask implements Runnable {
    public final Object target;
    public final Object[] data;
    public final int kind;

    public ActivityResultTask(Object target, Object[] data, int kind) {
        this.target = target;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                CommonReviewListActivity activity = (CommonReviewListActivity) target;
                // For kind 3, data needs at least one element; an empty array throws
                // ArrayIndexOutOfBoundsException.
                activity.showReviews(((ProductReviewResponseWrapper) data[0]).b());
                break;
        }
    }
}
