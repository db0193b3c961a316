package app.compat;

import androidx.media.session.MediaButtonReceiver;

/**
 * Receives the media button broadcasts (headset keys) and hands them to the playback service's
 * media session, which passes them on to MediaButtonHandler.
 */
public class MediaButtonIntentReceiver extends MediaButtonReceiver {
}
