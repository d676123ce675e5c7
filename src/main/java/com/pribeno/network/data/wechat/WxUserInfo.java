package com.pribeno.network.data.wechat;

/*
{
    "openid":"OPENID",
    "nickname":"NICKNAME",
    "sex":1,
    "province":"PROVINCE",
    "city":"CITY",
    "country":"COUNTRY",
    "headimgurl": "HEADIMGURL",
    "privilege":[
          "PRIVILEGE1",
          "PRIVILEGE2"
        ],
    "unionid": "UNIONID"

}
 */
public class WxUserInfo extends WxBase{
    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;

    /**
     * Requires a non-empty openid only. The other profile fields may still be null.
     */
    public boolean isDataValid() {
        return openid != null && !openid.isEmpty();
    }
}
