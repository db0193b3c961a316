/*
 * Process-wide registry that passes a boolean visibility flag to VisibilityListener objects.
 * getInstance lazily creates the single instance. Callers add listeners, call notifyListeners on
 * each change, and remove listeners when done.
 */
package app.events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListenerRegistry {
    private static ListenerRegistry instance;
    /**
     * The list keeps insertion order and allows duplicates, so a listener added twice is called
     * twice per notification.
     */
    private final List<VisibilityListener> listeners = new ArrayList();

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    public void addListener(VisibilityListener visibilityListener) {
        this.listeners.add(visibilityListener);
    }

    public void notifyListeners(boolean visible) {
        Iterator<VisibilityListener> it = this.listeners.iterator();
        // Listeners run in the order they were added, on the caller's thread. A listener that adds
        // or removes a listener during this loop makes the ArrayList iterator throw
        // ConcurrentModificationException.
        while (it.hasNext()) {
            it.next().onVisibilityChanged(visible);
        }
    }

    public void removeListener(VisibilityListener visibilityListener) {
        // Each call removes one occurrence, so a listener added twice needs two removals. Removing
        // an unknown listener does nothing.
        if (this.listeners.contains(visibilityListener)) {
            this.listeners.remove(visibilityListener);
        }
    }
}
