/*
 * Turns device tilt reported by an OrientationEventListener into requested screen orientations for
 * the activity. A flag that flips on each request stops the same request from being sent again on
 * every callback. Angles in the gaps between the four sectors change nothing. Callbacks arrive
 * only after startListening(), because the constructor creates the listener without enabling it.
 */
package app.resources2;

import android.app.Activity;
import android.view.OrientationEventListener;

public final class OrientationLocker {

    private int lastOrientation;
    private boolean listening;
    public OrientationLocker(Activity mActivity) {
        activity = mActivity;
        landscape = true;
        listening = true;
        orientationListener = new OrientationEventListener(mActivity) {
            @Override
            public void onOrientationChanged(int arg) {
                // Stored before the sector checks, so getOrientation() also reports gap angles,
                // and -1 (ORIENTATION_UNKNOWN) when the device lies flat.
                lastOrientation = arg;
                // Request a new orientation only when the device enters one of the four sectors
                if (70 <= arg && arg < 111) {
                    if (landscape) {
                        // 8 is SCREEN_ORIENTATION_REVERSE_LANDSCAPE. Example: arg 90 with the flag
                        // true sends this request and clears the flag, so an arg of 95 on the next
                        // callback sends nothing.
                        activity.setRequestedOrientation(8);
                        landscape = false;
                    }
                } else if (161 <= arg && arg < 201) {
                    if (!landscape) {
                        // 10 is SCREEN_ORIENTATION_FULL_SENSOR; below, 0 is LANDSCAPE and 1 is
                        // PORTRAIT.
                        activity.setRequestedOrientation(10);
                        landscape = true;
                    }
                } else if (251 <= arg && arg < 291) {
                    if (landscape) {
                        activity.setRequestedOrientation(0);
                        landscape = false;
                    }
                } else if ((340 <= arg && arg < 361 || arg >= 0 && arg < 20) && !landscape) {
                    activity.setRequestedOrientation(1);
                    landscape = true;
                }
            }
        };
    }

    private final Activity activity;
    private boolean landscape;

    private final OrientationEventListener orientationListener;


    public final void stopListening() {
        listening = false;
        orientationListener.disable();
    }

    public final void startListening() {
        listening = true;
        orientationListener.enable();
    }

    public final boolean isListening() {
        return listening;
    }


    public final boolean isLandscape() {
        return landscape;
    }

    public final int getOrientation() {
        return lastOrientation;
    }

    /**
     * Overrides the flag that decides which sector sends the next request. With true, a turn into
     * 70–110 or 251–290 sends one.
     */
    public final void setLandscape(boolean var1) {
        landscape = var1;
    }
}
