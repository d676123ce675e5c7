/*
 * Static entry point of the SDK. It holds the init flag and shared state, and serves tab and game
 * lists from the in-memory store, falling back to a saved file and then bundled assets. It also
 * runs account login and data downloads, launches a game by id, and stores app callbacks in
 * AppContextHolder. initAccount requires sInitialized to be set first and is throttled by
 * BLOCK_ACCOUNT_TIME. startGame requires the SDK config and context to already be in
 * AppContextHolder.
 */
package cmgame.sdk.core;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

import cmgame.gamedata.local.file.store.GameDataStore;
import cmgame.sdk.core.model.SdkState;
import cmgame.request.GameConfigUrls;
import cmgame.request.GameSession;
import cmgame.request.GetGameClassifyDataTask;
import cmgame.request.GetGameDataTask;
import cmgame.sdk.core.util.AppContextHolder;
import cmgame.sdk.core.util.RequestExecutor;

public class GameSdk {
    // 是否做过初始化
    public static boolean sInitialized;
    /**
     * Shared SDK state. Its config and options are passed to the ad and quit-recommend config
     * loads at the end of initAccount.
     */
    public static SdkState state;

    /**
     * Minimum gap, in milliseconds, between two initAccount calls that are allowed to run.
     */
    private final static long BLOCK_ACCOUNT_TIME = 5000L;
    /**
     * Time of the last initAccount call that passed the throttle. It starts at 0, so a first call
     * with a normal clock always passes.
     */
    public static long sInitAccountTime;

    static {
        // State and its delegate are built once when the class loads, before any static method
        // here can run.
        state = new SdkState();
        state.delegate = new SdkState.SdkStateDelegate();

        sInitAccountTime = 0;
    }

    /**
     * Returns the tabs already in the store when present. Otherwise it loads the saved file and
     * falls back to the bundled asset, stores the result and returns it, or returns null if
     * nothing loads.
     */
    public static List<CmGameClassifyTabInfo> getClassifyTabs() {
        CmGameClassifyTabsInfo tabsInfo = GameDataStore.classifyTabsInfo;
        if (tabsInfo != null && tabsInfo.getTabs() != null) {
            return tabsInfo.getTabs();
        }
        // Cache miss: the file saved from a network download is tried before the asset.
        tabsInfo = GameDataStore.loadFromFile("cmgamenet_classify_info.json", CmGameClassifyTabsInfo.class);
        if (tabsInfo != null) {
            // An empty tab list counts as missing. For example, a file with 0 tabs is logged and
            // replaced by the asset copy.
            if (tabsInfo.getTabs() != null && tabsInfo.getTabs().size() > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("GameClassifyInfo from net file ");
                sb.append(tabsInfo);
                Log.d("gamesdk_GameData", sb.toString());
            } else {
                Log.d("gamesdk_GameData", "GameClassifyInfo from net file gameList is null");
                tabsInfo = GameDataStore.loadFromAssets("cmgamesdk_classify_tabs.json", CmGameClassifyTabsInfo.class);
            }
        } else {
            tabsInfo = GameDataStore.loadFromAssets("cmgamesdk_classify_tabs.json", CmGameClassifyTabsInfo.class);
        }
        // The store is re-read after setting instead of returning tabsInfo directly, so the caller
        // gets exactly what the store now holds.
        GameDataStore.setClassifyTabsInfo(tabsInfo);
        tabsInfo = GameDataStore.classifyTabsInfo;
        if (tabsInfo != null) {
            return tabsInfo.getTabs();
        }
        return null;
    }

    /**
     * Returns the cached game list. On a miss, meaning null info or a null list, it loads the SDK
     * info, stores it and returns its list, or null if the load gives nothing.
     */
    public static List<GameInfo> getGameList() {
        CmGameSdkInfo cmGameSdkInfo = GameDataStore.gameSdkInfo;
        if (cmGameSdkInfo == null || cmGameSdkInfo.getGameList() == null) {
            // Info that exists but has a null list is also replaced here by freshly loaded info.
            GameDataStore.setGameSdkInfo(GameDataStore.loadGameSdkInfo());
            cmGameSdkInfo = GameDataStore.gameSdkInfo;
            if (cmGameSdkInfo != null) {
                return cmGameSdkInfo.getGameList();
            }
        }
        else {
            return cmGameSdkInfo.getGameList();
        }
        return null;
    }

    public static void prepare() {
    }

    public static void release() {
    }

    /**
     * Runs login, token refresh, the game-data and tab downloads, and the ad and quit-recommend
     * config loads. It is refused before init and skipped when called again within
     * BLOCK_ACCOUNT_TIME.
     */
    public static void initAccount() {
        if (!sInitialized) {
            Log.e("gamesdk_start", "please call[init Account] after init");
            return;
        }

        long curTime = System.currentTimeMillis();
        // Example: a call at 10000 ms after one accepted at 7000 ms gives 3000 < 5000 and returns
        // early. Only accepted calls update sInitAccountTime, so rejected calls do not extend the
        // window.
        if (curTime > 0 && (curTime - sInitAccountTime) < BLOCK_ACCOUNT_TIME) {
            Log.i("gamesdk_start",
                "initCmGameAccount repeat called and curTime: " + curTime + " sInitAccountTime: " + sInitAccountTime);
            return;
        }
        sInitAccountTime = curTime;
        Log.i("gamesdk_start", "initCmGameAccount right");

        // Same login-then-refresh order as in startGame.
        GameSession.SessionHolder.INSTANCE.authLogin();
        GameSession.SessionHolder.INSTANCE.refreshToken();

        // A download is queued only for a URL starting with http: or https:. An empty or other
        // path is logged and skipped, so the list getters keep using the store, file or asset
        // data.
        if (!TextUtils.isEmpty(GameConfigUrls.GAME_INFO_PATH)
            && (GameConfigUrls.GAME_INFO_PATH.startsWith("http:")
                || GameConfigUrls.GAME_INFO_PATH.startsWith("https:"))) {
            RequestExecutor.execute(new GetGameDataTask());
        } else {
            Log.d("gamesdk_GameData", "getGameData error and url: " + GameConfigUrls.GAME_INFO_PATH);
        }
        // The tabs URL is checked on its own, so a bad game-data URL does not stop the tabs
        // download, and the reverse is also true.
        if (!TextUtils.isEmpty(GameConfigUrls.CLASSIFY_TABS_PATH)
            && (GameConfigUrls.CLASSIFY_TABS_PATH.startsWith("http:")
                || GameConfigUrls.CLASSIFY_TABS_PATH.startsWith("https:"))) {
            RequestExecutor.execute(new GetGameClassifyDataTask());
        } else {
            Log.d("gamesdk_GameData", "getGameClassifyData error and url: " +
                GameConfigUrls.CLASSIFY_TABS_PATH);
        }

        // These config loads run whether or not either download was queued.
        GameConfigUrls.loadAdConfig(state.config, state.getOptions());
        GameConfigUrls.loadQuitRecommendInfo(state.config, state.getOptions());
    }

    /**
     * 获取 SDK 版本号
     */
    public static String getVersion() {
        return "1.1.7_20191028145420";
    }

    /**
     * 启动某款游戏
     * @param gameId        要启动的游戏游戏id
     */
    public static void startGame(String gameId) {
        // The id is matched exactly against getGameList, which may load the list here. An empty
        // id, a null list or an unknown id all lead to the IllegalStateException below.
        GameInfo gameInfo = null;
        if (!TextUtils.isEmpty(gameId)) {
            List<GameInfo> games = GameSdk.getGameList();
            if (games != null) {
                for (GameInfo game : games) {
                    if (TextUtils.equals(gameId, game.getGameId())) {
                        gameInfo = game;
                        break;
                    }
                }
            }
        }
        if (gameInfo == null) {
            throw new IllegalStateException("Game[" + gameId + "] not found");
        }
        // This check runs after the lookup, so an unknown game is reported before a missing config
        // or context.
        if (AppContextHolder.getSdkConfig() == null || AppContextHolder.context == null) {
            throw new IllegalStateException("initCmGameSdk failed, check");
        }

        // The session is logged in (restored, or as a guest) and its token refreshed before the game activity is started.
        GameSession.SessionHolder.INSTANCE.authLogin();
        GameSession.SessionHolder.INSTANCE.refreshToken();
        H5GameActivity.start(AppContextHolder.context, gameInfo, null);
    }

    /////////// listener 部分

    /**
     * 清除PairStringListener
     * @see #setPairStringListener(PairStringListener)
     */
    public static void clearPairStringListener() {
        AppContextHolder.pairStringListener = null;
    }

    /**
     * Only one listener of each kind is kept. Setting a new one replaces the previous one, and
     * passing null acts like the matching clear method.
     */
    public static void setPairStringListener(PairStringListener listener) {
        AppContextHolder.pairStringListener = listener;
    }

    public static void clearStringIntIntListener() {
        AppContextHolder.stringIntIntListener = null;
    }

    public static void setStringIntIntListener(StringIntIntListener listener) {
        AppContextHolder.stringIntIntListener = listener;
    }

    public static void clearSingleStringListener() {
        AppContextHolder.stringListener = null;
    }

    public static void setSingleStringListener(StringListener listener) {
        AppContextHolder.stringListener = listener;
    }

    /**
     * 清除 StringIntListener
     * @see #setStringIntListener(StringIntListener)
     */
    public static void clearStringIntListener() {
        AppContextHolder.stringIntListener = null;
    }

    public static void setStringIntListener(StringIntListener listener) {
        AppContextHolder.stringIntListener = listener;
    }

    /**
     * Pass null to drop the current result listener.
     */
    public static void setStringResultListener(StringResultListener listener) {
        AppContextHolder.stringResultListener = listener;
    }
}
