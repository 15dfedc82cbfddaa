// Stand-in for the Facebook SDK's integrity manager (here integrity.IntegrityManager): checks
// event parameters before they are sent; IntegrityTask turns it on.
package integrity;

public final class IntegrityManager {
    public static final IntegrityManager INSTANCE = new IntegrityManager();
    // set once IntegrityTask has run
    public static volatile boolean enabled;

    private IntegrityManager() {
    }
}
