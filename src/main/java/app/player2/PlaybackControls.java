/*
 * Reads and drives playback through the MediaControllerCompat attached to an Activity, which
 * MediaConnector sets on connection. All helpers live in one PlaybackHelper object, reachable as
 * both instance and Companion, and the static pausePlayback and resumePlayback forward to it. Most
 * readers fall back to 0, false, null or an empty string when the activity, controller, state or
 * metadata is missing. Several decode custom metadata keys: long flags count as set only when
 * equal to 1, and copyTitleAndArtist swaps in the copied title and artist strings.
 */
package app.player2;

import android.app.Activity;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.logging.Logger;

public abstract class PlaybackControls {
    /**
     * Both fields refer to the same helper object.
     */
    public final static PlaybackHelper instance = new PlaybackHelper(null);
    public final static PlaybackHelper Companion = instance;

    /**
     * Pauses through the activity's controller and does nothing when no controller is attached.
     */
    public final static void pausePlayback(Activity activity) {
        instance.pause(activity);
    }

    public final static void resumePlayback(Activity activity) {
        instance.play(activity);
    }

    public static final class PlaybackHelper {
        private PlaybackHelper() {}

        public final int getAudioSessionId(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // Null when no controller has been attached to this activity.
            MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
            MediaMetadataCompat metadata = controller != null ? controller.getMetadata() : null;

            int audioSessionId = 0;
            if (metadata != null) {
                // getLong yields 0 for an absent key, so a missing session id reads as 0; the cast
                // keeps the low 32 bits.
                audioSessionId = (int) metadata.getLong("android.media.metadata.Audio_Session_Id");
            }

            return audioSessionId;
        }

        public final int getStatePosition(PlaybackStateCompat state) {
            // The long position in milliseconds is cast to int, which wraps only past about 24.8
            // days.
            if (state != null)
                return (int)state.getPosition();

            return 0;
        }

        public final long getActivityPosition(Activity activity) {
            if (activity != null) {
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
                if (controller != null) {
                    PlaybackStateCompat state = controller.getPlaybackState();
                    if (state != null) {
                        // Unlike getStatePosition, this keeps the full long value.
                        return state.getPosition();
                    }
                }
            }

            return 0;
        }

        public final int getDuration(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            try {
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
                MediaMetadataCompat metadata = controller != null ? controller.getMetadata() : null;

                int duration = 0;
                if (metadata != null) {
                    duration = (int) metadata.getLong("android.media.metadata.DURATION");
                }

                return duration;
            } catch (Exception exception) {
                Logger.logException(exception);
                exception.printStackTrace();
            }

            return 0;
        }

        /**
         * Same cast as getDuration but applied to metadata already in hand; null gives 0.
         */
        public final int getMetadataDuration(MediaMetadataCompat metadata) {
            if (metadata != null)
                return (int)metadata.getLong("android.media.metadata.DURATION");

            return 0;
        }

        public final MediaMetadataCompat getMetadata(Activity activity) {
            if (activity != null) {
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
                if (controller != null) {
                    return controller.getMetadata();
                }
            }

            return null;
        }

        public final boolean isAlbumPicture(MediaMetadataCompat metadata) {
            Intrinsics.checkNotNullParameter(metadata, "metadata");
            // Any value other than exactly 1, including a missing key that reads as 0, means
            // false.
            return metadata.getLong("android.media.metadata.Is_Album_Picture") == 1L;
        }

        public final boolean isBluetoothLyrics(MediaMetadataCompat metadata) {
            Intrinsics.checkNotNullParameter(metadata, "metadata");
            return metadata.getLong("android.media.metadata.Is_Bluetooth_Lyrics") == 1L;
        }

        public final boolean isPlaying(Activity activity) {
            if (activity != null) {
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
                if (controller != null) {
                    PlaybackStateCompat state = controller.getPlaybackState();
                    // State 3 is PlaybackStateCompat.STATE_PLAYING; every other state, or no state
                    // at all, is not playing.
                    if (state != null && state.getState() == 3) {
                        return true;
                    }
                }
            }

            return false;
        }

        public final boolean isStatePlaying(PlaybackStateCompat state) {
            Intrinsics.checkNotNullParameter(state, "state");
            return state.getState() == 3;
        }

        /** The line a marquee shows for this state: "title - artist" of the current song, or "" with none. */
        public final String getStatusText(PlaybackStateCompat state) {
            // The text comes from the current song in AppSettings. The state only decides, by
            // being null or not, whether any text is returned.
            app.model.Music music = app.resources.AppSettings.getInstance().getCurrentMusic();
            if (state == null || music == null) {
                return "";
            }
            return music.getTitle() + " - " + music.getArtistName();
        }

        public final void pause(Activity activity) {
            if (activity != null){
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
                if (controller != null) {

                    // Does nothing when the activity, controller or transport controls are
                    // missing.
                    MediaControllerCompat.TransportControls controls = controller.getTransportControls();
                    if (controls != null)
                        controls.pause();
                }
                }
        }

        public final void play(Activity activity) {
            if (activity != null) {
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
                if (controller != null) {

                    MediaControllerCompat.TransportControls controls = controller.getTransportControls();
                    if (controls != null)
                        controls.play();
                }
            }
        }

        public final MediaMetadataCompat copyTitleAndArtist(
                MediaMetadataCompat metadata) {
            Intrinsics.checkNotNullParameter(metadata, "metadata");
            // Copies every field, then overwrites the title and artist with the Title_Copy and
            // Artist_Copy strings. When those are absent, the title and artist become empty
            // strings rather than keeping their old values.
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder(metadata);
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, getTitle(metadata))
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, getArtist(metadata));
            MediaMetadataCompat result = builder.build();
            Intrinsics.checkNotNullExpressionValue(result, "build(...)");
            return result;
        }

        public final void seekTo(Activity activity, long position) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
            if (controller != null) {
                MediaControllerCompat.TransportControls transportControls = controller.getTransportControls();
                // The position is passed on unchanged, with no range check against the duration.
                if (transportControls != null)
                    transportControls.seekTo(position);
            }
        }

        private final String getTitle(MediaMetadataCompat metadata) {
            // Null for a missing key, which is turned into an empty string.
            String str = metadata.getString("android.media.metadata.Title_Copy");
            if (str == null) {
                str = "";
            }
            return str;
        }

        private final String getArtist(MediaMetadataCompat metadata) {
            String str = metadata.getString("android.media.metadata.Artist_Copy");
            if (str == null) {
                str = "";
            }
            return str;
        }

        /**
         * The marker argument is ignored; this constructor only lets the outer class create the
         * single helper.
         */
        public PlaybackHelper(DefaultConstructorMarker marker) {
            this();
        }
    }
}
