/*
 * One coin log line for a task, holding signed and resulting coin strings and the task itself.
 */
package com.pribeno.network.data.inspire;

public class TaskLog {

    public int user_id;
    public int task_id;
    public String str_coins;
    public String current_coins;
    public GoldTask task;
    public String create_time;
}
