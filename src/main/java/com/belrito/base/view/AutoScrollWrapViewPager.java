/*
 * Turns pages with a self-repeating message 0 on a main-looper handler. Each time the message is
 * handled, the pager moves one page and posts the next message interval ms later. The chain starts
 * on attach and on finger lift when isAutoScroll is set, and it is removed on finger down and on
 * detach. Within this class, setting isAutoScroll alone posts nothing, so turning begins at the
 * next attach or lift. wrapsContent adds outerLayout to the inherited wrapOuterContent.
 */
package com.belrito.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A wrapping pager that turns to the next page every interval ms while isAutoScroll is set,
 * back to the first after the last. Message 0 of its handler turns the page; a finger on the
 * pager holds the turning until it is lifted.
 */
public class AutoScrollWrapViewPager extends WrapViewPager {

    /**
     * In ms. It is read at each post, so a change takes effect from the next turn.
     */
    public long interval = 5000;
    public boolean isAutoScroll;
    // Pages with their text below the image: the pager wraps their height.
    public boolean outerLayout;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // With isAutoScroll cleared the message is not reposted, so the chain ends after one
            // more delivery.
            if (msg.what == 0 && isAutoScroll) {
                scrollToNextPage();
                sendEmptyMessageDelayed(0, interval);
            }
        }
    };

    public AutoScrollWrapViewPager(Context context) {
        super(context);
    }

    public AutoScrollWrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The int argument is widened to the long field.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public boolean wrapsContent() {
        return outerLayout || wrapOuterContent;
    }

    public void scrollToNextPage() {
        // With no adapter or a single page nothing turns, but the handler still reposts, so
        // turning starts once there are two pages.
        if (getAdapter() == null || getAdapter().getCount() < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Example: with 3 pages, from page 2 next is 3, which is not below 3, so it goes to 0 with
        // an animation.
        setCurrentItem(next >= getAdapter().getCount() ? 0 : next, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down stops the pending turn even when auto-scroll is off.
            handler.removeMessages(0);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isAutoScroll) {
            // Removing before sending keeps a single message pending, so repeated lifts do not
            // speed up the turning.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, interval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pager scrolled off the list stops turning; it starts again when it comes back.
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            // Clears any stale message first, so reattaching never leaves two chains running.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, interval);
        }
    }
}
