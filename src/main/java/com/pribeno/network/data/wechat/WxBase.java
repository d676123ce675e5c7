/*
 * Error code and message fields inherited by the Wx reply classes.
 */
package com.pribeno.network.data.wechat;

public class WxBase {
    public int errcode;
    public String errmsg;

    /*
    {"errcode":40035,"errmsg":"invalid request"}
    */
}
