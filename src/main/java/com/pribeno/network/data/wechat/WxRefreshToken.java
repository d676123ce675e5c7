/*
 * Refresh-token reply with WxToken's fields, and isDataValid requires a non-empty openid.
 */
package com.pribeno.network.data.wechat;

/*
{
"access_token":"ACCESS_TOKEN",
"expires_in":7200,
"refresh_token":"REFRESH_TOKEN",
"openid":"OPENID",
"scope":"SCOPE"
}
 */
public class WxRefreshToken extends WxToken{
    public boolean isDataValid() {
        return openid != null && !openid.isEmpty();
    }
}
