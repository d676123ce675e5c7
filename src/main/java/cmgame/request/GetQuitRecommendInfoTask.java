/*
 * Background task that downloads the quit-recommend JSON from its URL and reads it as a list of
 * QuitRecommendItemBean. It wraps that list in a CmQuitRecommendInfo flagged as remote, saves it
 * in GameDataStore and copies the raw text into a cache file. Exceptions are only logged, and one
 * thrown before saveQuitRecommendInfo leaves the stored info unchanged.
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

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;

import java.io.File;
import java.util.List;

public final class GetQuitRecommendInfoTask implements Task {
    public final String url;

    public GetQuitRecommendInfoTask(String url) {
        this.url = url;
    }

    @Override
    public String getTaskName() {
        return "getQuitRecommendInfoData";
    }

    @Override
    public void run() {
        try {
            String response = HttpClient.request(this.url, null, null);
            StringBuilder logLine = new StringBuilder().append("getQuitRecommendInfoData got response:");
            logLine.append(response.length());
            Log.i("gamesdk_GameData", logLine.toString());
            if (!TextUtils.isEmpty(response)) {
                // The target type is List<QuitRecommendItemBean>. It is passed as
                // QuitRecommendTypeToken's field b, because a generic list type has no class
                // literal.
                List<CmQuitRecommendInfo.QuitRecommendItemBean> itemList = new p().a(response, new QuitRecommendTypeToken(this).b);
                CmQuitRecommendInfo cmQuitRecommendInfo = new CmQuitRecommendInfo();
                cmQuitRecommendInfo.setFromRemote(true);
                cmQuitRecommendInfo.setQuitGameList(itemList);
                GameDataStore.saveQuitRecommendInfo(cmQuitRecommendInfo);
                File cacheDir = FileCache.getCacheDir(AppContextHolder.CONTEXT);
                // Without a cache directory, only the file copy is skipped.
                if (cacheDir != null) {
                    FileCache.writeFile(FileUtil.withSeparator(cacheDir.getPath()) + "cmgamenet_quit_recommend_info.json", response);
                }
            }
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "GetQuitRecommendInfoData error", e);
        }
    }
}
