/*
 * Holds one list row's child views, stored as the row's tag so WallpaperAdapter.getView looks them
 * up only once.
 */
package app.wallpaper.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WallpaperViewHolder {
    public ImageView leftImage;
    public ImageView rightImage;
    public TextView leftText;
    public TextView rightText;
    public RelativeLayout rightContainer;
}
