/*
 * One money ledger line with an action name and type, a signed amount and the resulting balance as
 * strings, and a creation time.
 */
package com.pribeno.network.data.inspire;

public class MoneyLog {

    /**
     * The WITHDRAW codes run from 1 to 7. The first one matches the value 1 named in the
     * action_type comment.
     */
    public static final int WITHDRAW_USER_EXCHANGE = 1;
    public static final int WITHDRAW_SYSTEM_ADJUST = 2;
    public static final int WITHDRAW_ASKFOR_ING = 3;
    public static final int WITHDRAW_VERIFY_OK = 4;
    public static final int WITHDRAW_VERIFY_FAIL = 5;
    public static final int WITHDRAW_SUCCESS = 6;
    public static final int WITHDRAW_LOGIN_EXPIRE_FAIL = 7;


    public String action_name;//操作名称
    public int action_type;//操作类型:1用户兑换金币
    public String str_money;//金额：带正负号
    public String current_money;//操作后金额
    public String create_time;//创建时间
}
