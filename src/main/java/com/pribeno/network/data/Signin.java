/*
 * Result of a sign-in call: a code, the updated user, the task and its log entry.
 */
package com.pribeno.network.data;

import com.pribeno.network.data.inspire.GoldTask;
import com.pribeno.network.data.inspire.TaskLog;
import com.pribeno.network.data.inspire.User;

public class Signin {
    public static final int TASKID_SIGNIN_MONEY = 100;
    public static final int TASKID_SIGNIN_DOUBLE_MONEY = 101;
    public static final int TASKID_SIGNIN_SEVEN_MONEY = 102;
    public static final int TASKID_SIGNIN_SEVEN_DOUBLE_MONEY = 103;

    /**
     * The CODE values 100 to 103 reuse the numbers of the TASKID constants, so a positive code can
     * be compared directly with a task id. The value -1 marks an error.
     */
    public static final int CODE_SIGNIN_ERROR = -1;
    public static final int CODE_SIGNIN_MONEY = 100;
    public static final int CODE_SIGNIN_DOUBLE_MONEY = 101;
    public static final int CODE_SIGNIN_SEVEN_MONEY = 102;
    public static final int CODE_SIGNIN_SEVEN_DOUBLE_MONEY = 103;

    /**
     * These two index types are a separate set of values from the codes above.
     */
    public static final int TYPE_SIGNIN_INDEX_NORMAL = 0;
    public static final int TYPE_SIGNIN_INDEX_SEVEN = 1;

    public int code;//返回码
    public User user;//返回更新后的用户信息
    public GoldTask task;//返回了task，和用户信息
    public TaskLog tasklog;//返回了tasklog，包含了消耗的用户金币时
}
