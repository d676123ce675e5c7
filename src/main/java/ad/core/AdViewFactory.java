/*
 * Builds the renderer for an ad item: it takes the view type from the slot config's key 13, or
 * from the item when that is unset, maps it to a renderer class registered in the constructor,
 * instantiates that class reflectively and lets it prepare itself. The outcome comes back as an
 * AdViewResult holding either the renderer or an error code.
 */
package ad.core;

import android.app.Activity;

import ad.AdRuntime;
import ad.view.BannerAdView;
import ad.view.ExpressAdView;
import ad.view.FeedAdView;
import ad.view.InterstitialAdView;
import ad.view.NativeExpressAdView;
import ad.view.SplashAdView;

import java.util.HashMap;
import java.util.Map;

public class AdViewFactory {
    public Map<Integer, Class> viewClasses = new HashMap<>();
    public Object lock = new Object();
    public AdViewFactory() {
        super();
        synchronized (lock) {
            viewClasses.put(100, BannerAdView.class);
            viewClasses.put(200, FeedAdView.class);
            viewClasses.put(201, SplashAdView.class);
            viewClasses.put(300, InterstitialAdView.class);
            viewClasses.put(101, NativeExpressAdView.class);
            viewClasses.put(102,ExpressAdView.class);
        }
    }


    //这里是填充广告的位置，所以根据配置得到的广告类型是最优先的，没有配置广告类型，就采用provider的类型
    //如果配置了viewType, viewType是广告渲染器的创建类型，如果没有配置，就是provider返回的类型
    public AdViewResult createAdView(Activity activity, AdSlotConfig conf, AdItem item, AdViewParams params) {
        // Codes by stage: 116 for a null item, 117 for an unregistered view type, 118 when
        // construction throws, 119 when the object is not a renderer; a non-zero prepare result
        // passes through as is.
        if (null == item) return new AdViewResult(116);
        int rendererType = 0;
        //如果没有配置，采用平台的 (key 13: view type)
        if (null == conf || 0 == (rendererType=conf.getInt(13, 0))) {
            //采用platform提供的广告类型
            rendererType = item.getViewType();
        }
        Class viewClass = viewClasses.get(rendererType);
        if (null == viewClass) {
            return new AdViewResult(117);
        }
        Object objNewView = null;
        try {
            objNewView = viewClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return new AdViewResult(118);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return new AdViewResult(118);
        } catch (Exception e) {
            return new AdViewResult(118);
        }
        if (null == objNewView || !(objNewView instanceof AdViewRenderer)) return new AdViewResult(119);
        AdViewRenderer renderer = (AdViewRenderer)objNewView;
        int prepareResult = renderer.prepare(null != activity ? activity : AdRuntime.getInstance().context, item, params, conf);
        if (0 != prepareResult) return new AdViewResult(prepareResult);
        return new AdViewResult(renderer);
    }


}
