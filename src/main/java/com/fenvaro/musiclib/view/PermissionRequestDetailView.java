/*
 * Shows a message and a button when the app lacks the audio permission, and hides itself when it
 * holds it. The button finds the hosting activity by unwrapping the context and asks for the
 * permission under REQUEST_CODE. The activity must pass the result to onPermissionResult, which
 * rechecks and, if granted, broadcasts the load-data action. Visibility is checked again in the
 * constructor and whenever the window becomes visible.
 */
package com.fenvaro.musiclib.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.music.AppUtils;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.PermissionNames;
import audioplayer.musicplayer.bassboost.R;

/**
 * Tells why the app needs to read the device's audio files and asks for the audio permission
 * (PermissionNames.getStoragePermission()) when its button is pressed. It hides itself while the
 * permission is held; once it is granted, MusicService loads the songs (loadDataAction) and the
 * library lists follow.
 */
public class PermissionRequestDetailView extends LinearLayout {

    /** Request code of the permission request made from this view. */
    public static final int REQUEST_CODE = 0x5d;

    public PermissionRequestDetailView(Context context) {
        this(context, null);
    }

    public PermissionRequestDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.area2_permission_message);
        addView(message);
        Button grant = new Button(context);
        grant.setText(R.string.area2_permission_grant);
        grant.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            // With no activity among the wrapped contexts, the button does nothing.
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, new String[]{PermissionNames.getStoragePermission()}, REQUEST_CODE);
            }
        });
        addView(grant);
        updateVisibility();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Rechecks when the window comes back into view, for example after the permission was
        // granted in system settings.
        if (visibility == VISIBLE) {
            updateVisibility();
        }
    }

    /** The answer to this view's request (its activity hands it on): granted, the songs load. */
    public void onPermissionResult() {
        updateVisibility();
        // The broadcast is sent on every call made while the permission is held, not just the
        // first.
        if (AppUtils.hasStoragePermission(getContext())) {
            getContext().sendBroadcast(IntentFactory.createActionIntent(getContext(), MusicActions.getInstance(getContext()).loadDataAction()));
        }
    }

    private void updateVisibility() {
        setVisibility(AppUtils.hasStoragePermission(getContext()) ? GONE : VISIBLE);
    }

    private static Activity findActivity(Context context) {
        // Walks the chain of wrappers, such as a themed context, down to the first Activity, and
        // returns null if the chain ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
