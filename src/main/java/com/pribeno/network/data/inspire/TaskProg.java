/*
 * Two counters, task_total and task_used, which User carries as today's task progress.
 */
package com.pribeno.network.data.inspire;

public class TaskProg {
    public int task_total;
    public int task_used;
}
