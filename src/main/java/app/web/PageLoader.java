/*
 * Turns a stream of raw progress values into start, update and finish callbacks. The loading flag
 * is the only state that decides when start and finish fire. Every call reports an update, so the
 * listener sees each value even when no start or finish happens.
 */
package app.web;

/**
 * Follows the loading progress of a web page (0 to 100) and tells its listener when loading
 * starts, moves on and finishes.
 */
public class PageLoader {

    public interface Listener {
        void onStart(PageLoader progress);

        void onUpdate(PageLoader progress);

        void onFinish(PageLoader progress);
    }

    public final Listener listener;
    public int progress;
    public boolean loading;

    public PageLoader(Listener listener) {
        this.listener = listener;
    }

    /**
     * Takes the web view's progress; a value of 100 ends the load (also a load that was already
     * complete at its first report).
     */
    public void setProgress(int newProgress) {
        progress = newProgress;
        // A load starts only on the move from not loading to below 100, so 10, 40, 70 fire onStart
        // once. After a 100 clears the flag, a later 20 starts a new load.
        if (!loading && newProgress < 100) {
            loading = true;
            listener.onStart(this);
        }
        listener.onUpdate(this);
        if (newProgress >= 100) {
            loading = false;
            listener.onFinish(this);
        }
    }
}
