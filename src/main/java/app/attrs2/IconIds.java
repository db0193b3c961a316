/*
 * Public static int ids: four fixed numeric values and six drawable ids from R, for the alternate,
 * default and two preset images and the selected and unselected check marks. None of them is
 * final.
 */
package app.attrs2;

import audioplayer.musicplayer.bassboost.R;

public abstract class IconIds {
    public static int idA = 2131232224;
    public static int idB = 2131232225;
    public static int idC = 2131232299;
    public static int idD = 2131232308;
    public static int alternateImage = R.drawable.alternate_image;
    public static int checkSelected = R.drawable.check_selected;
    public static int checkUnselected = R.drawable.check_unselected;
    public static int defaultImage = R.drawable.default_image;
    public static int presetImage1 = R.drawable.preset_image1;
    public static int presetImage2 = R.drawable.preset_image2;
}
