/*
 * Result of view creation: the renderer constructor forces code 0, and the error constructor
 * forces a null renderer.
 */
package ad.core;

public class AdViewResult {
    public int errorCode = 0;
    public AdViewRenderer renderer = null;
    public AdViewResult(AdViewRenderer r) {
        super();
        renderer = r;
        errorCode = 0;
    }
    public AdViewResult(int error_code) {
        super();
        errorCode = error_code;
        renderer = null;
    }

}
