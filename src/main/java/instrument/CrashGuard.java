/*
 * Keeps a process-wide set of failed parts: handleThrowable() records one and isDisabled() reports
 * it, so callers can check a part before running it.
 */
package instrument;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Guards the built-in tracking and sharing parts: once a guarded part throws, the part (its class
 * or object) is switched off for the rest of the run, so one fault does not bring the app down.
 */
public final class CrashGuard {
    private static final String TAG = "CrashGuard";
    /**
     * Weak keys let a disabled object be garbage-collected, and the synchronized wrapper allows
     * calls from any thread.
     */
    private static final Set<Object> disabled = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    private CrashGuard() {
    }

    public static boolean isDisabled(Object part) {
        return disabled.contains(part);
    }

    public static void handleThrowable(Throwable th, Object part) {
        disabled.add(part);
        Log.w(TAG, "disabled after a fault: " + part, th);
    }
}
