/*
 * Shows a bottom-anchored dialog for viewing and editing the fade-in and fade-out durations kept
 * in the activity-scoped CutterViewModel. onCreateView builds the binding, and onViewCreated then
 * uses it to set the seek bar ranges, subscribe to fadeInLive and fadeOutLive, and attach the
 * listeners. Values flow from the model to each label and bar through the observers, and back from
 * the bars to the model only on user drags. onStart styles the dialog window once it exists.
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
import app.ui.binding.DualTimerBinding
import com.fenvaro.velmezo.view.CutterSeekBar as ProgressSeekBar
import java.util.Locale

class DualTimerFragment : DialogFragment() {

    /**
     * Assigned in onCreateView; any use before that throws.
     */
    private lateinit var binding: DualTimerBinding
    /**
     * Shared with the activity, so other screens using the same CutterViewModel see the same fade
     * values.
     */
    private val viewModel: CutterViewModel by activityViewModels()

    private fun bindObservers() {
        // With 100 ms per step, a max of 100 caps each fade at 10000 ms, shown as "10.0s".
        binding.fadeInSeekBar.setMax(100)
        binding.fadeOutSeekBar.setMax(100)

        // Each observer is called with the current value once the fragment is started, so the bars
        // start at the stored durations.
        viewModel.fadeInLive.observe(this) {
            showFadeInDuration(it)
        }
        viewModel.fadeOutLive.observe(this) {
            showFadeOutDuration(it)
        }
    }

    // Durations are in milliseconds; one seek bar step is 100 ms.
    private fun showFadeInDuration(duration: Int) {
        // For example, 1500 ms gives the label "1.5s" and progress 15; 1550 ms also gives progress
        // 15 because integer division truncates.
        val time = duration / 1000f
        binding.fadeInText.text = getString(StringRes.fadeInFormat, String.format(Locale.ENGLISH, "%.1fs", time))
        binding.fadeInSeekBar.setProgress(duration / 100)
    }

    private fun showFadeOutDuration(duration: Int) {
        val time = duration / 1000f
        binding.fadeOutText.text = getString(StringRes.fadeOutFormat, String.format(Locale.ENGLISH, "%.1fs", time))
        binding.fadeOutSeekBar.setProgress(duration / 100)
    }

    private fun setupListeners() {
        binding.cancelButton.setOnClickListener {
            onCancelClick(it)
        }

        binding.fadeInSeekBar.setOnProgressChangedListener(object :
            ProgressSeekBar.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: ProgressSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: ProgressSeekBar) {
            }

            override fun onProgressChanged(seekBar: ProgressSeekBar, progress: Int, fromUser: Boolean) {
                // The fromUser check stops the observer's own setProgress calls from being written
                // back to the model. For example, progress 25 stores 2500 ms.
                if (fromUser) viewModel.setFadeIn(progress * 100)
            }

        })

        binding.fadeOutSeekBar.setOnProgressChangedListener(object :
            ProgressSeekBar.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: ProgressSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: ProgressSeekBar) {
            }

            override fun onProgressChanged(seekBar: ProgressSeekBar, progress: Int, fromUser: Boolean) {
                // Same guard and scaling as the fade-in bar: progress 7 stores 700 ms.
                if (fromUser) viewModel.setFadeOut(progress * 100)
            }

        })
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the view to the DialogFragment.
        binding = DualTimerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, and then the window styling
        // is skipped.
        val dl = dialog
        if (dl != null) {
            dl.window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setWindowAnimations(StyleRes.dialogAnimation)
                setGravity(Gravity.BOTTOM)
                // Full width and content height, docked to the bottom by the gravity above.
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
