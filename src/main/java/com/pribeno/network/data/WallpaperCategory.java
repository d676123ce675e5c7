/*
 * Plain data holder for one wallpaper category's id and name.
 */
package com.pribeno.network.data;

/**
 * One wallpaper category: its id is the cateId of the wallpaper list request.
 */
public class WallpaperCategory {
    public int id;
    public String name;
}
