/*
 * Feeds an ExpandableListView with TaskLog batches. Each TaskLogBatch is a group whose header
 * shows its label. Each entry in its taskLogs is a child row showing the task name, the time and a
 * trimmed coin text. Both view methods reuse a passed-in row when given one, reading the holder
 * cached in its tag when it was first inflated. The groups list is held by reference, and every
 * count and lookup reads it live by position.
 */
package app.gold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.logs.TaskLogBatch;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.inspire.TaskLog;

import java.util.ArrayList;

public class GoldDetailsAdapter extends BaseExpandableListAdapter {

    public LayoutInflater inflater;
    public ArrayList<TaskLogBatch> groups;

    /**
     * The inflater is taken from the given context once and reused for every row.
     */
    public GoldDetailsAdapter(Context context, ArrayList<TaskLogBatch> groups) {
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).taskLogs.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // stored as the tag so later calls skip findViewById.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.gold_details_child_view, parent, false);
            holder.taskName = convertView.findViewById(R.id.task_name);
            holder.taskTime = convertView.findViewById(R.id.task_time);
            holder.goldStr = convertView.findViewById(R.id.gold_str);
            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Any failure while binding, such as a null field, a short create_time or "*" before "+",
        // is printed and the view is still returned, with the texts it could not fill left empty.
        holder.taskName.setText("");
        holder.taskTime.setText("");
        holder.goldStr.setText("");
        try {
            TaskLog log = groups.get(groupPosition).taskLogs.get(childPosition);
            holder.taskName.setText(log.task.task_name);
            // Drops the first 10 characters, so a 19-character value keeps its last 9, and a value
            // shorter than 10 throws into the catch.
            String time = log.create_time.substring(10);
            holder.taskTime.setText(time);
            // Keep only the "+N" part of the coin text
            String str_money = log.str_coins;
            // With both signs, spaces go first and the text runs from "+" up to, but not
            // including, "*": "+50 * 2" becomes "+50*2" and then "+50".
            if (str_money.contains("+") && str_money.contains("*")) {
                str_money = str_money.replace(" ", "");
                int plusIndex = str_money.indexOf("+");
                int starIndex = str_money.indexOf("*");
                str_money = str_money.substring(plusIndex, starIndex);
            } else if (str_money.contains("+") && !str_money.startsWith("+")) {
                str_money = str_money.substring(str_money.indexOf("+"));
            } else if (str_money.contains("+") && str_money.startsWith("+")) {

            }

            holder.goldStr.setText(str_money);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).taskLogs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.gold_details_group_view, parent, false);
            holder.dateText = convertView.findViewById(R.id.date);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        TaskLogBatch group = groups.get(groupPosition);

        // Concatenation turns the label into text, so a null label shows as "null".
        holder.dateText.setText("" + group.label);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

}
