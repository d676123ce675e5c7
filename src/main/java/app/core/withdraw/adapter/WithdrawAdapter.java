/*
 * Each row is a single TextView, and its selected state marks the chosen amount. A tap stores that
 * row's position and rebinds every row, so the previous choice loses its mark.
 */
package app.core.withdraw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.withdrawal.WithdrawEntity;
import com.pribeno.withdraw.WithdrawalActivity;

import java.util.List;

/**
 * The withdrawal amounts over the screen's own list; a tap selects one (selectedPosition, -1 for
 * none) and marks it.
 */
public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.Holder> {
    public final WithdrawalActivity activity;
    public final List<WithdrawEntity> entities;
    public int selectedPosition = -1;

    public WithdrawAdapter(WithdrawalActivity activity, List<WithdrawEntity> entities) {
        this.activity = activity;
        this.entities = entities;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_withdraw, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        WithdrawEntity entity = entities.get(position);
        // A null or empty message gives one line; otherwise the message goes on a second line. For
        // example, price 10 with message m gives 10, the unit character, a line break and m.
        String message = entity.message == null || entity.message.isEmpty() ? "" : "\n" + entity.message;
        holder.priceText.setText(entity.price + "元" + message);
        holder.priceText.setSelected(position == selectedPosition);
        holder.priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, because this holder may since have been rebound to another
                // row; RecyclerView.NO_POSITION is -1, which here means no selection.
                selectedPosition = holder.getAdapterPosition();
                // Rebinds all rows, so the old row is unmarked and the new one marked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView priceText;

        public Holder(View itemView) {
            super(itemView);
            // The item layout's root must be the TextView itself, or this cast throws.
            priceText = (TextView) itemView;
        }
    }
}
