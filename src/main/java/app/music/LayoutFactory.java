/*
 * Builds a centered LinearLayout and answers two questions from the AppSettings instance: whether
 * the screen is at least 600dp wide, and whether PermissionUtils.hasReadPermission holds.
 */
package app.music;

import android.content.Context;
import android.widget.LinearLayout;

import app.resources.AppSettings;

public abstract class LayoutFactory {
    public static final LayoutCompanion companion = new LayoutCompanion();
    public static final LayoutCompanion INSTANCE = companion;

    public static final class LayoutCompanion {
        private LayoutCompanion() {
        }

        public final LinearLayout createCenteredLayout(Context context) {
            if (context == null) {
                return null;
            }
            // Built on the application context, so the view keeps no reference to an activity. The
            // params are MATCH_PARENT wide (-1) and WRAP_CONTENT high (-2), and gravity 17 is
            // Gravity.CENTER.
            LinearLayout layout = new LinearLayout(context.getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.gravity = 17;
            layout.setLayoutParams(params);
            return layout;
        }

        /** Whether the app's screen is at least 600dp wide (tablet layout). */
        public final boolean isWideLayout() {
            return AppSettings.getInstance().getResources().getConfiguration().screenWidthDp >= 600;
        }

        /**
         * Returns true only when hasReadPermission holds for AppSettings; every other path returns
         * false.
         */
        public final boolean checkStoragePermission() {
            if (PermissionUtils.companion.hasReadPermission(AppSettings.getInstance())) {
                return true;
            }

            if (PermissionUtils.companion.hasRecordPermission(AppSettings.getInstance())) {
                return false;
            }
            PermissionUtils.companion.hasWritePermission(AppSettings.getInstance());
            return false;

        }
    }
}
