/*
 * Holds one literal id with a raw_ prefix and the id of R.xml.preferences.
 */
package app.resources;

import audioplayer.musicplayer.bassboost.R;

public abstract class RawIds {
    public static int raw_2132148233 = 2132148233;
    public static int preferences = R.xml.preferences;
}
