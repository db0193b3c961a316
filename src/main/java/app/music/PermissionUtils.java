package app.music;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public abstract class PermissionUtils {
    public static final PermissionCompanion companion = new PermissionCompanion();
    public static final PermissionCompanion Companion = companion;

    /**
     * The app's editions, as MusicPlayerBridge answers them (exactly one is true): read = the bass
     * boost edition, write = the music edition, record = the EQ edition. Each check reports false
     * for a null context instead of calling the bridge.
     */
    public static final class PermissionCompanion {
        private PermissionCompanion() {
        }

        public final boolean hasReadPermission(Context context) {
            if (context != null) {
                return MusicPlayerBridge.instance.isBassBoostEdition(context);
            }
            return false;
        }

        public final boolean hasWritePermission(Context context) {
            if (context != null) {
                return MusicPlayerBridge.instance.isMusicEdition(context);
            }
            return false;
        }

        public final boolean hasRecordPermission(Context context) {
            if (context != null) {
                return MusicPlayerBridge.instance.isEqEdition(context);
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

    /** No read access to the audio library (PermissionNames.getStoragePermission()). */
    public static final boolean isPermissionDenied(Context context) {
        return !AppUtils.hasStoragePermission(context);
    }

    /**
     * Read access without write access (before Android 11, where changing files needs
     * WRITE_EXTERNAL_STORAGE): songs show, but files can't be changed.
     */
    public static final boolean isPermissionLimited(Context context) {
        return !isPermissionDenied(context) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

}
