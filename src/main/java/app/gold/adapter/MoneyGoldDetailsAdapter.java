/*
 * Feeds an ExpandableListView with MoneyLog batches, using the same layouts as the task-log list.
 * Each MoneyLogBatch is a group headed by its label, and each entry in its moneyLogs is a child
 * row showing the action name, the time and the money text as given. Rows and headers are recycled
 * through holders kept in each view's tag. The groups list is read live by position on every call,
 * so counts and rows follow its current contents.
 */
package app.gold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.logs.MoneyLogBatch;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.inspire.MoneyLog;

import java.util.ArrayList;

public class MoneyGoldDetailsAdapter extends BaseExpandableListAdapter {

    public LayoutInflater inflater;
    public ArrayList<MoneyLogBatch> groups;

    /**
     * Keeps the caller's list itself and builds the inflater once from the context.
     */
    public MoneyGoldDetailsAdapter(Context context, ArrayList<MoneyLogBatch> groups) {
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).moneyLogs.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Reuses the child layout and holder of the task-log adapter; only a fresh row is inflated
        // and tagged.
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

        // Any failure while binding, such as a null field or a short create_time, is printed and
        // the view is still returned, with the texts it could not fill left empty.
        holder.taskName.setText("");
        holder.taskTime.setText("");
        holder.goldStr.setText("");
        try {
            MoneyLog log = groups.get(groupPosition).moneyLogs.get(childPosition);
            holder.taskName.setText(log.action_name);
            // Everything before index 10 is dropped, and a create_time shorter than 10 characters
            // throws and leaves the time empty.
            String time = log.create_time.substring(10);
            holder.taskTime.setText(time);
            // The money text is shown exactly as given, with no trimming around "+" or "*".
            holder.goldStr.setText(log.str_money);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).moneyLogs.size();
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
        MoneyLogBatch group = groups.get(groupPosition);

        // A null label prints as "null" through string concatenation.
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
