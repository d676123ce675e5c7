/*
 * Draw page data with counts, chances left, free draws, a CDN root and the LuckDraw list.
 */
package com.pribeno.network.data.luckdraw;

import java.util.List;

public class LuckDrawW {

    public int total_count;
    public int chance_left;
    public int free_count;
    public String cdnroot;
    public List<LuckDraw> list;
}
