/*
 * Page listener for the tabs view's pager. On each page selection it looks up the tab at that
 * position, logs it, and sends a report with the tab's id and action 1. Scroll offset and
 * scroll-state events are ignored.
 */
package cmgame.sdk.core;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.cmcm.cmgame.GameTabsClassifyView;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;

import java.util.List;

import cmgame.sdk.core.report.ReportBuilder;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final GameTabsClassifyView tabsView;

    public TabPageChangeListener(GameTabsClassifyView tab) {
        super();
        this.tabsView = tab;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Nothing is reported while the tabs view has no tab list. When it has one, the selected
        // position must index into it.
        List<CmGameClassifyTabInfo> tabs = GameTabsClassifyView.getTabs(tabsView);
        if (tabs != null) {
            CmGameClassifyTabInfo tab = tabs.get(position);
            // The report's tab field carries the tab's id, not a display title.
            String reportTabName = tab.getId();
            ReportBuilder builder = new ReportBuilder();
            Log.d("gamemoneysdk_game_main", "tab=" + reportTabName + ", action=1");
            builder.setTab(reportTabName);
            // Action 1 is the same value written to the log line above, so the log and the report
            // match.
            builder.params.put("action", String.valueOf(1));
            builder.report();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
