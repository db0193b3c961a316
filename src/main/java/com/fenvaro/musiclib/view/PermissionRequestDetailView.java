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

import app.ui.util2.StoragePermissionChecker;
import audioplayer.musicplayer.bassboost.R;

/**
 * Tells why the app needs to read the device's audio files and asks for the media permissions
 * when its button is pressed. It hides itself while the permission is held.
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
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, StoragePermissionChecker.getMediaPermissions(), REQUEST_CODE);
            }
        });
        addView(grant);
        updateVisibility();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            updateVisibility();
        }
    }

    private void updateVisibility() {
        setVisibility(StoragePermissionChecker.hasMediaPermission(getContext()) ? GONE : VISIBLE);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
