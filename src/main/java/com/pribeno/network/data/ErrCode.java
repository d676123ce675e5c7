/*
 * Integer result codes, where zero is success and the negative values are the failure cases.
 */
package com.pribeno.network.data;

public class ErrCode {
    public static final int ERR_OK = 0;

    public static final int ERR_FAIL = -1;//一般性错误
    public static final int ERR_TOO_FREQUENTLY = -2;//调用太频繁了
    public static final int ERR_USER_NOT_EXISTS=-3;//用户不存在
}
