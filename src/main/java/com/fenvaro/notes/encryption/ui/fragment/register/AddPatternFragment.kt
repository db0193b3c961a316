/*
 * Runs a pattern setup screen in two steps. A drawn pattern of at least four dots is encoded to a
 * string and held in firstPattern. It must then be drawn again identically before it is saved
 * through EncryptionSettings and the next button is enabled. The "type" argument sets the mode,
 * and "change" first asks for the saved pattern to be redrawn. onViewCreated sets the mode before
 * it wires the listeners. resetState and updateTipAndClear return the screen to the first draw,
 * and showErrorFlash shows a red error for a moment before it clears the same way.
 */
package com.fenvaro.notes.encryption.ui.fragment.register

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.animation2.shakeView
import com.fenvaro.notes.encryption.model.Password
import app.databinding.PatternSetupBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.playlist.PlaylistChangeListener
import encoder.PatternEncoder
import resource.ResColors
import resource.ResourceStrings
import resource.ViewIds
import app.lock.EncryptionSettings

class AddPatternFragment : Fragment(), View.OnClickListener {
    private val binding by lazy { PatternSetupBinding.inflate(layoutInflater) }
    /**
     * Empty means no first drawing is held yet. Non-empty means the next drawing is checked
     * against it as the confirmation. updateTipAndClear and onStarted pick their tip text from
     * this value.
     */
    private var firstPattern: String = ""

    // True while the current pattern must be verified before a new one can be set
    private var changeMode = false

    /**
     * Holds only the most recent error flash coroutine. onStarted cancels it so that its pending
     * 1500 ms delay cannot clear a pattern the user has just begun to draw.
     */
    private var job: Job? = null

    /**
     * Redraw starts over from the first draw. Next finishes according to the "type" argument, so
     * it only acts after the confirmation step has enabled the button.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.redrawBt -> {
                resetState()
            }
            ViewIds.nextBt -> {
                when (arguments?.getString("type")) {
                    "add", "change" -> {
                        // With no saved password, the user goes on to the password screen in "add"
                        // mode. With one, the pattern settings are written and the back stack pops
                        // to lockSettingsFragment, which stays on the stack because inclusive is
                        // false.
                        val hasPassword = EncryptionSettings.savedPassword() != null

                        if (!hasPassword) {
                            lifecycleScope.launch {
                                EncryptionSettings.setPasswordType(Password.PATTERN)
                            }
                            findNavController().navigate(
                                ViewIds.addPasswordFragment,
                                bundleOf("type" to "add")
                            )
                        } else {
                            lifecycleScope.launch {
                                EncryptionSettings.setPasswordType(Password.PATTERN)
                                EncryptionSettings.setPatternEnabled(true)
                                EncryptionSettings.setPatternLocked(false)
                                // currentType() is read after the three earlier calls in the same
                                // coroutine, so it comes after setPasswordType(PATTERN) was
                                // issued.
                                EncryptionSettings.setLastType(EncryptionSettings.currentType())
                            }
                            findNavController().popBackStack(ViewIds.lockSettingsFragment, false)
                        }
                    }
                    "reset" -> {
                        lifecycleScope.launch {
                            EncryptionSettings.setPasswordType(Password.PATTERN)
                            EncryptionSettings.setPatternEnabled(true)
                            EncryptionSettings.setPatternLocked(false)
                            EncryptionSettings.setLastType(EncryptionSettings.currentType())
                        }
                        // The parent gets an empty bundle under "requestKey", so the key alone
                        // carries the signal.
                        parentFragmentManager.setFragmentResult(
                            "requestKey",
                            bundleOf()
                        )
                    }
                    else -> {
                        // Covers any other value, including a missing argument: only the password
                        // type is set before the result is sent.
                        lifecycleScope.launch {
                            EncryptionSettings.setPasswordType(Password.PATTERN)
                        }
                        parentFragmentManager.setFragmentResult(
                            "requestKey",
                            bundleOf()
                        )
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * Throws away any half-entered pattern, so a return to the screen starts again at the first
     * draw. changeMode is left as it is.
     */
    override fun onPause() {
        super.onPause()
        resetState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMode()
        bindListeners()
    }

    private fun bindListeners() {
        binding.redrawBt.setOnClickListener(this)
        binding.nextBt.setOnClickListener(this)
        binding.patternLockerView.setOnPatternChangeListener(object : PlaylistChangeListener {
            // Each new stroke restores the normal hit colour, because an error flash or a
            // confirmation may have changed it.
            override fun onStarted() {
                job?.cancel()
                binding.patternLockerView.setHitColor(Color.parseColor(DOT_CORRECT_COLOR))
                binding.setPasswordTipDescTv.text = getString(if (firstPattern.isEmpty()) ResourceStrings.drawPatternTip else ResourceStrings.drawPatternAgainTip)
            }

            override fun onRemoved(progressPattern: MutableList<Int>) {
            }

            override fun onFinished() {}

            // The whole drawn pattern arrives here, and this is where the checks run.
            override fun onAdded(pattern: MutableList<Int>) {
                Log.d("Talvo", "onComplete: pattern size -> ${pattern.size}")
                // A three-dot pattern flashes an error. Four or more dots are encoded and then
                // checked.
                if (pattern.size >= 4) {
                    val patternToString = PatternEncoder.patternToString(binding.patternLockerView, pattern)

                    Log.d("Talvo", "onComplete: patternToString done")
                    if (changeMode) {
                        // The encoded drawing is compared with the saved string. On a match,
                        // changeMode is turned off and resetState retitles a "change" screen to
                        // ask for a new pattern, so the two-step flow follows.
                        if (EncryptionSettings.savedPattern() == patternToString) {
                            changeMode = false
                            resetState()
                        } else {
                            showErrorFlash()
                        }
                    } else {
                        if (firstPattern.isEmpty()) {
                            firstPattern = patternToString
                            // The view is locked for 300 ms so the accepted first drawing stays
                            // visible and no new stroke starts before it is cleared.
                            binding.patternLockerView.setEnabled(false)
                            lifecycleScope.launch {
                                delay(300L)
                                binding.patternLockerView.clearPattern()
                                binding.setPasswordTipDescTv.text = getString(ResourceStrings.drawPatternAgainTip)
                                binding.patternLockerView.setEnabled(true)

                                binding.redrawBt.visibility = View.VISIBLE
                                // Next is shown dimmed and disabled until a matching confirmation
                                // enables it.
                                binding.nextBt.isEnabled = false
                                binding.nextBt.alpha = 0.6f
                                binding.nextBt.visibility = View.VISIBLE
                            }
                        } else {
                            if (patternToString == firstPattern) {
                                binding.patternLockerView.setEnabled(false)
                                binding.setPasswordTipTitleTv.text = getString(ResourceStrings.setPatternTitle)
                                binding.setPasswordTipDescTv.text = getString(ResourceStrings.patternConfirmedTip)
                                binding.patternLockerView.setHitColor(ContextCompat.getColor(requireContext(), ResColors.themeColor))
                                binding.nextBt.alpha = 1.0f
                                binding.nextBt.isEnabled = true

                                // The pattern is saved only once both drawings match. The view
                                // stays disabled, so only redraw can start over.
                                lifecycleScope.launch {
                                    EncryptionSettings.savePattern(patternToString)
                                }
                            } else {
                                showErrorFlash()
                            }
                        }
                    }
                } else {
                    showErrorFlash()
                }
            }
        })
    }

    /**
     * Sets the title and button styling for the mode and sets changeMode. Only "change" starts in
     * verification, with the description hidden.
     */
    private fun setupMode() {
        when (arguments?.getString("type")) {
            "add" -> {
                changeMode = false
                binding.setPasswordTipTitleTv.text = getString(ResourceStrings.setPatternTitle)
                binding.setPasswordTipDescTv.visibility = View.VISIBLE
                binding.nextBt.text =
                    getString(ResourceStrings.nextButtonText)
                binding.nextBt.setTextColor(Color.WHITE)
                binding.nextBt.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), ResColors.themeColor)
                )
            }

            "change" -> {
                changeMode = true
                binding.setPasswordTipTitleTv.text = getString(ResourceStrings.enterCurrentPatternTitle)
                binding.setPasswordTipDescTv.visibility = View.INVISIBLE
            }

            else -> {
                changeMode = false
                binding.setPasswordTipTitleTv.text = getString(ResourceStrings.setPatternTitle)
                binding.setPasswordTipDescTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * In change mode the error goes in the title and the title shakes, since the description is
     * hidden there. Otherwise it replaces the description.
     */
    private fun showErrorFlash() {
        job = lifecycleScope.launch {
            binding.patternLockerView.setHitColor(Color.RED)

            if (changeMode) {
                binding.setPasswordTipTitleTv.text = getString(ResourceStrings.patternErrorTip)
                binding.setPasswordTipTitleTv.shakeView()
            } else {
                binding.setPasswordTipDescTv.text = getString(ResourceStrings.patternErrorTip)
            }

            // The red colour and message stay up for 1.5 seconds, unless onStarted cancels the job
            // first.
            delay(1500)

            // Puts the verification title back in place of the error text, but only while
            // verification is still pending.
            if (changeMode) {
                binding.setPasswordTipTitleTv.text = getString(ResourceStrings.enterCurrentPatternTitle)
            }

            updateTipAndClear()
        }
    }

    /**
     * A "change" screen always gets the new-pattern title here. That is correct after the current
     * pattern is verified, and it is also what onPause shows.
     */
    fun resetState() {
        if (arguments?.getString("type") == "change") {
            binding.setPasswordTipTitleTv.text =
                getString(ResourceStrings.enterNewPatternTitle)
            binding.setPasswordTipDescTv.visibility = View.VISIBLE
            binding.nextBt.text =
                getString(ResourceStrings.nextButtonText)
            binding.nextBt.setTextColor(Color.WHITE)
            binding.nextBt.setBackgroundColor(
                ContextCompat.getColor(requireContext(), ResColors.themeColor)
            )
        } else {
            binding.setPasswordTipTitleTv.text = getString(ResourceStrings.setPatternTitle)
            binding.setPasswordTipDescTv.visibility = View.VISIBLE
        }
        // firstPattern is cleared before updateTipAndClear, so the first-draw tip is shown.
        firstPattern = ""
        updateTipAndClear()
        binding.redrawBt.visibility = View.INVISIBLE
        binding.nextBt.visibility = View.INVISIBLE
        binding.patternLockerView.setEnabled(true)
    }

    private fun updateTipAndClear() {
        // The tip depends on firstPattern: empty shows the first-draw tip, and set shows the
        // draw-again tip.
        binding.setPasswordTipDescTv.text = getString(if (firstPattern.isEmpty()) ResourceStrings.drawPatternTip else ResourceStrings.drawPatternAgainTip)
        binding.patternLockerView.clearPattern()
    }

    companion object {
        /**
         * Hit colour for normal drawing, restored by onStarted at each new stroke.
         */
        private const val DOT_CORRECT_COLOR = "#4589D0"
    }
}
