/*
 * Copies one layout id into a public static, non-final field.
 */
package app.dialog;

import audioplayer.musicplayer.bassboost.R;

/**
 * Layout resources of the card dialogs, by the names the dialogs read.
 */
public final class SkinPrefs {
    private SkinPrefs() {
    }

    public static int messageDialog = R.layout.b4_message_dialog_fragment;
}
