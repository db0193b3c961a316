/*
 * Callback that receives the flag passed to ListenerRegistry.notifyListeners.
 */
package app.events;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
