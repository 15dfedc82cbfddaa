/*
 * Acts on kind alone; only kind 1 does anything, passing text to the fragment's
 * updateShippingLine. run does not switch threads, so posting it to the main thread is the
 * caller's job.
 */
package app.ui;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Main-thread step of the review step; kind picks what text is for. Kind 1: the shipping method
 * chosen by itself, named by text, is set on the checkout.
 */
public final class ReviewUiRunnable implements Runnable {
    public final CommonReviewFragment fragment;
    public final String text;
    public final int kind;

    public ReviewUiRunnable(CommonReviewFragment fragment, String text, int kind) {
        this.fragment = fragment;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                fragment.updateShippingLine(text);
                break;
        }
    }
}
