/*
 * Shows a bottom-anchored dialog for viewing and adjusting the playback speed factor in the
 * activity-scoped CutterViewModel. The view is built in onCreateView, and onViewCreated then sets
 * up the seek bar, observes speedLive and wires the buttons. The bar and the two icons write
 * viewModel.speed, and the label and bar are refreshed only through the speedLive observer.
 * onStart styles the dialog window.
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
import com.fenvaro.velmezo.view.CutterSeekBar as ProgressSeekBar
import kotlin.math.roundToInt

class VelmeZoFragment : DialogFragment() {

    private lateinit var binding: VelmeZoViewBinding
    private val viewModel: CutterViewModel by activityViewModels()

    private fun bindObservers() {
        // A max of 500 lets the bar reach a factor of 5.0; progress 100 passed below corresponds
        // to a factor of 1.0.
        binding.seekBar.setMax(500)
        binding.seekBar.setKeyProgress(100)

        viewModel.speedLive.observe(this) {
            showCutValue(it)
        }
    }

    // The speed is kept as a factor; the seek bar and label show it in percent.
    private fun showCutValue(value: Float) {
        // Rounding absorbs float drift from the 0.01 steps: 1.25 gives "125%" and progress 125,
        // and 0.99000007 still gives 99.
        val cut = (value * 100).roundToInt()
        binding.endText.text = getString(StringRes.speedFormat, "$cut%")
        binding.seekBar.setProgress(cut)
    }

    private fun setupListeners() {
        binding.startText.setOnClickListener {
            onCancelClick(it)
        }

        binding.endIcon.setOnClickListener {
            onDecreaseClick(it)
        }

        binding.startIcon.setOnClickListener {
            onIncreaseClick(it)
        }

        binding.seekBar.setOnProgressChangedListener(object : ProgressSeekBar.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: ProgressSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: ProgressSeekBar) {
            }

            override fun onProgressChanged(seekBar: ProgressSeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only user drags are written, so setProgress from the observer does not loop
                    // back; progress 150 sets 1.5.
                    viewModel.speed = (progress / 100f)
                }
            }

        })
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onDecreaseClick(view: View) {
        // One step is 0.01, one percent on the bar. No bound is applied here, and the label
        // changes only if speedLive emits.
        viewModel.speed = (viewModel.speed - 0.01f)
    }

    private fun onIncreaseClick(view: View) {
        // Same step upward, for example 1.0 becomes 1.01, shown as "101%".
        viewModel.speed = (viewModel.speed + 0.01f)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the view to the DialogFragment.
        binding = VelmeZoViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dl = dialog
        // Skips window styling when no dialog exists.
        if (dl != null) {
            dl.window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setWindowAnimations(StyleRes.dialogAnimation)
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindObservers()
        setupListeners()
    }
}
