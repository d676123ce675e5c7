/*
 * Request body of device details, all held as strings: ids, location, OS, Wi-Fi and app lists.
 */
package com.pribeno.network.data;

public class Tuia {
    public String api_version = "1.0.0";
    public String device_id;
    public String wifi_list;
    public String wifi_connect;
    public String apps_active_list;
    public String imei;
    public String longitude;
    public String latitude;
    public String os;
    public String apps;
}
