/*
 * Subclass of c.k.b.c.a_2 that fixes its type argument to List<QuitRecommendItemBean>; the
 * constructor's task argument is unused.
 */
package cmgame.request;

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;

import java.util.List;

public class QuitRecommendTypeToken extends c.k.b.c.a_2<List<CmQuitRecommendInfo.QuitRecommendItemBean>> {

    public QuitRecommendTypeToken(GetQuitRecommendInfoTask getQuitRecommendInfoTask) {
    }
}
