package app.music;

import app.resources.AppSettings;
import app.resources.PluralIds;

public abstract class ViewModeHelper {

    /**
     * Returns one of two PluralIds values, chosen by whether this is the music edition
     * (PermissionUtils.hasWritePermission).
     */
    public static int getColumnCount() {
        return (PermissionUtils.hasWritePermission(AppSettings.getInstance()) ? PluralIds.withWriteAccess : PluralIds.withoutWriteAccess);
    }

}
