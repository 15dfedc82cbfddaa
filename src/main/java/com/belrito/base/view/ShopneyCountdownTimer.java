/*
 * Shows a countdown to an end date as one centred text view that a platform CountDownTimer updates
 * once a second. start() works out the remaining time through ShopUtils and either ends at once or
 * starts a new timer, while finish() shows zeros, hides the view if asked and notifies the
 * listener. Detaching from the window cancels the timer, and reattaching restarts it from the
 * saved end date, so the display catches up with the real time left.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Locale;

import analytics.ShopUtils;

/**
 * Counts down to an end date as days:hours:minutes:seconds. Type 1 is the large showcase timer,
 * type 2 the compact one of a category bar. At the end it shows zeros, hides itself when told to
 * and tells its listener.
 */
public class ShopneyCountdownTimer extends LinearLayout {

    public BelritoTextView timeTv;
    public int type = 1;
    public boolean hideWhenFinished;
    public CountdownTimerListener countdownTimerListener;
    public CountDownTimer timer;
    private String endDate;

    public ShopneyCountdownTimer(Context context) {
        super(context);
        init(context);
    }

    public ShopneyCountdownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        timeTv = new BelritoTextView(context);
        timeTv.setGravity(Gravity.CENTER);
        addView(timeTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Applies the default type so the text gets its 24sp size even when setType is never
        // called.
        setType(type);
    }

    public void setType(int type) {
        this.type = type;
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, type == 2 ? 16 : 24);
    }

    public void setHideWhenFinished(Boolean hideWhenFinished) {
        // A null Boolean counts as false.
        this.hideWhenFinished = hideWhenFinished != null && hideWhenFinished;
    }

    public void setTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // colour name it does not know.
        timeTv.setTextColor(Color.parseColor(color));
    }

    public void setCountdownTimerListener(CountdownTimerListener listener) {
        this.countdownTimerListener = listener;
    }

    /**
     * Starts counting down to endDate (ISO 8601); a timer started earlier is stopped.
     */
    public void start(String endDate) {
        if (timer != null) {
            // Cancelling first stops an earlier timer from writing its own times over the new
            // countdown.
            timer.cancel();
        }
        this.endDate = endDate;
        long millis = ShopUtils.getMillisUntil(endDate);
        // An end date already past, or exactly now, goes straight to the zero display and listener
        // without creating a timer.
        if (millis <= 0) {
            finish();
            return;
        }
        // Drawn once at once because the first tick comes later.
        showTime(millis);
        timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
    }

    public void showTime(long millis) {
        // Worked example: 93784000 ms is 93784 s, shown as "01:02:03:04" (1 day, 2 h, 3 min, 4 s).
        // Days above 99 simply take more digits. Locale.ENGLISH keeps the digits ASCII on every
        // device.
        long seconds = millis / 1000L;
        timeTv.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d:%02d",
                seconds / 86400L, seconds % 86400L / 3600L, seconds % 3600L / 60L, seconds % 60L));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // finish() clears timer, so a countdown that has ended is not restarted. A running one is
        // restarted with the time left worked out again from endDate.
        if (timer != null && endDate != null) {
            start(endDate);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void finish() {
        // Clearing timer here is what stops onAttachedToWindow from restarting a finished
        // countdown.
        timer = null;
        showTime(0);
        if (hideWhenFinished) {
            setVisibility(GONE);
        }
        if (countdownTimerListener != null) {
            countdownTimerListener.onFinish();
        }
    }

    /**
     * Told when the countdown reaches its end.
     */
    public interface CountdownTimerListener {
        void onFinish();
    }
}
