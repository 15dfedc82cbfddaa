/*
 * Watches touches on a RecyclerView. Once a drag proves more horizontal than vertical, it tells
 * the parent not to intercept, so the parent cannot take over that gesture. It never consumes
 * events itself.
 */
package analytics;

import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchInterceptor implements RecyclerView.OnItemTouchListener {

    /**
     * Position of the last ACTION_DOWN. Each move is measured against it.
     */
    public float startX = 0f;
    public float startY = 0f;

    /**
     * The renderer argument is not kept.
     */
    public RecyclerTouchInterceptor(ShowcaseRenderer renderer) {

    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

        Log.i("scrolll action ", motionEvent.getAction() + "");

        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("scrolll yatay m\u0131 ", "Yatay: " + Math.abs((motionEvent.getX() - startX)) + " Dikey :" + Math.abs((motionEvent.getY() - startY)));
                // Horizontal drag: keep the parent from taking over the gesture
                if (Math.abs((motionEvent.getX() - startX)) > Math.abs((motionEvent.getY() - startY))) {
                    // Example: a move 30 px right and 10 px down passes the test. A move 10 right
                    // and 30 down does not, leaving the parent free to intercept. Nothing is reset
                    // here on ACTION_UP.
                    if (recyclerView.getParent() != null) {
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // Always false, so the RecyclerView never routes these events to onTouchEvent and its
        // children still get them.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
