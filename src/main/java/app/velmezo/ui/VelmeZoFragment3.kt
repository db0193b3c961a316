/*
 * A bottom dialog for adjusting a pitch value kept in the activity's CutterViewModel. The seek bar
 * runs from 0 to 200, with key marks at both ends and the middle. Each pitch emitted by pitchLive
 * sets both the label and the thumb. User drags convert progress back into a value for setPitch.
 * Two icons step the pitch by 0.1 from the view model's current value.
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
import app.audio.cutter.CutterViewModel
import app.theme3.StringRes
import app.theme3.StyleRes
import app.ui.binding.VelmeZoViewBinding
import com.fenvaro.velmezo.view.CutterSeekBar as KeySeekBar
import java.util.Locale
import kotlin.math.roundToInt

class VelmeZoFragment3 : DialogFragment() {

    private lateinit var binding: VelmeZoViewBinding

    /**
     * Scoped to the activity, so this dialog and the rest of the activity share one pitch.
     */
    private val viewModel: CutterViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = VelmeZoViewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Returns early when the fragment has no dialog window to style.
        val dialog = this.dialog ?: return
        dialog.window?.apply {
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
        // Progress 100 is the zero point, with 0 and 200 as the extremes.
        binding.seekBar.setMax(200)
        binding.seekBar.setKeyProgress(0)
        binding.seekBar.setKeyProgress(100)
        binding.seekBar.setKeyProgress(200)

        // Updates the label and thumb on each emitted pitch, including the first value delivered
        // on subscription.
        viewModel.pitchLive.observe(this) { pitch ->
            updateValueLabel(pitch)
        }
    }

    private fun updateValueLabel(pitch: Float) {
        // Progress 0..200 maps to values -10.0..10.0 in steps of 0.1
        val progress = (pitch * 10 + 100).roundToInt()

        binding.endText.text = getString(
            StringRes.valueFormat,
            String.format(Locale.ENGLISH, "%.1f", (progress - 100) / 10f)
        )

        binding.seekBar.progress = progress
    }

    private fun setupListeners() {

        // startText closes the dialog; it does not change the pitch.
        binding.startText.setOnClickListener { onBackClick(it) }

        binding.endIcon.setOnClickListener { onDecreaseClick(it) }

        binding.startIcon.setOnClickListener { onIncreaseClick(it) }

        binding.seekBar.setOnProgressChangedListener(object :
            KeySeekBar.OnProgressChangedListener {

            override fun onStartTrackingTouch(seekBar: KeySeekBar) {}

            override fun onStopTrackingTouch(seekBar: KeySeekBar) {}

            override fun onProgressChanged(
                seekBar: KeySeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    // This is the inverse of the mapping above; for example, progress 37 gives
                    // -6.3.
                    val value = (progress - 100) / 10f
                    viewModel.setPitch(value)
                }
            }
        })
    }

    private fun onBackClick(view: View) {
        dismiss()
    }

    private fun onDecreaseClick(view: View) {
        // A step of 0.1 equals one progress unit on the seek bar.
        viewModel.setPitch(viewModel.pitch - 0.1f)
    }

    private fun onIncreaseClick(view: View) {
        viewModel.setPitch(viewModel.pitch + 0.1f)
    }
}
