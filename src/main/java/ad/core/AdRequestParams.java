/*
 * Key-value parameters that a fetcher's load passes unchanged to the provider.
 */
package ad.core;

public class AdRequestParams extends AdParamMap {

}
