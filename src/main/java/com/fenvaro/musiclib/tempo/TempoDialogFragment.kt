/*
 * Holds the player's speed and pitch sliders, both running from 0.5x to 2.0x. Each slider position
 * maps to a value through toProgress and toValue. A drag sets the value in PlaybackSettings, saves
 * it to the "playback_tempo" preferences and passes it to the listener, in that order. Reset does
 * the same with both values at 1.0. The listener arrives only through newInstance, so the fragment
 * must be built that way.
 */
package com.fenvaro.musiclib.tempo

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import audioplayer.musicplayer.bassboost.R
import tempo.PlaybackSettings
import java.util.Locale

/**
 * Playback speed and pitch of the player (0.5x..2.0x in steps of 0.1, 1.0 is normal). A change
 * is kept in PlaybackSettings and its preferences (MusicService applies them each time a track
 * starts) and handed to the listener, which applies it to the running player.
 */
class TempoDialogFragment : DialogFragment() {

    interface OnTempoChangeListener {
        fun onSpeedChanged(i: Float)
        fun onPitchChanged(i: Float)
    }

    /**
     * Set only by newInstance and never put in the fragment's arguments; while it is null, changes
     * are still stored but the running player is not told.
     */
    private var listener: OnTempoChangeListener? = null

    companion object {
        private const val PREFS = "playback_tempo"
        private const val MIN = 0.5f
        private const val STEP = 0.1f

        @JvmStatic
        fun newInstance(listener: OnTempoChangeListener): TempoDialogFragment {
            val fragment = TempoDialogFragment()
            fragment.listener = listener
            return fragment
        }

        /**
         * Turns a value into a slider index, counting steps of 0.1 up from 0.5. For example, 1.0
         * gives round(0.5 / 0.1) = 5 and 2.0 gives 15. Rounding absorbs float error such as
         * 14.999.
         */
        private fun toProgress(value: Float): Int = Math.round((value - MIN) / STEP)
        /**
         * The inverse of toProgress, rounded to one decimal so float drift does not show or get
         * saved. For example, 0.5 + 7 * 0.1 = 1.2000000476 becomes 12 / 10 = 1.2.
         */
        private fun toValue(progress: Int): Float = Math.round((MIN + progress * STEP) * 10f) / 10f
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.c1_tempo_dialog, container, false)
        val settings = PlaybackSettings.getInstance()
        val speedBar = root.requireViewById<SeekBar>(R.id.c1_speed_bar)
        val pitchBar = root.requireViewById<SeekBar>(R.id.c1_pitch_bar)
        val speedValue = root.requireViewById<TextView>(R.id.c1_speed_value)
        val pitchValue = root.requireViewById<TextView>(R.id.c1_pitch_value)
        // A maximum of 15 gives 16 positions, covering 0.5 to 2.0.
        speedBar.max = toProgress(2.0f)
        pitchBar.max = toProgress(2.0f)
        // Setting the progress here fires onProgressChanged with fromUser false, which updates the
        // label but writes nothing back.
        speedBar.progress = toProgress(settings.speed)
        pitchBar.progress = toProgress(settings.pitch)
        speedValue.text = format(settings.speed)
        pitchValue.text = format(settings.pitch)

        speedBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val speed = toValue(progress)
                speedValue.text = format(speed)
                // Only drags are stored and sent to the listener; changes made in code, such as
                // the initial position or Reset, only refresh the label.
                if (fromUser) setSpeed(speed)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        pitchBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val pitch = toValue(progress)
                pitchValue.text = format(pitch)
                if (fromUser) setPitch(pitch)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        root.requireViewById<View>(R.id.c1_tempo_reset).setOnClickListener {
            // Moving the bars in code only updates their labels through the listeners above, so
            // the explicit setSpeed and setPitch calls below are what store and apply the reset.
            speedBar.progress = toProgress(1.0f)
            pitchBar.progress = toProgress(1.0f)
            setSpeed(1.0f)
            setPitch(1.0f)
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        // Shows the dialog as a full-width sheet at the bottom of the screen, with a transparent
        // window so the layout's own background shows.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Public so a host can apply a speed from outside the sliders; it goes through the same store,
     * save and notify path.
     */
    fun setSpeed(speed: Float) {
        PlaybackSettings.getInstance().speed = speed
        save("speed", speed)
        listener?.onSpeedChanged(speed)
    }

    fun setPitch(pitch: Float) {
        PlaybackSettings.getInstance().pitch = pitch
        save("pitch", pitch)
        listener?.onPitchChanged(pitch)
    }

    private fun save(key: String, value: Float) {
        // After the fragment is detached there is no context, so nothing is saved, but
        // PlaybackSettings and the listener were still updated.
        val context = context ?: return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putFloat(key, value).apply()
    }

    /**
     * The English locale keeps the decimal point fixed whatever the device language, for example
     * 1.5 gives "1.5x".
     */
    private fun format(value: Float): String = String.format(Locale.ENGLISH, "%.1fx", value)
}
