package app.music;

import app.resources.AppSettings;
import app.resources.PluralIds;

public abstract class ViewModeHelper {

    /**
     * Returns one of two PluralIds values, chosen by whether write permission is held.
     */
    public static int getColumnCount() {
        return (PermissionUtils.hasWritePermission(AppSettings.getInstance()) ? PluralIds.withWriteAccess : PluralIds.withoutWriteAccess);
    }

}
