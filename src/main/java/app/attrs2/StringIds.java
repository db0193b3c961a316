/*
 * Five fixed numeric ids plus three ids from R.layout for colour, current-image and image items;
 * despite the class name, the R entries are layouts, not strings. None is final.
 */
package app.attrs2;

import audioplayer.musicplayer.bassboost.R;

public abstract class StringIds {
    public static int idA = 2131493257;
    public static int idB = 2131493258;
    public static int idC = 2131493259;
    public static int idD = 2131493260;
    public static int idE = 2131493261;
    public static int colorItem = R.layout.color_item;
    public static int currentImageItem = R.layout.current_image_item;
    public static int imageItem = R.layout.image_item;
}
