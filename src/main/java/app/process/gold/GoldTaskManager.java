/*
 * Caches the server's gold-task list in a process-wide singleton and sends every claim through
 * ClaimSubscriber, so each claim answer updates the cache before the caller's callback runs.
 * getCoins and getTaskStatus answer from the cache alone and never ask the server. The list
 * request is sent once, from the constructor; until its answer arrives the map is empty, so every
 * task reads as status 1 and pays 0.
 */
package app.process.gold;

import app.network.ApiClient;
import app.network.ResultSubscriber;

import com.pribeno.network.data.guagua.GuaInfo;
import com.pribeno.network.data.inspire.GoldTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gold tasks of today, by task_id: loaded once when the singleton is created at start, and
 * replaced by the GoldTask that each claim answers.
 */
public class GoldTaskManager {
    public static GoldTaskManager instance;

    public final Map<Integer, GoldTask> tasks = new HashMap<>();

    private GoldTaskManager() {
        // The constructor runs once per process, so this request is too. On error the map stays
        // empty and nothing asks again.
        ApiClient.getTaskList(new ResultSubscriber<List<GoldTask>>() {
            @Override
            public void onResult(List<GoldTask> result) {
                if (result != null) {
                    for (GoldTask task : result) {
                        tasks.put(task.task_id, task);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public static GoldTaskManager getInstance() {
        // The check without the lock skips locking once the instance exists. The check inside the
        // lock keeps two first callers from each creating an instance and sending two list
        // requests.
        if (instance != null) {
            return instance;
        }
        synchronized (GoldTaskManager.class) {
            if (instance == null) {
                instance = new GoldTaskManager();
            }
        }
        return instance;
    }

    /** The coins that the task pays, 0 for a task not in the list. */
    public int getCoins(int taskId) {
        GoldTask task = tasks.get(taskId);
        return task == null ? 0 : task.task_coins;
    }

    /** 1 unavailable, 2 claimable, 3 used up today. */
    public int getTaskStatus(int taskId) {
        GoldTask task = tasks.get(taskId);
        if (task == null) {
            return 1;
        }
        // For example, 2 times left gives 2, and 0 gives 3.
        return task.task_times_left > 0 ? 2 : 3;
    }

    public void requestTask(ResultSubscriber<GoldTask> callback, int taskId) {
        // An ordinary claim: not doubled and with no claim token.
        ApiClient.completeTask(new ClaimSubscriber(callback), taskId, false, null);
    }

    /** A scratch card's claim: its task with the card's claim token, doubled when asked. */
    public void obtainGuaGold(ResultSubscriber<GoldTask> callback, GuaInfo guaInfo, boolean doubleCoin) {
        ApiClient.completeTask(new ClaimSubscriber(callback), guaInfo.task_id, doubleCoin, guaInfo.claim_token);
    }

    /** Keeps the GoldTask that a claim answers, then hands it on. */
    public final class ClaimSubscriber extends ResultSubscriber<GoldTask> {
        public final ResultSubscriber<GoldTask> delegate;

        public ClaimSubscriber(ResultSubscriber<GoldTask> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onResult(GoldTask result) {
            // The map is updated before the delegate runs, so a delegate that calls getCoins or
            // getTaskStatus already sees the claimed task's new values.
            tasks.put(result.task_id, result);
            delegate.onResult(result);
        }

        @Override
        public void onError(Throwable e) {
            delegate.onError(e);
        }
    }
}
