/*
 * Index holding a version, a root URL and an mtime in both numeric and string form, plus four AAC
 * entries that each carry a key, an md5 and an mtime.
 */
package com.pribeno.network.data;

public class RubbishIndex {
    public int mtime;
    public String version;
    public String root_url;
    public String mtime_str;

    public static class AAC{
        public String key;
        public String md5;
        public int mtime;
    }
    public AAC open_aac;
    public AAC enter_aac;
    public AAC close_aac;
    public AAC dclick_useless_apk_r_aac;
}
