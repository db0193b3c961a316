/*
 * Manages one overlay VisualizerView over the activity's content view; it is created on first need
 * and reused. show records that the view is wanted and then either attaches it or asks for
 * permissions. The activity must forward onRequestPermissionsResult and onActivityResult here. A
 * granted answer attaches the view, while a refusal opens the settings page, and permissions are
 * checked again on return. dismiss hides the view and stops capture but keeps the view for the
 * next show. release removes it from its parent and drops it.
 */
package com.fenvaro.visualizerlib.eq;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaro.visualizerlib.device.PermissionUtil;
import com.fenvaro.visualizerlib.device.SettingsLauncher;

/**
 * Shows the canvas visualizer (the line renderer on everything the device plays) over a screen's
 * content, after asking for the recording permission it needs; a tap on it or dismiss() hides it.
 */
public class EqualizerHelper {
    private static final int REQUEST_PERMISSION = 1002;
    private static final int REQUEST_SETTINGS = 1234;

    private final Activity activity;
    private VisualizerView eqView;
    private OnHideListener hideListener;
    /** show() was called and no dismiss() since: a late permission answer then shows the view. */
    private boolean wanted;

    public interface OnHideListener {
        void onHide();
    }

    public EqualizerHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(OnHideListener listener) {
        // A later show replaces the listener that dismiss reports to.
        hideListener = listener;
        wanted = true;
        if (PermissionUtil.isAllGranted(activity)) {
            attach();
        } else {
            PermissionUtil.requestPermission(activity, REQUEST_PERMISSION);
        }
    }

    private void attach() {
        // Only the first attach builds and adds the view; later calls just show it again and
        // restart capture.
        if (eqView == null) {
            eqView = new VisualizerView(activity);
            eqView.setBackgroundColor(Color.BLACK);
            Paint linePaint = new Paint();
            linePaint.setStrokeWidth(3f);
            linePaint.setAntiAlias(true);
            linePaint.setColor(Color.rgb(0, 252, 255));
            // Divisions 3 and top true: a vertical line from every third sample, hanging from the
            // top edge.
            eqView.addRenderer(new LineVisualizer(3, linePaint, true));
            // A tap anywhere on the overlay dismisses it, since it fills the content view.
            eqView.setOnClickListener(v -> dismiss());
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(eqView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        eqView.setVisibility(View.VISIBLE);
        // Session 0; startCapture catches runtime errors, so a failed capture leaves a black view
        // rather than ending the app.
        eqView.startCapture(0);
    }

    public void dismiss() {
        wanted = false;
        // Only a visible view is hidden and reported, so a second dismiss does not call onHide
        // again; wanted is cleared either way.
        if (eqView != null && eqView.getVisibility() == View.VISIBLE) {
            eqView.disableCapture();
            eqView.setVisibility(View.GONE);
            if (hideListener != null) {
                hideListener.onHide();
            }
        }
    }

    /** Back from the system settings: shows the view if the permission was given there. */
    public void onActivityResult(int requestCode) {
        // The wanted check stops a return from settings from bringing the view back after dismiss
        // or release.
        if (requestCode == REQUEST_SETTINGS && wanted && PermissionUtil.isAllGranted(activity)) {
            attach();
        }
    }

    /** Shows the view once granted; a refusal opens the app's settings page. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers to other request codes are left to the caller, and an answer arriving after
        // dismiss is ignored.
        if (requestCode != REQUEST_PERMISSION || !wanted) {
            return;
        }
        if (PermissionUtil.isAllGranted(activity)) {
            attach();
        } else {
            // Any refusal opens the settings page; its return comes back through onActivityResult
            // with REQUEST_SETTINGS.
            SettingsLauncher.launchSettings(activity, REQUEST_SETTINGS);
        }
    }

    /** A screen that is finishing lets the capture go; an ordinary pause keeps the view. */
    public void onPause(boolean finishing) {
        if (finishing) {
            release();
        }
    }

    public void release() {
        wanted = false;
        if (eqView != null) {
            // Capture stops before the view is detached and dropped; a later show builds a new
            // view.
            eqView.disableCapture();
            // getParent is null when the view is no longer in any layout, so removal is skipped.
            ViewGroup parent = (ViewGroup) eqView.getParent();
            if (parent != null) {
                parent.removeView(eqView);
            }
            eqView = null;
        }
    }
}
