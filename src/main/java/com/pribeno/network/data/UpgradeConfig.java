/*
 * Upgrade offer with a version code and name, a URL, an md5 and a description.
 */
package com.pribeno.network.data;

public class UpgradeConfig {
    public int versionCode;
    public String versionName;
    public String url;
    public String md5;
    public String desc;
}
