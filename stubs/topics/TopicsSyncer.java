// Stand-in for Firebase Cloud Messaging's topic subscriber (TopicsSubscriber, here
// topics.TopicsSyncer): topic subscribe and unsubscribe operations wait in its store until a sync
// works through them. No server is reached here, so a sync takes each waiting operation as done.
package topics;

import java.util.ArrayDeque;

public final class TopicsSyncer {
    public final Store store = new Store();
    // whether a sync is working through the store
    public boolean syncRunning;

    /**
     * Starts a sync after delayMillis, on a thread of its own.
     */
    public void syncWithDelay(final long delayMillis) {
        synchronized (this) {
            syncRunning = true;
        }
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException ignored) {
            }
            while (store.pollOperation() != null) {
                // each operation is done once it leaves the store
            }
            synchronized (TopicsSyncer.this) {
                syncRunning = false;
            }
        }, "Firebase-Topics-Sync");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The waiting operations, such as "S!news" (subscribe) or "U!news" (unsubscribe), oldest first.
     */
    public static final class Store {
        private final ArrayDeque<String> operations = new ArrayDeque<>();

        public synchronized void addOperation(String operation) {
            operations.add(operation);
        }

        public synchronized String peekOperation() {
            return operations.peek();
        }

        synchronized String pollOperation() {
            return operations.poll();
        }
    }
}
