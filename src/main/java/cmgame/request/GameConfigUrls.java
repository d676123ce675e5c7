/*
 * Holds the game-info and classify-tab endpoint URLs and starts background downloads of the ad
 * config and the quit-recommend JSON. Each loader picks either the shared default file or a file
 * under configDir, then hands a task to RequestExecutor; that task does the fetch, the storing and
 * the file caching.
 */
package cmgame.request;

import cmgame.util.AppContextHolder;
import cmgame.util.RequestExecutor;
import textutil.StringUtils;

public class GameConfigUrls {
    /**
     * Built once when the class is initialised from AppContextHolder.BASE_URL, so later changes to
     * that field are not reflected here.
     */
    public static final String GAME_INFO_PATH = StringUtils.concat(new StringBuilder(), AppContextHolder.BASE_URL, "/xyx_sdk/config/get_game_info");
    public static final String CLASSIFY_TABS_PATH = StringUtils.concat(new StringBuilder(), AppContextHolder.BASE_URL, "/xyx_sdk/config/get_classify_tabs");

    public static void loadAdConfig(String configDir, boolean useDefault) {
        StringBuilder adConfigUrl = new StringBuilder();
        if (useDefault) {
            adConfigUrl.append("https://static.example/gamesdk/default/cmgamesdk_ad_config.json");
        } else {
            adConfigUrl.append("https://static.example/gamesdk/");
            // configDir becomes a path segment exactly as given; a null value with useDefault
            // false yields the segment "null".
            adConfigUrl.append(configDir);
            adConfigUrl.append("/cmgamesdk_ad_config.json");
        }
        RequestExecutor.execute(new GetGameAdConfigTask(adConfigUrl.toString()));
    }

    public static void loadQuitRecommendInfo(String configDir, boolean useDefault) {
        StringBuilder quitUrl = new StringBuilder();
        if (useDefault) {
            quitUrl.append("https://static.example/gamesdk/default/cmgamesdk_quit_recommend_info.json");
        } else {
            quitUrl.append("https://static.example/gamesdk/");
            quitUrl.append(configDir);
            quitUrl.append("/cmgamesdk_quit_recommend_info.json");
        }
        RequestExecutor.execute(new GetQuitRecommendInfoTask(quitUrl.toString()));
    }
}
