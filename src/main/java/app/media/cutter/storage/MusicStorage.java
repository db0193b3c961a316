/*
 * Holds one shared path string, built with a trailing slash from ConfigHolder.getMusicPath() when
 * the class is first used.
 */
package app.media.cutter.storage;

import app.config.ConfigHolder;

/**
 * Where the audio cutter keeps its files.
 */
public final class MusicStorage {

    private MusicStorage() {
    }

    /** A path inside the folder the cutter saves into (ConfigHolder.getMusicPath()); its parent is that folder. */
    public static String storagePath = ConfigHolder.getMusicPath() + "/";
}
