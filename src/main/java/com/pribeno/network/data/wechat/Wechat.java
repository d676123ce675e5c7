/*
 * Wraps a code and WechatData, and its ACTION numbers are instance fields, not static constants.
 */
package com.pribeno.network.data.wechat;

public class Wechat {
    public int ACTION_INSERT = 1;
    public int ACTION_UPDATE = 2;
    public int ACTION_FORCE_UPDATE = 3;
    public int ACTION_REPEAT_FAIL = 4;

    public int code;
    public WechatData wechat;
}
