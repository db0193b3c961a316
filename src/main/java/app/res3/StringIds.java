/*
 * Holds string resource IDs: thirteen fixed literals plus two read from the app's R.string when
 * StringIds is first initialized.
 */
package app.res3;

import audioplayer.musicplayer.bassboost.R;

public abstract class StringIds {
    public static int stringSlotA = 2131951744;
    public static int stringSlotB = 2131951745;
    public static int stringSlotC = 2131951746;
    public static int stringSlotD = 2131951751;
    public static int stringSlotE = 2131951752;
    public static int stringSlotF = 2131951753;
    /**
     * CastLauncher shows this string in its toast after a device search returns successfully.
     */
    public static int stringSlotG = 2131951757;
    public static int stringSlotH = 2131951758;
    public static int stringSlotI = 2131951759;
    public static int stringSlotJ = 2131951760;
    public static int stringSlotK = 2131951761;
    public static int stringSlotL = 2131951762;
    public static int stringSlotM = 2131951763;
    public static int wifiDisconnected = R.string.wifiDisconnected;
    public static int wifiNameUnavailable = R.string.wifiNameUnavailable;
}
