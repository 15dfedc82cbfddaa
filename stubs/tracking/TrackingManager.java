// Stand-in for the Facebook SDK's automatic app event tracking (here tracking.TrackingManager):
// once its feature is on it is started; there is no Facebook server here, so starting only marks
// it as running.
package tracking;

public final class TrackingManager {
    public static final TrackingManager INSTANCE = new TrackingManager();
    // set when the SDK feature is on
    public static volatile boolean enabled;
    // set once start() has run
    public static volatile boolean started;

    private TrackingManager() {
    }

    public void start() {
        started = enabled;
    }
}
