/*
 * Holds int values for layouts: seventeen numbered fields hold fixed literals, and the five named
 * fields take their values from R.layout.
 */
package app.resid;

import audioplayer.musicplayer.bassboost.R;

public abstract class LayoutRes {
    /**
     * These fields are static but not final, so any code may reassign them and later readers see
     * the new value. The class is abstract and only serves as a holder.
     */
    public static int layout_7f0c0022 = 2131492898;
    public static int layout_7f0c0039 = 2131492921;
    public static int layout_7f0c0042 = 2131492930;
    public static int layout_7f0c004a = 2131492938;
    public static int layout_7f0c004b = 2131492939;
    public static int layout_7f0c004d = 2131492941;
    public static int layout_7f0c0050 = 2131492944;
    public static int layout_7f0c00a0 = 2131493024;
    public static int layout_7f0c00b5 = 2131493045;
    public static int layout_7f0c00ea = 2131493098;
    public static int layout_7f0c00eb = 2131493099;
    public static int layout_7f0c010c = 2131493132;
    public static int layout_7f0c010f = 2131493135;
    public static int layout_7f0c0110 = 2131493136;
    public static int layout_7f0c0114 = 2131493140;
    public static int layout_7f0c018e = 2131493262;
    public static int layout_7f0c0193 = 2131493267;
    /**
     * The named fields copy R.layout values when the class initializes, so they follow the app's R
     * class rather than a written-in number.
     */
    public static int ITEM_COVER = R.layout.item_cover;
    public static int confirmDialog = R.layout.confirm_dialog;
    public static int folderItem = R.layout.folder_item;
    public static int musicItem = R.layout.music_item;
    public static int pathItem = R.layout.path_item;
}
