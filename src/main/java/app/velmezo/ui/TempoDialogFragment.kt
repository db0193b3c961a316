/*
 * Shows a full-width dialog, pinned to the bottom of the screen, for changing the tempo held in
 * the activity-scoped CutterViewModel. The seek bar and the two icons only call setTempo. The
 * label and the seek bar position are redrawn only from tempoLive, so the view model holds the one
 * value. The seek bar works in progress units that are the tempo plus 50.
 */
package app.velmezo.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.audio.bass.BassUtils
import app.audio.cutter.CutterViewModel
import app.theme3.StringRes
import app.theme3.StyleRes
import app.ui.binding.VelmeZoViewBinding
import com.fenvaro.velmezo.view.CutterSeekBar
import java.util.Locale
import kotlin.math.roundToInt

class TempoDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView, so setup that reads it runs from onViewCreated and not earlier.
     */
    private lateinit var binding: VelmeZoViewBinding
    private val viewModel: CutterViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VelmeZoViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Window settings are applied here, once the dialog and its window exist, giving a sheet
        // as wide as the screen and as tall as its content.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(StyleRes.bottomDialogAnimation)
            setGravity(Gravity.BOTTOM)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSeekBar()
        setupListeners()
    }

    private fun setupSeekBar() {
        binding.seekBar.apply {
            // Progress 0..150 covers tempo -50..100 under the +50 offset, so the key marks at 0,
            // 50 and 150 are tempo -50, 0 and 100.
            max = 150
            setKeyProgress(0)
            setKeyProgress(50)
            setKeyProgress(150)
        }
        viewModel.tempoLive.observe(this) { gain ->
            val linear = BassUtils.dbToFraction(gain)
            binding.endText.text = getString(
                StringRes.tempoValue,
                String.format(Locale.ENGLISH, "%.2fx", linear)
            )
            // Seek bar progress is the tempo shifted by 50 so that it starts at 0
            binding.seekBar.progress = (gain + 50).roundToInt()
        }
    }

    private fun setupListeners() {
        binding.startText.setOnClickListener { handleReset() }

        binding.endIcon.setOnClickListener { handleDecrease() }

        binding.startIcon.setOnClickListener { handleIncrease() }

        binding.seekBar.setOnProgressChangedListener(object :
            CutterSeekBar.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: CutterSeekBar) {}

            override fun onStopTrackingTouch(seekBar: CutterSeekBar) {}

            override fun onProgressChanged(
                seekBar: CutterSeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only changes flagged as from the user are written back, so progress set by the
                // observer is not sent to setTempo again. For example, dragging to 80 calls
                // setTempo(30.0f).
                if (fromUser) {
                    viewModel.setTempo(progress - 50.0f)
                }
            }

        })
    }

    /**
     * Only closes the dialog and leaves the tempo unchanged.
     */
    private fun handleReset() {
        dismiss()
    }

    private fun handleDecrease() {
        // Steps by one tempo unit, which is one seek bar step.
        viewModel.setTempo(viewModel.tempo - 1.0f)
    }

    private fun handleIncrease() {
        viewModel.setTempo(viewModel.tempo + 1.0f)
    }
}
