/*
 * Access-token reply that adds unionid to WxToken. isDataValid accepts it only when openid is
 * non-null and non-empty.
 */
package com.pribeno.network.data.wechat;

/*
{
    "access_token":"ACCESS_TOKEN",
    "expires_in":7200,
    "refresh_token":"REFRESH_TOKEN",
    "openid":"OPENID",
    "scope":"SCOPE",
    "unionid":"UNIONID"
}
 */
public class WxAccessToken extends WxToken{
    public String unionid;

    public boolean isDataValid() {
        return openid != null && !openid.isEmpty();
    }
}
