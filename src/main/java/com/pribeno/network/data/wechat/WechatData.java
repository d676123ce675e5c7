/*
 * Stored WeChat account data: tokens with their expiry fields, plus profile details. The two token
 * checks compare each expiry against the current second, and pickUserInfo copies profile fields
 * from a WxUserInfo.
 */
package com.pribeno.network.data.wechat;

public class WechatData {
    public int user_id;
    public String openid;
    public String unionid;
    public String app_id;
    public String access_token;
    public int access_expires_in;
    public String refresh_token;
    public int refresh_expires_in;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;

    public boolean isAccessTokenOK(){
        long t = System.currentTimeMillis() / 1000;
        boolean valid = false;
        if (access_token != null && !access_token.isEmpty() &&
                access_expires_in > 0 && access_expires_in >= (t - 10)) {
            valid = true;
        }
        return valid;
    }

    public boolean isRefreshTokenOK(){
        long t = System.currentTimeMillis() / 1000;
        boolean valid = false;
        if (refresh_token != null && !refresh_token.isEmpty() &&
                refresh_expires_in > 0 && refresh_expires_in >= (t - 10)) {
            valid = true;
        }
        return valid;
    }

    public void pickUserInfo(WxUserInfo u) {
        // A null argument leaves every field unchanged, and ids and tokens are never copied.
        if (u == null) return;
        nickname = u.nickname;
        headimgurl = u.headimgurl;
        sex = u.sex;
        country = u.country;
        this.province = u.province;
        this.city = u.city;
    }
}
