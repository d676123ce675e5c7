/*
 * User state holding ids, a session, profile fields, money and coins as floats, today's task
 * progress, a login result message and linked WeChat data.
 */
package com.pribeno.network.data.inspire;

import com.pribeno.network.data.wechat.WechatData;

public class User {
    public int user_id;
    public String uid; //userid
    public String session; //session id
    public String head_url; //头像
    public String name; //"昵称"
    public float money;
    public float coins;
    public String device_id;//设备id
    public TaskProg task_today;//任务完成情况

    //在登录时返回状态信息,登录失败的返回措辞
    public String result_message;

    public WechatData wechat;
}
