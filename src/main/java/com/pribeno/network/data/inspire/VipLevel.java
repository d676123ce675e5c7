/*
 * One VIP level with an id, required counts, a percent bonus and a completed-task count.
 */
package com.pribeno.network.data.inspire;

public class VipLevel {

    public int id;
    public int need_count;
    public int add_percent;
    public int total_need_count;
    public int current_task_compleate;
}
