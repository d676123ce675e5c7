/*
 * Token fields shared by the access and refresh replies, on top of WxBase's error fields.
 */
package com.pribeno.network.data.wechat;

public class WxToken extends WxBase {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
}
