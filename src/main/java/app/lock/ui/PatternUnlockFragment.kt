/*
 * Unlocks by drawn pattern. Each completed pattern of at least four points is encoded and compared
 * with the stored value from EncryptionSettings, and a match is reported to the parent as an
 * "Authentication" fragment result. A mismatch shows a shaking tip that a coroutine hides after a
 * second, and starting a new drawing cancels that coroutine. Fingerprint auth goes through the
 * EncryptionViewModel shared with the host activity. The forgot-password link runs a verification
 * activity whose OK result calls back into the host AppLockActivity.
 */
package app.lock.ui

import viewmodel.EncryptionViewModel
import app.playlist.PlaylistChangeListener
import encoder.PatternEncoder
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.animation2.setPressFeedback
import app.animation2.shakeView
import app.databinding.PatternLockBinding
import com.fenvaro.notes.encryption.ui.activity.AppLockActivity
import com.fenvaro.notes.encryption.ui.activity.SendVerifyEmailActivity
import com.fenvaro.tools.patternlocker.model.PatternUnlockMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import res.ResColors
import res.ResourceStrings
import res.ViewIds
import app.lock.EncryptionSettings

class PatternUnlockFragment : Fragment(), View.OnClickListener {

    private val viewModel: EncryptionViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    private val binding: PatternLockBinding by lazy {
        PatternLockBinding.inflate(layoutInflater)
    }

    /**
     * Holds the running tip coroutine so onStarted can cancel it; only the most recent launch is
     * kept.
     */
    private var patternJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupListeners()
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires. Results are
     * forwarded to whichever callback launchVerify stored last.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        resultCallback?.invoke(it)
    }

    private var resultCallback: ((ActivityResult) -> Unit)? = null

    /**
     * The callback is stored after launch, which works because the result is only delivered later,
     * when the launched activity finishes.
     */
    private fun launchVerify(intent: Intent, callback: (ActivityResult) -> Unit) {
        activityLauncher.launch(intent)
        resultCallback = callback
    }

    private fun setupListeners() {
        binding.useFingerprintTv.setOnClickListener(this)
        binding.forgotPasswordTv.setOnClickListener(this)

        binding.patternLockerView.setOnPatternChangeListener(object : PlaylistChangeListener {
            override fun onStarted() {
                // Cancelling stops a pending delayed hide from firing during the new attempt, and
                // the tip is then hidden at once.
                patternJob?.cancel()
                binding.usePatternTipTitleTv.visibility = View.INVISIBLE
            }

            override fun onAdded(pattern: MutableList<Int>) {
                // Patterns with fewer than 4 points are rejected without comparing
                if (pattern.size >= 4) {
                    val md5 = PatternEncoder.encode(binding.patternLockerView, pattern)
                    val currentMd5 = EncryptionSettings.patternPassword()
                    if (currentMd5 == md5) {
                        // Disabling the view blocks further input, so success is reported only
                        // once.
                        binding.patternLockerView.isEnabled = false
                        setFragmentResult(
                            "Authentication",
                            bundleOf("result" to "success")
                        )
                    } else {
                        triggerPatternTip()
                    }
                } else {
                    triggerPatternTip()
                }
            }

            override fun onRemoved(progressPattern: MutableList<Int>) {

            }

            override fun onFinished() {

            }

        })
    }

    private fun triggerPatternTip() {
        // Runs in the fragment's lifecycleScope, so the one-second wait is cancelled if the
        // fragment is destroyed.
        patternJob = lifecycleScope.launch {
            binding.patternLockerView.showErrorState()
            binding.usePatternTipTitleTv.apply {
                text = getString(ResourceStrings.patternMismatchTip)
                visibility = View.VISIBLE
            }
            binding.usePatternTipTitleTv.shakeView()
            delay(1000)
            binding.usePatternTipTitleTv.visibility = View.INVISIBLE
        }
    }

    private fun setupViews() {
        binding.forgotPasswordTv.paintFlags = binding.forgotPasswordTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.iconView.setImageDrawable(
            requireContext().packageManager.getApplicationIcon(requireContext().packageName)
        )

        // GONE rather than INVISIBLE, so the fingerprint option takes up no space when it is
        // disabled.
        binding.useFingerprintTv.visibility = if (EncryptionSettings.isFingerprintEnabled()) View.VISIBLE else View.GONE
        binding.patternLockerView.setUnlockMode(PatternUnlockMode.RELEASE)
        binding.patternLockerView.setPatternColor(
            ContextCompat.getColor(requireContext(), ResColors.patternColor)
        )

        binding.forgotPasswordTv.setPressFeedback()
        binding.useFingerprintTv.setPressFeedback()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.useFingerprint -> viewModel.startFingerprintAuth()
            ViewIds.forgotPassword -> {
                val intent = Intent(context, SendVerifyEmailActivity::class.java)
                intent.putExtra("intent_key_page_type", "page_type_reset_password")
                launchVerify(intent) {
                    if (it.resultCode == Activity.RESULT_OK) {
                        (requireActivity() as AppLockActivity).onPasswordReset()
                    }
                }
            }
        }
    }
}
