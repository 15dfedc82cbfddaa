// Stands for Firebase's delegating scheduled future (its concurrent package): the future of a task
// scheduled on another executor, completed through the callback the task is handed.
package concurrent;

import java.util.concurrent.CompletableFuture;

public class TaskFuture<V> extends CompletableFuture<V> {

    /**
     * What the scheduled task is handed to report its failure.
     */
    public interface Callback {
        void setException(Throwable t);
    }

    /**
     * The callback that hands the failure on to the future that owns it.
     */
    public static final class ForwardingCallback implements Callback {
        public final TaskFuture<?> owner;

        public ForwardingCallback(TaskFuture<?> owner) {
            this.owner = owner;
        }

        @Override
        public void setException(Throwable t) {
            owner.setException(t);
        }
    }

    /**
     * Completes the future with the failure; get() then throws it wrapped in an
     * ExecutionException. False when the future was already complete.
     */
    public boolean setException(Throwable t) {
        return completeExceptionally(t);
    }
}
