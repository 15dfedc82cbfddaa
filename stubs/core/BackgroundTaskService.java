// Stand-in for the SDK's background task service (here core.BackgroundTaskService): one worker
// thread per task kind; submit returns the task's Future so callers can wait for it.
package core;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BackgroundTaskService {
    private final Map<TaskType, ExecutorService> executors = new EnumMap<>(TaskType.class);

    public synchronized Future<?> submit(TaskType type, Runnable task) {
        ExecutorService executor = executors.get(type);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
            executors.put(type, executor);
        }
        return executor.submit(task);
    }
}
