/*
 * A process-wide registry reached through getInstance. Pages add and remove listeners, and
 * dispatch calls each current listener with a LyricSource on the caller's thread.
 */
package app.lyrics

/**
 * Tells the lyric listeners (the lyric pages) where a song's lyric is coming from or changed.
 */
class LyricListenerHolder private constructor() {

    fun interface Listener {
        fun onLyricSource(source: LyricSource)
    }

    /**
     * Copy-on-write so a listener may remove itself during dispatch, and addIfAbsent keeps a page
     * registered twice from being told twice.
     */
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun dispatch(source: LyricSource) {
        for (listener in listeners) listener.onLyricSource(source)
    }

    companion object {
        private val instance = LyricListenerHolder()

        @JvmStatic
        fun getInstance(): LyricListenerHolder = instance
    }
}
