/*
 * Caches a group header's date text view, stored as the header's tag.
 */
package app.gold.adapter;

import android.widget.TextView;

public class GroupViewHolder {
    public TextView dateText;
}
