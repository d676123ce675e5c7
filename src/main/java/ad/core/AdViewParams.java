/*
 * Key-value options that AdViewFactory hands to a renderer's prepare.
 */
package ad.core;

public class AdViewParams  extends AdParamMap {
}
