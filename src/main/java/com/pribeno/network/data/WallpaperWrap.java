/*
 * Gson maps the JSON keys image_list and root_url onto the m-prefixed fields, giving a list of
 * Wallpaper entries with one root URL alongside them.
 */
package com.pribeno.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WallpaperWrap {

    @SerializedName("image_list")
    public ArrayList<Wallpaper> mImageList;

    @SerializedName("root_url")
    public String mRootUrl;

    public ArrayList<Wallpaper> getImageList() {

        return mImageList;
    }

    public String getRootUrl() {

        return mRootUrl;
    }
}
