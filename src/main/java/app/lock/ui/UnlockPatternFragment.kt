/*
 * Lets the user unlock by drawing a pattern and compares the finished drawing with the stored
 * pattern. A match posts an "Authentication" result of "success" to the parent fragment manager. A
 * miss clears the drawing and shakes a tip that hides itself after one second. The fingerprint
 * label appears only when fingerprint is enabled, and tapping it asks the parent-scoped
 * EncryptionViewModel to verify. The forgot-password label opens the reset screen and posts
 * "dismiss". patternJob links the tip coroutine to the pattern listener, so starting a new drawing
 * stops a pending tip.
 */
package app.lock.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.animation2.setPressFeedback
import app.animation2.shakeView
import app.databinding.PatternHintBinding
import com.fenvaro.notes.encryption.ui.activity.SendVerifyEmailActivity
import com.fenvaro.tools.patternlocker.model.PatternUnlockMode
import encoder.PatternEncoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.playlist.PlaylistChangeListener
import resources.R
import app.lock.EncryptionSettings
import viewmodel.EncryptionViewModel

class UnlockPatternFragment : Fragment(), View.OnClickListener {

    private val binding by lazy {
        PatternHintBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<EncryptionViewModel>(ownerProducer = {
        requireParentFragment()
    })

    /**
     * Holds the most recent wrong-pattern tip coroutine; onStarted cancels it so its delayed hide
     * cannot run after a new drawing has begun.
     */
    private var patternJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        bindListeners()
    }

    private fun initViews() {
        // GONE rather than INVISIBLE, so the hidden fingerprint label takes up no layout space.
        binding.useFingerprintTv.visibility = if (EncryptionSettings.isFingerprintEnabled()) {
            View.VISIBLE
        } else View.GONE
        binding.patternLockerView.setUnlockMode(PatternUnlockMode.RELEASE)
        binding.patternLockerView.normalColor = ContextCompat.getColor(requireContext(), R.color.patternNormal)
        binding.forgotPasswordTv.setPressFeedback()
        binding.useFingerprintTv.setPressFeedback()
    }

    private fun bindListeners() {
        binding.useFingerprintTv.setOnClickListener(this@UnlockPatternFragment)
        binding.forgotPasswordTv.setOnClickListener(this@UnlockPatternFragment)
        binding.patternLockerView.setOnPatternChangeListener(object : PlaylistChangeListener {
            override fun onStarted() {
                patternJob?.cancel()
                binding.usePatternTipTitleTv.visibility = View.INVISIBLE
            }

            // A pattern of fewer than 4 cells counts as wrong without being encoded; for example,
            // a 3-dot drawing goes straight to showWrongTip. A longer one is encoded against this
            // view and compared with savedPattern() using equals.
            override fun onAdded(pattern: List<Int>) {
                if (pattern.size >= 4) {
                    val encodedPattern = PatternEncoder.encode(binding.patternLockerView, pattern)
                    if (EncryptionSettings.savedPattern() != encodedPattern) {
                        showWrongTip()
                    } else {
                        // unlock success
                        parentFragmentManager.setFragmentResult(
                            "Authentication", bundleOf("result" to "success")
                        )
                    }
                } else {
                    showWrongTip()
                }
            }

            override fun onRemoved(progressPattern: List<Int>) {}
            override fun onFinished() {}
        })
    }

    private fun showWrongTip() {
        // Launched in the fragment's lifecycleScope, so it ends when the fragment is destroyed.
        // The 1000 ms delay is a suspension point, so a cancel from onStarted skips the final
        // hide.
        patternJob = lifecycleScope.launch {
            binding.patternLockerView.clearPattern()
            binding.usePatternTipTitleTv.text = getString(R.string.drawPatternTip)
            binding.usePatternTipTitleTv.visibility = View.VISIBLE
            binding.usePatternTipTitleTv.shakeView()
            delay(1000)
            binding.usePatternTipTitleTv.visibility = View.INVISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.useFingerprintTv -> viewModel.verify()
            // Starts the reset-password activity first, then posts an empty "dismiss" result to
            // the parent fragment manager.
            R.id.forgotPasswordTv -> {
                SendVerifyEmailActivity.startResetPassword(requireContext())
                parentFragmentManager.setFragmentResult("dismiss", bundleOf())
            }
        }
    }
}
