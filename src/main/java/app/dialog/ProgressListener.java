/*
 * Copies eight view ids into public static fields; they are not final, so each is read at its use
 * rather than inlined and holds whatever was last assigned.
 */
package app.dialog;

import audioplayer.musicplayer.bassboost.R;

/**
 * View ids of the card dialogs' layouts, by the names the dialogs read.
 */
public final class ProgressListener {
    private ProgressListener() {
    }

    public static int title = R.id.title;
    public static int message = R.id.message;
    public static int primaryButton = R.id.primaryButton;
    public static int primaryButtonText = R.id.primaryButtonText;
    public static int secondaryButton = R.id.secondaryButton;
    public static int secondaryButtonText = R.id.secondaryButtonText;
    public static int tertiaryButton = R.id.tertiaryButton;
    public static int tertiaryButtonText = R.id.tertiaryButtonText;
}
