package app.music;

import android.content.Context;

public abstract class PermissionUtils {
    public static final PermissionCompanion companion = new PermissionCompanion();
    public static final PermissionCompanion Companion = companion;

    /**
     * Each check reports false for a null context instead of calling PermissionHelper.
     */
    public static final class PermissionCompanion {
        private PermissionCompanion() {
        }

        public final boolean hasReadPermission(Context context) {
            if (context != null) {
                return PermissionHelper.instance.hasReadPermission(context);
            }
            return false;
        }

        public final boolean hasWritePermission(Context context) {
            if (context != null) {
                return PermissionHelper.instance.hasWritePermission(context);
            }
            return false;
        }

        public final boolean hasRecordPermission(Context context) {
            if (context != null) {
                return PermissionHelper.instance.hasRecordPermission(context);
            }
            return false;
        }
    }

    /**
     * Static forwarders to the companion.
     */
    public static final boolean hasReadPermission(Context context) {
        return PermissionUtils.companion.hasReadPermission(context);
    }

    public static final boolean hasWritePermission(Context context) {
        return PermissionUtils.companion.hasWritePermission(context);
    }

    public static final boolean hasRecordPermission(Context context) {
        return PermissionUtils.companion.hasRecordPermission(context);
    }

    /** No read access to the audio library. */
    public static final boolean isPermissionDenied(Context context) {
        return !hasReadPermission(context);
    }

    /** Read access without write access: songs show, but files can't be changed. */
    public static final boolean isPermissionLimited(Context context) {
        return hasReadPermission(context) && !hasWritePermission(context);
    }

}
