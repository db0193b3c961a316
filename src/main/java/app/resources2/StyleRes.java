/*
 * Style and theme resource IDs: the first three are literal numbers, and the last three copy their
 * values from the generated R class.
 */
package app.resources2;

import audioplayer.musicplayer.bassboost.R;

public abstract class StyleRes {
    public static int CustomActionBarStyle = 2132017988;
    public static int StyledDialog = 2132017990;
    public static int Theme_ModernTheme = 2132017993;
    public static int BottomSheetDialog = R.style.BottomSheetDialog;
    public static int bottomSheetDialogTheme = R.style.bottomSheetDialogTheme;
    public static int progressDialog = R.style.progressDialog;
}
