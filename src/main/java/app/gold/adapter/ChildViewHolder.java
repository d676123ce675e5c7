/*
 * Caches one detail row's three text views, stored as the row's tag.
 */
package app.gold.adapter;

import android.widget.TextView;

public class ChildViewHolder {
    public TextView taskName;
    public TextView taskTime;
    public TextView goldStr;
}
