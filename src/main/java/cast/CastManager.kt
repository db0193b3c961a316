package cast

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.media.renderer.MediaRendererModel
import app.resources.AppSettings
import gatt.GattDevice
import media.MediaHolder
import playback.PlaybackListener
import transport.TransportState

/**
 * The cast in progress: the renderer chosen in the device search, and the controller that drives
 * it for the media of MediaHolder. The callbacks given to initControl run on the main thread.
 */
object CastManager {

    /** The renderer to cast to; set by the device search. */
    var device: GattDevice? = null

    var controller: Controller? = null
        private set

    private var castUrl: String? = null

    private var activeCallbacks: Callbacks? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Stops watching the renderer and forgets the controller; the renderer keeps what it plays. */
    fun reset() {
        controller?.release()
        controller = null
        castUrl = null
    }

    /** True when the current media is not the one already on the renderer. */
    fun shouldAddMediaQueueItem(): Boolean {
        val url = MediaHolder.currentMedia?.url ?: return false
        return controller == null || url != castUrl
    }

    /**
     * Sends url to the renderer and starts it playing, or, when the renderer already has it,
     * only reconnects to it (onRepeat). Without a renderer, or without a url, onError tells why.
     */
    fun initControl(url: String?, lifecycle: Lifecycle, block: Callbacks.() -> Unit) {
        val callbacks = Callbacks().apply(block)
        val target = device
        if (target == null || url.isNullOrEmpty()) {
            callbacks.error?.invoke(if (target == null) "cast_connect_error" else "cast_play_error")
            return
        }
        val sameMedia = controller != null && url == castUrl
        val current = controller ?: Controller(MediaRendererModel(AppSettings.getInstance(), target))
        controller = current
        current.model.setListener(current.listenerFor(callbacks))
        activeCallbacks = callbacks
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && activeCallbacks === callbacks) {
                activeCallbacks = null
                current.model.setListener(null)
            }
        })
        if (sameMedia) {
            callbacks.repeat?.let { mainHandler.post(it) }
            callbacks.prepared?.let { mainHandler.post(it) }
            return
        }
        castUrl = url
        current.model.setCastFilePath(url)
        current.model.setAvTransportUri(url, onSuccess = {
            current.model.play()
        }, onError = { error ->
            mainHandler.post {
                if (controller === current && castUrl == url) castUrl = null
                callbacks.error?.invoke(error)
            }
        })
    }

    /** What the cast screen wants to hear about; each is set with the function of its name. */
    class Callbacks {
        internal var prepared: (() -> Unit)? = null
        internal var muteChanged: ((Boolean) -> Unit)? = null
        internal var completed: (() -> Unit)? = null
        internal var repeat: (() -> Unit)? = null
        internal var progress: ((Int, Int) -> Unit)? = null
        internal var stateChanged: ((TransportState) -> Unit)? = null
        internal var error: ((String) -> Unit)? = null

        fun onPrepared(block: () -> Unit) {
            prepared = block
        }

        fun onMuteChanged(block: (Boolean) -> Unit) {
            muteChanged = block
        }

        fun onCompleted(block: () -> Unit) {
            completed = block
        }

        fun onRepeat(block: () -> Unit) {
            repeat = block
        }

        fun onProgress(block: (Int, Int) -> Unit) {
            progress = block
        }

        fun onStateChanged(block: (TransportState) -> Unit) {
            stateChanged = block
        }

        fun onError(block: (String) -> Unit) {
            error = block
        }
    }

    /** Playback commands for the renderer. */
    class Controller internal constructor(internal val model: MediaRendererModel) {
        private var volume: Int? = null
        private var callbacks: Callbacks? = null

        internal fun listenerFor(callbacks: Callbacks): PlaybackListener = object : PlaybackListener {
            init {
                this@Controller.callbacks = callbacks
            }

            override fun onMediaLoaded() {
                callbacks.prepared?.let { mainHandler.post(it) }
            }

            override fun onPlayingChanged(playing: Boolean) {
            }

            override fun onTransportStateChanged(state: TransportState) {
                mainHandler.post { callbacks.stateChanged?.invoke(state) }
            }

            override fun onPositionChanged(position: Int, duration: Int) {
                mainHandler.post { callbacks.progress?.invoke(position, duration) }
            }

            override fun onPlaybackCompleted() {
                callbacks.completed?.let { mainHandler.post(it) }
            }

            override fun onPlaybackFinished() {
                callbacks.completed?.let { mainHandler.post(it) }
            }

            override fun onError(error: String) {
                mainHandler.post { callbacks.error?.invoke(error) }
            }
        }

        fun play() = model.play()

        fun pause() = model.pause()

        fun stop() = model.stop()

        fun seekTo(position: Long) = model.seek(position)

        /** Sends the volume (0-100) to the renderer; null forgets the volume last sent. */
        fun setVolume(volume: Int?) {
            this.volume = volume
            if (volume != null) {
                model.setVolume(volume, null, null)
            }
        }

        /** Asks the renderer for its transport state and mute now. */
        fun refreshState() {
            model.getTransportInfo(isForce = true)
            model.getMute(onResult = { muted -> mainHandler.post { callbacks?.muteChanged?.invoke(muted) } })
        }

        /** Stops the renderer; onSuccess or onError runs on the main thread when it answers. */
        fun exit(onSuccess: () -> Unit, onError: () -> Unit) {
            model.stop(onSuccess = { mainHandler.post(onSuccess) }, onError = { mainHandler.post(onError) })
        }

        internal fun release() {
            model.reset(false)
            model.setListener(null)
        }
    }
}
