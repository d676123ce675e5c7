/*
 * Runs scan and clean jobs off the calling thread from one shared instance. submit sends each task
 * to the single-thread executor or the cached pool, depending on its flag.
 */
package app.cleaner.core.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for scans and cleans. Serial tasks run one after another on one thread, so
 * two scans never overlap; the others start at once on a pooled thread.
 */
public class TaskRunner {
    public static TaskRunner instance;

    /**
     * Creation is double-checked under the class lock, so concurrent first calls make only one
     * runner and one pair of executors.
     */
    public static TaskRunner getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (TaskRunner.class) {
            if (instance != null) {
                return instance;
            }

            instance = new TaskRunner();
        }

        return instance;
    }

    /**
     * Created once with the instance and never shut down, so their threads live as long as the
     * process.
     */
    public ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
    public ExecutorService poolExecutor = Executors.newCachedThreadPool();

    /**
     * Returns at once; the task's result and any exception stay on the executor thread.
     */
    public void submit(Runnable task, boolean serial) {
        if (serial) {
            serialExecutor.execute(task);
        } else {
            poolExecutor.execute(task);
        }
    }
}
