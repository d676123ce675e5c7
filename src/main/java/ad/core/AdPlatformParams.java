/*
 * Platform settings seeded with the provider class map, never null, and a default fetcher class.
 */
package ad.core;

import java.util.HashMap;
import java.util.Map;

public class AdPlatformParams extends  AdParamMap {
    public AdPlatformParams(Map<String, Class> map) {
        super();
        if (null == map)  map = new HashMap<>();
        put(3, map);//PName->class
        put(7, SingleProviderFetcher.class );// fetcher class
    }
}
