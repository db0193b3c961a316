/*
 * Declares the callbacks and queries a pluggable media configuration provides: lifecycle hooks for
 * an activity and its container, track save and remove hooks, and state checks. ConfigHolder reads
 * getDirectory to choose the music path.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public interface MediaConfig {
    void onAttach(Activity activity, ViewGroup container);

    void onBind(Object item, Activity activity, ViewGroup container);

    void onUnbind(Object item, Activity activity, ViewGroup container);

    void onDetach(ViewGroup container);

    void onSave(Context context, long trackId, String title, String artist);

    void onRemove(Context context, long trackId, String path);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    String getDirectory();

    boolean isActive();

    boolean isEnabled();

    /**
     * Implementations that do not override this report not ready.
     */
    default boolean isReady() {
        return false;
    }
}
