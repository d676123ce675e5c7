/*
 * A coin task with an id, reward coins, name, type, a control value, an action type, a display
 * value and a remaining count.
 */
package com.pribeno.network.data.inspire;

public class GoldTask {
    public static final int ACTION_NO_NEED_VIDEO = 0;
    public static final int ACTION_NEED_VIDEO = 1;
    public static final int ACTION_JUST_SHOW = 2;
    public static final int ACTION_VIDEO_MORE = 3;
    /**
     * Unlike the ACTION constants, these are instance fields, so reading them needs a GoldTask
     * object.
     */
    public final int TYPE_BIG = 1;
    public final int TYPE_SMALL = 0;

    public int task_id;
    public int task_coins; // 领取可获取的金币
    public String task_name;
    public int task_type;
    public int task_ctrl;
    public int action_type;
    public int display;
    public int task_times_left; //大任务剩余次数
}
