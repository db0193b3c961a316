/*
 * One non-final static field with the img_normal drawable id.
 */
package res;

public abstract class Drawables {
    public static int imgNormal = audioplayer.musicplayer.bassboost.R.drawable.img_normal;
}
