package media

import model.MediaItem

/**
 * The media chosen for casting, shown by the cast controller screen.
 */
object MediaHolder {
    var currentMedia: MediaItem? = null
}
