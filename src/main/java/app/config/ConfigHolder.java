/*
 * Keeps one process-wide ConfigHolder holding an optional MediaConfig, created lazily by
 * Companion.getInstance, and resolves the music directory from that config. The static getInstance
 * and getMusicPath delegate to the Companion, while peekInstance and setInstance read and write
 * the shared field without creating anything.
 */
package app.config;

import android.os.Environment;

public final class ConfigHolder {
    private MediaConfig config;
    /**
     * Stays null until getInstance creates a holder or setInstance stores one.
     */
    private static ConfigHolder instance = null;
    public static final Companion Companion = new Companion();

    public static final ConfigHolder peekInstance() {
        return instance;
    }

    public static final void setInstance(ConfigHolder instance) {
        ConfigHolder.instance = instance;
    }

    public static final ConfigHolder getInstance() {
        return Companion.getInstance();
    }

    public static final String getMusicPath() {
        return Companion.getMusicPath();
    }

    public final MediaConfig getConfig() {
        return this.config;
    }

    public final void setConfig(MediaConfig config) {
        this.config = config;
    }

    public static final class Companion {
        private Companion() {
        }

        public final ConfigHolder getInstance() {
            // Creates a new holder only when none is stored yet; a stored one, including one
            // placed through setInstance, is returned as is.
            if (ConfigHolder.peekInstance() == null) {
                synchronized (ConfigHolder.class) {
                    ConfigHolder.setInstance(new ConfigHolder());
                }
            }
            return ConfigHolder.peekInstance();
        }

        // Falls back to the Music folder on external storage when no directory is configured.
        public final String getMusicPath() {
            // Calling getInstance here creates the holder if needed, so a holder is always
            // present; a null config or a null directory leads to the fallback below.
            MediaConfig config = this.getInstance().getConfig();
            if (config != null) {
                String directory = config.getDirectory();
                if (directory != null) {
                    return directory;
                }
            }
            return Environment.getExternalStorageDirectory().getPath() + "/Music";
        }
    }
}
