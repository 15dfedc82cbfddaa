// Stands for the app's logging library (a tagged logger over android.util.Log); the Storefront
// GraphQL client logs through it.
package logging;

import android.util.Log;

public class Tracker {

    // Logs without an explicit tag.
    public static final Tracker root = new Tracker("Tracker");

    private final String tag;

    protected Tracker(String tag) {
        this.tag = tag;
    }

    public static Tracker tag(String tag) {
        return new Tracker(tag);
    }

    /**
     * Logs a debug message; the arguments are formatted into it as with String.format.
     */
    public void log(String message, Object... args) {
        Log.d(this.tag, format(message, args));
    }

    public void logError(Throwable error, String message, Object... args) {
        Log.e(this.tag, format(message, args), error);
    }

    private static String format(String message, Object[] args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
