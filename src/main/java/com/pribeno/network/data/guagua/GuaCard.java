/*
 * Card record with points, name, title, unit, type and a requirement value, plus the linked task
 * both as an id and as a GoldTask.
 */
package com.pribeno.network.data.guagua;

import com.pribeno.network.data.inspire.GoldTask;

public class GuaCard {

    public int id;
    public int gua_point;
    public String gua_name;
    public String gua_title;
    public String gua_unit;
    public int gua_type;
    public int gua_req;
    public int task_id;
    public GoldTask task;
}
