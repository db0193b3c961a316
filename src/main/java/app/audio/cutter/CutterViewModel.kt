/*
 * Backs the audio cutter screen with BASS: a decode stream of the file is wrapped in a BASS_FX
 * tempo stream, and playback, volume, tempo and pitch all act on that stream. load opens both off
 * the main thread, resets the selection to the whole file, then reads one peak per stepMs through
 * a second decode stream and publishes partial waveforms as it goes. Plain fields hold the working
 * values, and each change is mirrored into its LiveData for the screen. A ticker coroutine polls
 * the play position and stops playback at the selection or file end, and export hands a snapshot
 * of all settings to AudioCutter.
 */
package app.audio.cutter

import android.app.Application
import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.audio.bass.BassUtils
import app.audio.effect.SpeedController
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/**
 * State of the audio cutter page: the loaded file (played through BASS with tempo and pitch), its
 * waveform, the selection (trim keeps start..end, cut removes it), the volume ("speed"), tempo,
 * pitch and fade values that the value dialogs edit, and the export through AudioCutter.
 * Times are in milliseconds.
 */
class CutterViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Mirrors isTrim for observers; setSelectionMode writes both.
     */
    val modeLive = MutableLiveData(true)
    val startLive = MutableLiveData<Long>()
    val endLive = MutableLiveData<Long>()
    val positionLive = MutableLiveData<Int>()

    /** (state, isFinished): state 1 = file loaded, 2 = play state changed. */
    val stateLive = MutableLiveData<Pair<Int, Boolean>>()

    /** (loaded percent, peak amplitudes 0..1, one per stepMs). */
    val waveformLive = MutableLiveData<Pair<Int, FloatArray>>()

    val speedLive = MutableLiveData(1.0f)
    val tempoLive = MutableLiveData(0f)
    val pitchLive = MutableLiveData(0f)
    val fadeInLive = MutableLiveData(0)
    val fadeOutLive = MutableLiveData(0)

    private var sourcePath: String? = null
    /**
     * sourceHandle is the decode stream and playHandle the tempo stream built on it; 0 means not
     * opened, and onCleared frees both.
     */
    private var sourceHandle = 0
    private var playHandle = 0
    private var tickJob: Job? = null

    var length = 0
        private set
    var stepMs = 100
        private set
    var start = 0
        private set
    var end = 0
        private set
    var position = 0
        private set
    var isPlaying = false
        private set
    var isTrim = true
        private set

    /**
     * Named speed but applied as gain: the value is clamped to 0..5 and stored in speedLive before
     * it reaches the stream.
     */
    var speed: Float
        get() = speedLive.value ?: 1.0f
        set(value) {
            val gain = value.coerceIn(0f, 5f)
            speedLive.value = gain
            SpeedController(playHandle).setGain(gain)
        }

    val tempo: Float
        get() = tempoLive.value ?: 0f

    val pitch: Float
        get() = pitchLive.value ?: 0f

    /** Length of what the export keeps. */
    val selectionLength: Long
        get() = (if (isTrim) end - start else length - (end - start)).toLong()

    private val audioManager =
        application.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pause()
        }
    }

    fun requestFocus() {
        audioManager?.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * Opens the file and reads its waveform; onFailed runs (on the main thread) when the file
     * can't be opened.
     */
    fun load(path: String, onFailed: () -> Unit) {
        sourcePath = path
        // The open runs on IO; the rest resumes on viewModelScope's main thread, where LiveData
        // values can be set directly.
        setJob(viewModelScope.launch {
            val opened = withContext(Dispatchers.IO) { open(path) }
            if (!opened) {
                onFailed()
                return@launch
            }
            // A new file starts with the whole file selected and the playhead at 0; state 1 is
            // posted before the waveform reading begins.
            start = 0
            end = length
            position = 0
            startLive.value = 0L
            endLive.value = length.toLong()
            positionLive.value = 0
            stateLive.value = Pair(1, false)
            readWaveform(path)
        })
    }

    private fun open(path: String): Boolean {
        BassUtils.init()
        val source = BASS.BASS_StreamCreateFile(path, 0L, 0L, BASS.BASS_STREAM_DECODE or BASS.BASS_SAMPLE_FLOAT)
        if (source == 0) {
            BassUtils.logError("open")
            return false
        }
        // The tempo stream takes over the decode stream; if it can't be made, the decode stream is
        // freed so its handle does not leak.
        val handle = BASS_FX.BASS_FX_TempoCreate(source, BASS.BASS_SAMPLE_FLOAT)
        if (handle == 0) {
            BassUtils.freeStream(source)
            return false
        }
        sourceHandle = source
        playHandle = handle
        // Example: a 250000 ms file gives stepMs 250; a 5000 ms file gives 5, which is raised to
        // 10.
        length = BassUtils.getDurationMs(source)
        // About a thousand points for the whole file, at least 10 ms each.
        stepMs = maxOf(10, length / 1000)
        // Values chosen before the file opened are applied to the new tempo stream here.
        SpeedController(handle).setGain(speed)
        BassUtils.setTempo(handle, tempo)
        BassUtils.setPitch(handle, pitch)
        return true
    }

    private suspend fun readWaveform(path: String) {
        // Rounds up so the tail gets a point: length 250000 with stepMs 250 gives 1000 points, and
        // length 1005 with stepMs 10 gives 101. An empty file still gets 1.
        val count = maxOf(1, (length + stepMs - 1) / stepMs)
        val peaks = FloatArray(count)
        withContext(Dispatchers.IO) {
            // A separate decode stream, so reading the waveform never moves the playback position.
            val stream = BASS.BASS_StreamCreateFile(path, 0L, 0L, BASS.BASS_STREAM_DECODE or BASS.BASS_SAMPLE_FLOAT)
            if (stream == 0) return@withContext
            // Bytes in one step of audio for all channels; at least one 4-byte float is read per
            // step.
            val stepBytes = BASS.BASS_ChannelSeconds2Bytes(stream, stepMs / 1000.0).toInt()
            val buffer = ByteBuffer.allocate(maxOf(4, stepBytes)).order(ByteOrder.LITTLE_ENDIAN)
            var lastPercent = -1
            for (i in 0 until count) {
                if (!isActive) break
                val read = BASS.BASS_ChannelGetData(stream, buffer, buffer.capacity())
                // A short file or a read error ends the loop early and leaves the remaining peaks
                // at 0.
                if (read <= 0) break
                buffer.rewind()
                var peak = 0f
                for (k in 0 until read / 4) {
                    // Each sample is a 32-bit float from the BASS_SAMPLE_FLOAT stream; channels
                    // are interleaved, so the peak covers all of them.
                    peak = maxOf(peak, abs(buffer.getFloat(k * 4)))
                }
                peaks[i] = peak.coerceAtMost(1f)
                val percent = (i + 1) * 100 / count
                // Publishes at each tenth and at 100, skipping repeats: with 1000 points, i = 99
                // sends 10; with 3 points, only i = 2 sends 100. The copy keeps later writes to
                // peaks out of the array the observer holds.
                if (percent != lastPercent && (percent % 10 == 0 || percent == 100)) {
                    lastPercent = percent
                    val copy = peaks.copyOf()
                    withContext(Dispatchers.Main) { waveformLive.value = Pair(percent, copy) }
                }
            }
            // Also reached after a cancellation break, so the stream is freed; a stream that
            // failed to open returned before this point.
            BassUtils.freeStream(stream)
        }
    }

    fun setSelectionMode(trim: Boolean) {
        isTrim = trim
        modeLive.value = trim
    }

    fun setStart(value: Int) {
        // start is kept at or below end and end at or above start, so moving a selection right
        // needs end set first. With 0..10000, setStart(20000) clamps to 10000, while setEnd(30000)
        // followed by setStart(20000) gives 20000..30000.
        start = value.coerceIn(0, end)
        startLive.value = start.toLong()
    }

    fun setEnd(value: Int) {
        // Before load, length is 0, so end stays 0 and start stays 0 with it.
        end = value.coerceIn(start, length)
        endLive.value = end.toLong()
    }

    fun setTempo(value: Float) {
        // Ranges are applied here before the stream sees the value: tempo -50..100, pitch -10..10,
        // and fades 0..10000 ms.
        val tempo = value.coerceIn(-50f, 100f)
        tempoLive.value = tempo
        BassUtils.setTempo(playHandle, tempo)
    }

    fun setPitch(value: Float) {
        val pitch = value.coerceIn(-10f, 10f)
        pitchLive.value = pitch
        BassUtils.setPitch(playHandle, pitch)
    }

    fun setFadeIn(value: Int) {
        fadeInLive.value = value.coerceIn(0, 10000)
    }

    fun setFadeOut(value: Int) {
        fadeOutLive.value = value.coerceIn(0, 10000)
    }

    fun togglePlay() {
        if (isPlaying) {
            pause()
        } else {
            // In trim mode playback starts inside the kept span.
            if (isTrim && (position < start || position >= end)) {
                // Example: trim 5000..9000 with the playhead at 9000 after the ticker stopped
                // starts again at 5000.
                playFrom(start)
            } else {
                playFrom(position)
            }
        }
    }

    fun playFrom(positionMs: Int) {
        // Before load there is no stream, so nothing happens.
        if (playHandle == 0) return
        // The seek gets the raw value; only the stored position is clamped to 0..length.
        BassUtils.seekMs(playHandle, positionMs)
        position = positionMs.coerceIn(0, length)
        positionLive.value = position
        BassUtils.play(playHandle, false)
        isPlaying = true
        stateLive.value = Pair(2, true)
        startTicker()
    }

    fun pause() {
        // The ticker is stopped first so it can't overwrite position after the pause; state 2 is
        // posted only when playback was actually running.
        tickJob?.cancel()
        if (playHandle != 0) {
            BassUtils.pause(playHandle)
        }
        if (isPlaying) {
            isPlaying = false
            stateLive.value = Pair(2, true)
        }
    }

    private fun startTicker() {
        tickJob?.cancel()
        tickJob = viewModelScope.launch {
            while (isActive && isPlaying) {
                // Polls every 50 ms. When pause is called from inside this loop it cancels this
                // same job, and the loop also ends because isPlaying turns false.
                delay(50)
                position = BassUtils.getPositionMs(playHandle)
                positionLive.value = position
                // Trim mode stops at the selection end; cut mode plays on to the file end.
                if ((isTrim && position >= end) || position >= length) {
                    pause()
                }
            }
        }
    }

    /**
     * Writes the selection with the current volume, tempo, pitch and fades to path: progress goes
     * to dataLive (0..100), the result to eventLive (true when the file was written).
     */
    fun export(path: String, codec: String) {
        // The builder takes the values as they are now, so edits made after this call don't change
        // the running export.
        val cutter = AudioCutter.Builder()
            .setSourcePath(sourcePath)
            .setTargetPath(path)
            .setCodec(codec)
            .setTrim(isTrim)
            .setPositions(length, start, end)
            .setFadeTimes(fadeInLive.value ?: 0, fadeOutLive.value ?: 0)
            .setGainTempoPitch(speed, tempo, pitch)
            .build()
        setJob(viewModelScope.launch {
            var completed = false
            cutter.cut(object : ExportCallback {
                override fun onProgress(percent: Int) {
                    dataLive.value = percent
                }

                override fun onComplete() {
                    completed = true
                }
            })
            // eventLive becomes true only if onComplete ran before cut returned; a cut that
            // returns without calling it reports false.
            eventLive.value = completed
        })
    }

    override fun onCleared() {
        super.onCleared()
        tickJob?.cancel()
        // Gives back the audio focus that requestFocus took.
        audioManager?.abandonAudioFocus(focusListener)
        // The tempo stream is freed before the decode stream it was built on.
        if (playHandle != 0) BassUtils.freeStream(playHandle)
        if (sourceHandle != 0) BassUtils.freeStream(sourceHandle)
    }
}
