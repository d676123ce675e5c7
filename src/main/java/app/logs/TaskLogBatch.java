/*
 * A plain holder with no logic; both fields stay null until a caller fills them.
 */
package app.logs;

import com.pribeno.network.data.inspire.TaskLog;

import java.util.List;

/**
 * One day of coin logs: the day's label (the first ten characters of create_time) and its logs.
 */
public class TaskLogBatch {
    public String label;
    public List<TaskLog> taskLogs;
}
