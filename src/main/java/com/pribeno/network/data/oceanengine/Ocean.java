/*
 * Device and network identifiers, plus cid, aid and a callback URL, all held as plain strings.
 */
package com.pribeno.network.data.oceanengine;

public class Ocean {
    public String os;//Android
    public String imei;//imei
    public String mac;//mac
    public String androidid;
    public String cid;
    public String oaid;
    public String callback_url;
    public String aid;
    public String ip;
    public String ua;//用户代理经过了encodeURIComponent
}
