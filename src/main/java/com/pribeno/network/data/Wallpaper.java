/*
 * One wallpaper entry with a path, a size, a category and a recommended flag.
 */
package com.pribeno.network.data;

public class Wallpaper {

    public String path;

    public int width;

    public int height;

    public int recommended;

    public int cateId;

    public String getPath() {

        return path;
    }

    /**
     * Any non-zero recommended value counts as true, not only 1.
     */
    public boolean isRecommend(){

        return (recommended != 0);
    }
}
