/*
 * Base for game rows that report an exposure once most of the row is on screen. Each instance
 * registers with the shared ExposureManager, so every notifyExposure call makes it check its item
 * view. The first time gameInfo is set and the view passes isViewVisible, it sends an immediate
 * report and queues a view event, then stops reporting. Subclasses must also be
 * GameListPage.GameListPageParams, whose theme and item fields fill both reports.
 */
package app.gamelist;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gamesdk.home.GameListPage;
import gamesdk.report.HpReportQueue;
import gamesdk.report.ReportBuilder;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GameExposureHolder extends RecyclerView.ViewHolder {

    public GameInfo gameInfo;

    /**
     * This flag is cleared after the first report, so each holder reports at most once.
     */
    public boolean exposable = true;

    public GameExposureHolder(@NonNull View itemView) {
        super(itemView);
        ExposureManager.ExposureManagerHolder.instance.addListener(new ExposureListenerImpl());
    }

    public void reportExposure() {
        if (gameInfo != null && exposable) {
            if (isViewVisible(this.itemView)) {
                reportGameClickEvent(gameInfo.getName());
                reportGame(gameInfo.getGameId(), gameInfo.getTypeTagList());
                exposable = false;
            }
        }
    }

    private void reportGameClickEvent(String gameName) {
        ReportBuilder builder = new ReportBuilder();
        // This cast throws ClassCastException unless the concrete holder is a GameListPageParams.
        GameListPage.GameListPageParams pageParams = (GameListPage.GameListPageParams) this;
        String gameType = ReportBuilder.joinTags(gameInfo.getTypeTagList());
        // game_state is 1 when gameStateFlag is set and 2 otherwise. The constant params after it
        // are written straight into the params map.
        int gameState = pageParams.gameStateFlag ? 1 : 2;
        builder.setAction(6);
        builder.addParam("gamename", gameName);
        builder.setThemeIndex((short) pageParams.themeIndex);
        builder.setItemIndex((short) pageParams.itemIndex);
        builder.addParam("game_type", gameType);
        builder.addParam("theme_name", pageParams.themeName);
        builder.params.put("theme_style", String.valueOf(0));
        builder.params.put("game_state", String.valueOf(gameState));
        builder.params.put("main_style", String.valueOf(3));
        builder.params.put("page", String.valueOf(1));
        builder.report();
    }

    private void reportGame(String gameId, ArrayList<String> tags) {
        HpReportQueue queue = HpReportQueue.Holder.instance;
        GameListPage.GameListPageParams pageParams = (GameListPage.GameListPageParams) this;
        // Removing the pending flush before posting it again keeps at most one flush scheduled at
        // a time.
        queue.handler.removeCallbacks(queue.flushTask);
        JSONObject event = queue.buildEvent("view", gameId, tags, "hp_list", pageParams.themeName, "v2",
                pageParams.themeIndex, pageParams.itemIndex);
        // The pending array is created on first use.
        if (queue.pendingEvents == null) {
            queue.pendingEvents = new JSONArray();
        }
        queue.pendingEvents.put(event);
        // the queued events are sent 3 seconds after the last one was added
        queue.handler.postDelayed(queue.flushTask, 3000L);
    }

    private class ExposureListenerImpl implements ExposureManager.ExposureListener {
        @Override
        public void onExposure() {
            reportExposure();
        }
    }

    // visible means: shown, attached, no hidden ancestor among the first 5 and at least 80% of its area on screen
    private static boolean isViewVisible(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE || view.getParent() == null) {
            return false;
        }
        View v = view;
        // Walks up at most five ancestors, stopping early at a parent that is not a View, as
        // happens at the top of the hierarchy.
        for (int i = 0; i < 5; i++) {
            if (v != null) {
                if (!(v.getParent() instanceof View)) {
                    break;
                }
                v = (View) v.getParent();
                if (v != null && v.getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
        }

        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        double bound = 0.8f;
        // Worked example: a 100x200 view has an area of 20000, so at least 16000 must be visible.
        // A visible rect of 100x150 (15000) fails, and one of 100x170 (17000) passes.
        double intersectValue = rect.width() * rect.height();
        double originValue = view.getWidth() * view.getHeight();
        if (intersectValue >= bound * originValue) {
            return true;
        } else {
            return false;
        }
    }

}
