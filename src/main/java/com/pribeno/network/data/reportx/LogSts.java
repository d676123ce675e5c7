/*
 * Temporary access credentials read from JSON with capitalized keys, plus a locally computed
 * expiry that is marked @Expose with serialize and deserialize off. copyFrom overwrites this
 * object in place from a newly parsed one and stores the expiry the caller supplies. isValid
 * checks that stored expiry against the clock.
 */
package com.pribeno.network.data.reportx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogSts {
    @SerializedName("AccessKeyId")
    public String mAccessKeyId;
    @SerializedName("AccessKeySecret")
    public String mAccessKeySecret;
    @SerializedName("Expiration")
    public String mExpiration;
    @SerializedName("SecurityToken")
    public String mSecurityToken;
    @SerializedName("StatusCode")
    public long mStatusCode;
    @SerializedName("tokenExpire")
    public long mTokenExpire;
    @Expose(serialize = false,deserialize = false)
    public long mLocalTokenExpire;//本地计算的过期时间

    public void copyFrom(LogSts another,long localExpireTime){
        this.mStatusCode = another.mStatusCode;
        this.mAccessKeyId = another.mAccessKeyId;
        this.mAccessKeySecret = another.mAccessKeySecret;
        this.mExpiration = another.mExpiration;
        this.mSecurityToken = another.mSecurityToken;
        this.mTokenExpire = another.mTokenExpire;
        this.mLocalTokenExpire = localExpireTime;
    }

    public boolean isValid(){
        // Compares whole seconds and stays valid while the current second is more than 20 before
        // mLocalTokenExpire. For example, an expiry of 1000 is valid through second 979.
        return System.currentTimeMillis()/1000 < mLocalTokenExpire-20;
    }
}
