/*
 * One draw slot with an id, type, index, name, image, claim token and linked task.
 */
package com.pribeno.network.data.luckdraw;

import com.pribeno.network.data.inspire.GoldTask;

public class LuckDraw {

    public int id;
    public int type;
    public int luck_index;
    public String name;
    public String image;
    public String claim_token;
    public int task_id;
    public GoldTask task;
}
