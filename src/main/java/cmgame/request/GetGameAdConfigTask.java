/*
 * Background task that downloads the ad config JSON from the URL it was built with. It stores the
 * resulting CmGameAdConfig in GameDataStore, marked as remote, and writes the raw text to a cache
 * file. Any exception, including a download or parse failure, is only logged.
 */
package cmgame.request;

import android.text.TextUtils;
import android.util.Log;

import c.k.b.p;
import cmgame.util.AppContextHolder;
import cmgame.util.FileCache;
import cmgame.util.FileUtil;
import cmgame.util.HttpClient;
import cmgame.util.Task;
import gamesdk.data.GameDataStore;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

import java.io.File;

public final class GetGameAdConfigTask implements Task {

    public final String configUrl;

    public GetGameAdConfigTask(String configUrl) {
        this.configUrl = configUrl;
    }

    @Override
    public String getTaskName() {
        return "getGameAdConfigData";
    }

    @Override
    public void run() {
        try {
            String response = HttpClient.request(configUrl, null, null);
            Log.i("gamesdk_GameData", "getGameAdConfigData got response:" + response.length());
            if (!TextUtils.isEmpty(response)) {
                CmGameAdConfig cmGameAdConfig = new p().a(response, CmGameAdConfig.class);
                cmGameAdConfig.setFromRemote(true);
                GameDataStore.saveAdConfig(cmGameAdConfig);
                // The store is updated before the file write, so a failing write still leaves the
                // new config saved in GameDataStore.
                File fileCacheDir = FileCache.getCacheDir(AppContextHolder.CONTEXT);
                // Without a cache directory, only the file write is skipped.
                if (fileCacheDir != null) {
                    String cachePath = FileUtil.withSeparator(fileCacheDir.getPath());
                    FileCache.writeFile(cachePath + "cmgamenet_ad_config.json", response);
                }
            }
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "GetGameAdConfigData error", e);
        }
    }
}
