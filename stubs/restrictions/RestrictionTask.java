// Stand-in for the Facebook SDK's task that turns the restrictive data filter on (here
// restrictions.RestrictionTask).
package restrictions;

public final class RestrictionTask implements Runnable {
    public static final RestrictionTask INSTANCE = new RestrictionTask();

    private RestrictionTask() {
    }

    @Override
    public void run() {
        RestrictionManager.enabled = true;
    }
}
