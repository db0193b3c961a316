/*
 * One non-final static field with the area4 alert dialog style id.
 */
package res;

/** Dialog styles of the video library. */
public abstract class DialogStyles {
    public static int alertDialog = audioplayer.musicplayer.bassboost.R.style.area4_alert_dialog;
}
