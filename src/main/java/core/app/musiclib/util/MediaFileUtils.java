/*
 * Classifies files by name ending for a folder walk: getFileType returns TYPE_AUDIO for any listed
 * audio extension and 0 for everything else. storageRoot is read once, when the class loads.
 */
package core.app.musiclib.util;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * File kinds for the song filter's folder walk (before Android Q): where the walk starts and which
 * files are audio.
 */
public final class MediaFileUtils {

    /** A file the song filter counts: an audio file. */
    public static final int TYPE_AUDIO = 2;

    /** The top of the shared storage the walk starts from. */
    public static final File storageRoot = Environment.getExternalStorageDirectory();

    private static final String[] AUDIO = {".mp3", ".m4a", ".aac", ".flac", ".wav", ".ogg", ".oga", ".opus",
            ".wma", ".ape", ".amr", ".mid", ".midi"};

    private MediaFileUtils() {
    }

    /** TYPE_AUDIO for an audio file (by its extension), else 0. */
    public static int getFileType(File file) {
        // Locale.ROOT keeps lowercasing the same on every device, so SONG.MP3 matches .mp3
        // everywhere.
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String ext : AUDIO) {
            if (name.endsWith(ext)) {
                return TYPE_AUDIO;
            }
        }
        return 0;
    }
}
