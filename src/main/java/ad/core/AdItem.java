/*
 * Interface for one loaded ad, giving its display data, validity and video flag, plus hooks to
 * record a show and to render it through a renderer.
 */
package ad.core;

import android.view.View;

//广告提供处返回的广告接口，它绑定的是一个实际的广告数据，提供与具体平台无关的广告操作接口。
//具体的广告view包装类，通过AdViewFactory获取

public interface AdItem {
    boolean isValid();
    int getViewType();
    String getIconUrl();
    String getTitle();
    String getDesc();
    boolean isVideo();
    String getSourceName();

    void trackShow(AdSlotConfig conf, View adView, int visibleMS);


    void render(AdSlotConfig conf, AdViewRenderer r, AdShowParams p, AdEventCallback callback);


}
