// Stand-in for the Facebook SDK's background runner (its executor, here platform.TaskRunner): runs
// a task on the SDK's own thread.
package platform;

public final class TaskRunner {
    private TaskRunner() {
    }

    public static void runInBackground(Runnable task) {
        fbsdk.SdkState.e().execute(task);
    }
}
