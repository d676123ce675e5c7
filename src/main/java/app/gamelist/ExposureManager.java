/*
 * A process-wide registry that passes an exposure signal on to its listeners. Each
 * GameExposureHolder registers one listener when it is built, and notifyExposure calls every
 * registered listener in the order they were added.
 */
package app.gamelist;

import java.util.ArrayList;
import java.util.List;

public class ExposureManager {

    public interface ExposureListener {

        void onExposure();
    }

    public List<ExposureListener> listeners = new ArrayList<>();

    /**
     * This nested holder class gives a lazily created single instance, which is built on the first
     * access to instance.
     */
    public static final class ExposureManagerHolder {
        public static final ExposureManager instance = new ExposureManager();
    }

    private ExposureManager() {
    }

    public synchronized void addListener(ExposureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void notifyExposure() {
        for (ExposureListener listener : listeners) {
            if (listener != null) {
                listener.onExposure();
            }
        }
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }
}
