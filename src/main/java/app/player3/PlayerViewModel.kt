/*
 * Exposes a cast playback session to the UI as LiveData. bindLifecycle starts control of the
 * current media through CastManager and routes its callbacks into the observable fields. The play,
 * pause, stop, seek and volume methods forward to CastManager.controller and do nothing while it
 * is null. Loading and transitioning start true, are set true again on every bind, and onPrepared
 * clears loading. Clearing the view model exits the controller and resets CastManager whether the
 * exit succeeds or fails.
 */
package app.player3

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cast.CastManager
import kotlinx.coroutines.launch
import media.MediaHolder
import model.MediaItem
import transport.TransportState

class PlayerViewModel(application: Application) : AndroidViewModel(application) {
    val loading = MutableLiveData<Boolean>()
    val muted = MutableLiveData<Boolean>()
    val mediaInfo = MutableLiveData<MediaItem?>()
    val ended = MutableLiveData<Boolean>()
    val position = MutableLiveData<Array<Int>>()
    val transitioning = MutableLiveData<Boolean>()
    val repeatMode = MutableLiveData<Int>()
    val errorMessage = MutableLiveData<String>()
    /**
     * When true, every state change zeroes the position and forces transitioning; onPrepared sets
     * it back to false.
     */
    private var connected = false

    init {
        loading.value = true
        transitioning.value = true
    }

    override fun onCleared() {
        super.onCleared()
        CastManager.controller?.setVolume(null)
        CastManager.controller?.exit({ CastManager.reset() }, { CastManager.reset() })
    }

    fun bindLifecycle(lifecycle: Lifecycle, stopPlayer: Boolean = false) {
        viewModelScope.launch {
            loading.value = true
            transitioning.value = true
            if (stopPlayer) {
                // The reset happens before the queue check and before control starts for the
                // current media's URL.
                CastManager.reset()
            }
            val needAddMediaQueueItem = CastManager.shouldAddMediaQueueItem()
            // The media is published early only when CastManager reports a queue item must be
            // added; otherwise mediaInfo waits for onPrepared.
            if (needAddMediaQueueItem) {
                mediaInfo.value = MediaHolder.currentMedia
            }
            CastManager.initControl(MediaHolder.currentMedia?.url, lifecycle) {
                onPrepared {
                    connected = false
                    loading.value = false
                    mediaInfo.value = MediaHolder.currentMedia
                    CastManager.controller?.refreshState()
                }
                onMuteChanged {
                    muted.value = it
                }
                onCompleted {
                    ended.value = true
                }
                onRepeat {
                    // Set to 1 here and back to 0 by connect, so observers only ever see these two
                    // values from this class.
                    repeatMode.value = 1
                }
                // Both values are kept in callback order as a two-element array; a forced state
                // change overwrites them with [0, 0].
                onProgress { a, b ->
                    position.value = arrayOf(a, b)
                }
                onStateChanged {
                    if (connected) {
                        position.value = arrayOf(0, 0)
                        transitioning.value = true
                    } else {
                        // For example, STOPPED or NO_MEDIA_PRESENT marks transitioning true, and
                        // any state outside the four listed marks it false.
                        transitioning.value = it == TransportState.TRANSITIONING || it == TransportState.STOPPED || it == TransportState.NO_MEDIA_PRESENT || it == TransportState.OTHER
                    }
                }
                onError { cpes ->
                    Log.d("Mirel", "MediaControllerActivity: onCastPlayErrorStateListener -> $cpes")
                    errorMessage.value = cpes
                }
            }
        }
    }

    fun connect() {
        // Both the success and failure callbacks reset CastManager and set repeatMode to 0, so the
        // UI ends in the same state either way.
        CastManager.controller?.exit({
            CastManager.reset()
            repeatMode.value = 0
        }, {
            CastManager.reset()
            repeatMode.value = 0
        })
    }

    fun play() {
        CastManager.controller?.play()
    }

    fun pause() {
        CastManager.controller?.pause()
    }

    fun stop() {
        CastManager.controller?.stop()
    }

    fun seekTo(position: Long) {
        CastManager.controller?.seekTo(position)
    }

    fun setVolume(volume: Int) {
        CastManager.controller?.setVolume(volume) ?: return
    }

}
