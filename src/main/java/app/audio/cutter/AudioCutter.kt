/*
 * Cuts an audio file with BASS and writes the result through an encoder. In trim mode only the
 * span between the start and end positions is kept; otherwise that span is removed and the parts
 * before and after it are joined. The segments feed a decode-only mixer, which is wrapped in a
 * tempo stream that applies gain, tempo, pitch and fades. Pulling data from that tempo stream
 * drives the encoder, while progress goes to the listener on the main thread. Builder fills one
 * CutterParams instance and hands it to the cutter.
 */
package app.audio.cutter

import app.audio.bass.BassUtils
import app.audio.effect.AudioEffectController
import app.audio.effect.SpeedController
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import com.un4seen.bass.BASSenc
import com.un4seen.bass.BASSmix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class AudioCutter(private val params: CutterParams) {
    /**
     * Returns quietly, with no callback, when either path is null or empty; all BASS work then
     * runs on the IO dispatcher.
     */
    suspend fun cut(listener: ExportCallback) {
        val sourcePath = params.sourcePath
        if (sourcePath.isNullOrEmpty()) {
            return
        }
        val targetPath = params.targetPath
        if (targetPath.isNullOrEmpty()) {
            return
        }
        withContext(Dispatchers.IO) {
            // 创建混音流
            val mixStream = BASSmix.BASS_Mixer_StreamCreate(
                44100, 2,
                BASS.BASS_STREAM_DECODE or BASSmix.BASS_MIXER_END
            )
            // Collects every opened segment handle so the finally block can free them after the
            // mixer.
            val segments = ArrayList<Int>()
            // 根据裁剪方式的不同添加流
            val bytes: Long
            // Positions are milliseconds; for example, a start of 2000 and an end of 5000 keep 3
            // seconds.
            if (params.isTrim) {
                // 添加一个流
                BASSmix.BASS_Mixer_StreamAddChannel(
                    mixStream, BassUtils.openSegment(
                        params.sourcePath!!, params.startPosition,
                        params.endPosition
                    ).also { segments.add(it) }, 8192
                )
                // Expected output length in mixer bytes; it is the denominator for progress and
                // the reference for when the fade-out starts.
                bytes = BASS.BASS_ChannelSeconds2Bytes(
                    mixStream,
                    (params.endPosition - params.startPosition) / 1000.0
                )
            } else {
                // 添加两个流
                val s1 = BassUtils.openSegment(params.sourcePath!!, 0, params.startPosition)
                // The second segment runs from the end position to the full duration. With
                // duration 10000, start 2000 and end 5000, s1 covers 0–2 s and s2 covers 5–10 s.
                val s2 = BassUtils.openSegment(
                    params.sourcePath!!,
                    params.endPosition, params.duration
                )
                segments.add(s1)
                segments.add(s2)
                BASSmix.BASS_Mixer_StreamAddChannel(mixStream, s1, 8192)
                // s2 is delayed by the byte length of s1, so it begins right where s1 ends. In the
                // example above, s2 starts at the 2 s mark and the output lasts 7 s.
                BASSmix.BASS_Mixer_StreamAddChannelEx(
                    mixStream, s2, 8192,
                    BASS.BASS_ChannelSeconds2Bytes(
                        mixStream,
                        params.startPosition / 1000.0
                    ), 0
                )
                bytes = BASS.BASS_ChannelSeconds2Bytes(
                    mixStream,
                    (params.duration - (params.endPosition - params.startPosition)) / 1000.0
                )
            }
            // Every read from this tempo stream pulls data through the mixer and the segments
            // beneath it.
            val fxStream = BASS_FX.BASS_FX_TempoCreate(
                mixStream, BASS.BASS_SAMPLE_FLOAT or
                        BASS.BASS_STREAM_DECODE
            )
            val speedController = SpeedController(fxStream)
            speedController.setGain(params.gain)
            BassUtils.setTempo(fxStream, params.tempo)
            BassUtils.setPitch(fxStream, params.pitch)
            val effectController = AudioEffectController(fxStream)
            effectController.setFadeInTime(params.fadeInTime)
            effectController.setFadeOutTime(params.fadeOutTime)
            effectController.enable()
            // The encoder is attached to fxStream, so each BASS_ChannelGetData call below also
            // feeds it. On failure, the code logs and returns without calling onComplete.
            val encoder = BassUtils.startEncoder(fxStream, targetPath, params.codec)
            if (encoder == 0) {
                BassUtils.logError("Encode")
                return@withContext
            }
            // The read length is multiplied by this factor so that offset can be compared with
            // bytes even though tempo changes the output length.
            val scale = BassUtils.dbToFraction(params.tempo)
            var fadeOutFlag = true
            val fadeOutStartOffset =
                BASS.BASS_ChannelSeconds2Bytes(fxStream, params.fadeOutTime / 1000.0)
            val data = ByteBuffer.allocate(1024)
            val length = Ref.IntRef()
            var offset = 0
            val lastPercent = Ref.IntRef()
            try {
                while (true) {
                    length.element = BASS.BASS_ChannelGetData(fxStream, data, data.limit())
                    if (length.element <= 0) {
                        break
                    }
                    // 按速度比例累计已处理的数据量
                    offset += (length.element * scale).toInt()
                    // For example, an offset of 500 against 1000 expected bytes gives 50. The
                    // value is clamped so it never leaves 0–100.
                    val percent =
                        (offset * 100.0f / bytes).roundToInt().coerceIn(0, 100)
                    // The listener is only notified when the whole percent changes, not for every
                    // 1024-byte block.
                    if (lastPercent.element != percent) {
                        lastPercent.element = percent
                        withContext(Dispatchers.Main) {
                            listener.onProgress(lastPercent.element)
                        }
                    }
                    // Fade-out starts once, when the remaining data matches the scaled fade
                    // length. With bytes 1000, a fade length of 200 and a scale of 1, it starts at
                    // offset 800.
                    if (offset >= bytes - fadeOutStartOffset * scale && fadeOutFlag) {
                        effectController.startFadeOut()
                        fadeOutFlag = false
                    }
                }
            } finally {
                // This cleanup runs even on exceptions or cancellation, which skip onComplete.
                BASS.BASS_StreamFree(fxStream)
                BASSenc.BASS_Encode_Stop(encoder)
                BASS.BASS_StreamFree(mixStream)
                segments.forEach { BASS.BASS_StreamFree(it) }
            }
            withContext(Dispatchers.Main) {
                listener.onComplete()
            }
        }
    }

    /**
     * Each setter changes the same params object that build passes on, so calls made after build
     * still affect that cutter.
     */
    class Builder {
        private val params = CutterParams()

        fun build(): AudioCutter {
            return AudioCutter(params)
        }

        fun setCodec(codec: String): Builder {
            params.codec = codec
            return this
        }

        /**
         * All three values are milliseconds, and they are divided by 1000.0 where they are used.
         */
        fun setPositions(
            duration: Int,
            startPosition: Int,
            endPosition: Int
        ): Builder {
            params.duration = duration
            params.startPosition = startPosition
            params.endPosition = endPosition
            return this
        }

        fun setFadeTimes(
            fadeInTime: Int,
            fadeOutTime: Int
        ): Builder {
            params.fadeInTime = fadeInTime
            params.fadeOutTime = fadeOutTime
            return this
        }

        fun setGainTempoPitch(
            gain: Float,
            tempo: Float,
            pitch: Float
        ):
                Builder {
            params.gain = gain
            params.tempo = tempo
            params.pitch = pitch
            return this
        }

        fun setSourcePath(path: String?): Builder {
            params.sourcePath = path
            return this
        }

        fun setTargetPath(path: String?): Builder {
            params.targetPath = path
            return this
        }

        fun setTrim(trim: Boolean): Builder {
            params.isTrim = trim
            return this
        }
    }

    /**
     * Defaults mean trim mode, unit gain, zero tempo and pitch, no fades and mp3 output.
     */
    class CutterParams internal constructor() {
        var sourcePath: String? = null
        var targetPath: String? = null
        var isTrim: Boolean = true
        var duration: Int = 0
        var startPosition: Int = 0
        var endPosition: Int = 0
        var gain: Float = 1.0f
        var tempo: Float = 0f
        var pitch: Float = 0f
        var fadeInTime: Int = 0
        var fadeOutTime: Int = 0
        var codec: String = "mp3"

        /**
         * Lists every field. The codec value is quoted, but the paths appear as plain text, or as
         * null when unset.
         */
        override fun toString(): String {
            return "CutterParams(" +
                    "sourcePath=$sourcePath, " +
                    "targetPath=$targetPath, " +
                    "isTrim=$isTrim, " +
                    "duration=$duration, " +
                    "startPosition=$startPosition, " +
                    "endPosition=$endPosition, " +
                    "gain=$gain, " +
                    "tempo=$tempo, " +
                    "pitch=$pitch, " +
                    "fadeInTime=$fadeInTime, " +
                    "fadeOutTime=$fadeOutTime, " +
                    "codec='$codec')"
        }
    }
}
