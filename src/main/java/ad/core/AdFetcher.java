/*
 * Contract a slot uses to start loading ads and then take the loaded ones.
 */
package ad.core;

//负责给AdSlot获取广告数据。拉取的过程在load中完成，fetchAd返回已获取的广告。
public interface AdFetcher {
    //返回错误代码, 0 - SUCCESS
    int load(AdRequestParams requestParams, AdLoadCallback callback);
    AdFetchResult fetchAd();
    AdStatus getStatus();

}
