/*
 * Shows one row per game id in gameIds, and every row is inflated from the same layout whatever
 * the view type. Binding looks the id up in GameDataStore, loads the game's square icon and name,
 * and attaches a GameClickListener that carries the shared selectListener.
 */
package app.gamelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gamecore.util.GameDataStore;
import cmgame.sdk.core.LayoutResIds;
import cmgame.sdk.core.ViewIds;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface GameSelectListener {
    }

    /**
     * Row order and count come straight from this list, and after a change the adapter must be
     * notified before the list redraws.
     */
    public List<String> gameIds = new ArrayList<>();

    /**
     * This stays null until the owner sets it, and while it is null GameClickListener does nothing
     * on a click.
     */
    public GameSelectListener selectListener = null;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(LayoutResIds.cmgame_sdk_view_quit_game_for_horizontal, parent, false);
        return new DefaultHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast to DefaultHolder holds.
        DefaultHolder holder = (DefaultHolder) viewHolder;
        holder.bind(gameIds.get(position),selectListener);
    }

    @Override
    public int getItemCount() {
        return gameIds.size();
    }

    static class DefaultHolder extends RecyclerView.ViewHolder {

        public ImageView iconImageView;
        public TextView nameTextView;

        public DefaultHolder(@NonNull View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(ViewIds.cmgame_sdk_icon_iv);
            nameTextView = itemView.findViewById(ViewIds.cmgame_sdk_name_tv);
        }

        public final void bind(String gameId, GameListAdapter.GameSelectListener listener) {
            GameInfo gameInfo = GameDataStore.getGameInfo(gameId);
            // Ids unknown to GameDataStore leave the row empty, with no click listener.
            if (gameInfo == null) {
                // Clearing all three matters because holders are recycled: without this, a reused
                // row would keep the previous game's icon, name and click target.
                iconImageView.setImageDrawable(null);
                nameTextView.setText("");
                itemView.setOnClickListener(null);
                return;
            }
            GameDataStore.loadImage(iconImageView.getContext(), gameInfo.getIconUrlSquare(), iconImageView, 0);
            nameTextView.setText(gameInfo.getName());
            //这边只传个游戏id过去
            itemView.setOnClickListener(new GameClickListener(this,listener,gameId));
        }
    }
}
