package ad.core;

/**
 * Callers check for null before calling, so a null callback is allowed.
 */
public interface AdEventCallback {
    // events: 1 closed, 2 completed, 3 error, 4 reward verified
    void onEvent(int event);
}
