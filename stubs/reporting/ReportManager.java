// Stand-in for the Facebook SDK's crash and error reports (its instrument manager, here
// reporting.ReportManager): once its feature is on it is started; there is no Facebook server
// here, so starting only marks it as running.
package reporting;

public final class ReportManager {
    public static final ReportManager INSTANCE = new ReportManager();
    // set when the SDK feature is on
    public static volatile boolean enabled;
    // set once start() has run
    public static volatile boolean started;

    private ReportManager() {
    }

    public void start() {
        started = enabled;
    }
}
