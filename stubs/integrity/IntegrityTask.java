// Stand-in for the Facebook SDK's task that turns the integrity manager on (here
// integrity.IntegrityTask).
package integrity;

public final class IntegrityTask implements Runnable {
    public static final IntegrityTask INSTANCE = new IntegrityTask();

    private IntegrityTask() {
    }

    @Override
    public void run() {
        IntegrityManager.enabled = true;
    }
}
