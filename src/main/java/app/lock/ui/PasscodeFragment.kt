/*
 * Shows a numeric keypad lock screen that collects up to four digits and compares them with the
 * passcode stored in EncryptionSettings. Taps go through onClick into appendDigit, which buffers
 * digits in passcodeBuffer and checks a full entry after a 200 ms pause. A match is posted as a
 * fragment result under "Authentication". A mismatch clears the entry and re-enables the keys
 * after a one-second warning. Keys are sized once, at first layout, from the content width;
 * fingerprint taps go to the activity-scoped EncryptionViewModel, and the forgot-password link
 * starts SendVerifyEmailActivity and reports a successful reset to the host AppLockActivity.
 */
package app.lock.ui

import viewmodel.EncryptionViewModel
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.animation2.setPressFeedback
import app.animation2.shakeView
import app.databinding.PasswordSetupBinding
import com.fenvaro.notes.encryption.ui.activity.AppLockActivity
import com.fenvaro.notes.encryption.ui.activity.SendVerifyEmailActivity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.ResourceStrings
import resources.ViewIds
import app.lock.EncryptionSettings

internal class PasscodeFragment : Fragment(), View.OnClickListener {
    /**
     * Receives the result of the activity most recently started through launchForResult; while it
     * is null, results from the launcher are dropped.
     */
    private var resultCallback: ((ActivityResult) -> Unit)? = null
    /**
     * Registered as a property initializer so registration happens during fragment creation,
     * before the fragment is started, which the Activity Result API requires.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            notifyResult(it)
        }
    /**
     * Inflated lazily once per fragment instance, so onCreateView and every later access share the
     * same views.
     */
    private val binding by lazy {
        PasswordSetupBinding.inflate(layoutInflater)
    }
    /**
     * Scoped to the host activity, so the fingerprint request reaches the same EncryptionViewModel
     * instance the activity holds.
     */
    private val viewModel by viewModels<EncryptionViewModel>({ requireActivity() })
    /**
     * Holds the digits typed so far; appendDigit keeps it at no more than four characters, and the
     * delete key trims it from the end.
     */
    private val passcodeBuffer by lazy {
        StringBuilder()
    }
    /**
     * The pending delayed check; each new digit cancels the previous one, so only the last tap
     * within 200 ms triggers a verification.
     */
    private var passcodeJob: Job? = null

    private fun notifyResult(result: ActivityResult) {
        val callback = resultCallback ?: return
        callback.invoke(result)
    }

    /**
     * The callback is stored right after launching; the result arrives asynchronously later, so it
     * is in place by the time notifyResult runs.
     */
    private fun launchForResult(intent: Intent, callback: (ActivityResult) -> Unit) {
        launcher.launch(intent)
        this.resultCallback = callback
    }

    /**
     * Only RESULT_OK reaches the host, and any other code is ignored. The cast requires the host
     * to be an AppLockActivity and throws a ClassCastException otherwise.
     */
    private fun handleAuthResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            (requireActivity() as AppLockActivity).onPasswordReset()
            return
        }
    }

    /**
     * Turns a key into a flat circle of the given pixel size, with its label sized to half that
     * diameter.
     */
    private fun applyKeySize(
        targetView: MaterialCardView,
        textSizeTarget: MaterialTextView?,
        measuredWidth: Int,
        enableHaptics: Boolean = true
    ) {
        targetView.apply {
            setCardBackgroundColor(Color.TRANSPARENT)
            setCardElevation(0f)
        }
        targetView.layoutParams = targetView.layoutParams.apply {
            width = measuredWidth
            height = measuredWidth
        }
        // A corner radius of half the side makes the square card render as a circle.
        targetView.radius = measuredWidth / 2.0f
        // The sp value is chosen to come out at half the key width in pixels; e.g. width 180 px,
        // density 3, fontScale 1 gives 90 / 3 = 30 sp, which renders as 30 × 3 × 1 = 90 px.
        textSizeTarget?.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            (measuredWidth / 2.0f) / (resources.configuration.fontScale * resources.displayMetrics.density)
        )
        // The fingerprint key is the only caller that passes false, so it gets press feedback
        // without haptics.
        targetView.setPressFeedback(haptic = enableHaptics)
    }

    private fun appendDigit(number: Int) {
        // Any new digit hides the wrong-passcode tip left from an earlier attempt.
        binding.numberTipTitleTv.visibility = View.INVISIBLE
        val currentLength = passcodeBuffer.length
        // Once four digits are buffered, further taps append nothing but still restart the delayed
        // check below.
        if (currentLength < 4) {
            passcodeBuffer.append(number)
            binding.passwordInput.setInputText(
                text = passcodeBuffer.toString(),
            )
        }
        passcodeJob?.cancel()
        // The 200 ms delay lets the fourth dot show before the keys lock and the check runs; it
        // also means a tap inside that window cancels and restarts the check.
        passcodeJob = lifecycleScope.launch {
            delay(200)
            // Shorter entries do nothing here, so the user keeps typing.
            when (passcodeBuffer.length) {
                4 -> {
                    // The keypad stays locked while a full passcode is checked
                    binding.number1Layout.setOnClickListener(null)
                    binding.number2Layout.setOnClickListener(null)
                    binding.number3Layout.setOnClickListener(null)
                    binding.number4Layout.setOnClickListener(null)
                    binding.number5Layout.setOnClickListener(null)
                    binding.number6Layout.setOnClickListener(null)
                    binding.number7Layout.setOnClickListener(null)
                    binding.number8Layout.setOnClickListener(null)
                    binding.number9Layout.setOnClickListener(null)
                    binding.number0Layout.setOnClickListener(null)
                    binding.numberDeleteLayout.setOnClickListener(null)
                    binding.fingerprintLayout.setOnClickListener(null)
                    // A plain string comparison of the four typed digits with the value
                    // EncryptionSettings returns.
                    if (passcodeBuffer.toString() == EncryptionSettings.getPasscode()) {
                        // On success, the keypad and fingerprint listeners stay detached; the
                        // listener under "Authentication" decides what happens next. The
                        // forgot-password link keeps its listener.
                        setFragmentResult(
                            "Authentication",
                            bundleOf(
                                "result" to "success"
                            )
                        )
                    } else {
                        // Both the dot display and the buffer are reset, so the next attempt
                        // starts from an empty entry.
                        binding.passwordInput.clear()
                        passcodeBuffer.clear()
                        binding.numberTipTitleTv.text =
                            getString(ResourceStrings.wrongPasswordTip)
                        binding.numberTipTitleTv.visibility = View.VISIBLE
                        binding.numberTipTitleTv.shakeView()
                        // The tip stays visible for one second. The keys stay unresponsive during
                        // that time, and the wait ends early if lifecycleScope is cancelled.
                        delay(1000)
                        binding.numberTipTitleTv.visibility = View.INVISIBLE
                        // Re-attaches this fragment to the same keys bindClickListeners set up,
                        // restoring input after a failed attempt.
                        binding.number1Layout.setOnClickListener(this@PasscodeFragment)
                        binding.number2Layout.setOnClickListener(this@PasscodeFragment)
                        binding.number3Layout.setOnClickListener(this@PasscodeFragment)
                        binding.number4Layout.setOnClickListener(this@PasscodeFragment)
                        binding.number5Layout.setOnClickListener(this@PasscodeFragment)
                        binding.number6Layout.setOnClickListener(this@PasscodeFragment)
                        binding.number7Layout.setOnClickListener(this@PasscodeFragment)
                        binding.number8Layout.setOnClickListener(this@PasscodeFragment)
                        binding.number9Layout.setOnClickListener(this@PasscodeFragment)
                        binding.number0Layout.setOnClickListener(this@PasscodeFragment)
                        binding.numberDeleteLayout.setOnClickListener(this@PasscodeFragment)
                        binding.fingerprintLayout.setOnClickListener(this@PasscodeFragment)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    /**
     * Views are prepared before listeners are bound, so no tap can reach a key before its styling
     * is applied.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.forgotPasswordTv.setOnClickListener(this)
        binding.number1Layout.setOnClickListener(this)
        binding.number2Layout.setOnClickListener(this)
        binding.number3Layout.setOnClickListener(this)
        binding.number4Layout.setOnClickListener(this)
        binding.number5Layout.setOnClickListener(this)
        binding.number6Layout.setOnClickListener(this)
        binding.number7Layout.setOnClickListener(this)
        binding.number8Layout.setOnClickListener(this)
        binding.number9Layout.setOnClickListener(this)
        binding.number0Layout.setOnClickListener(this)
        binding.numberDeleteLayout.setOnClickListener(this)
        binding.fingerprintLayout.setOnClickListener(this)
    }

    /**
     * Underlines the forgot-password link, shows the app's own launcher icon, and defers key
     * sizing until the content has been laid out.
     */
    private fun setupViews() {
        binding.forgotPasswordTv.paintFlags =
            binding.forgotPasswordTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val icon = requireContext().packageManager
            .getApplicationIcon(requireContext().packageName)
        binding.imageView.setImageDrawable(icon)
        binding.forgotPasswordTv.setPressFeedback()
        when (EncryptionSettings.isFingerprintEnabled()) {
            true -> binding.fingerprintLayout.visibility = View.VISIBLE
            else -> binding.fingerprintLayout.visibility = View.INVISIBLE
        }
        binding.contentLayout.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself first, so sizing runs only on the first layout pass;
                // later layout changes keep the first computed size.
                binding.contentLayout.removeOnLayoutChangeListener(this)
                // Each key is one sixth of the content width; e.g. 1080 px gives 180 px keys with
                // 90 px labels.
                val width = v.width / 6
                applyKeySize(
                    targetView = (binding.number1Layout),
                    textSizeTarget = binding.textView3,
                    measuredWidth = width.toInt(),
                )
                applyKeySize(
                    targetView = (binding.number2Layout),
                    textSizeTarget = binding.textView4,
                    measuredWidth = width.toInt(),
                )
                applyKeySize(
                    targetView = (binding.number3Layout),
                    textSizeTarget = binding.textView5,
                    measuredWidth = width.toInt(),
                )
                applyKeySize(
                    targetView = (binding.number4Layout),
                    textSizeTarget = binding.textView6,
                    measuredWidth = width.toInt(),
                )
                applyKeySize(
                    targetView = (binding.number5Layout),
                    textSizeTarget = binding.textView7,
                    measuredWidth = width.toInt(),
                )
                applyKeySize(
                    targetView = (binding.number6Layout),
                    textSizeTarget = binding.textView8,
                    measuredWidth = width.toInt(),
                )
                applyKeySize(
                    targetView = (binding.number7Layout),
                    textSizeTarget = binding.textView9,
                    measuredWidth = width.toInt(),
                )
                applyKeySize(
                    targetView = (binding.number8Layout),
                    textSizeTarget = binding.textView10,
                    measuredWidth = width.toInt(),
                )
                applyKeySize(
                    targetView = (binding.number9Layout),
                    textSizeTarget = binding.textView11,
                    measuredWidth = width.toInt(),
                )
                // The fingerprint and delete keys have no text target, so only their size, shape
                // and press feedback change.
                applyKeySize(
                    targetView = (binding.fingerprintLayout),
                    textSizeTarget = null,
                    measuredWidth = width.toInt(),
                    enableHaptics = false
                )
                applyKeySize(
                    targetView = (binding.number0Layout),
                    textSizeTarget = binding.textView2,
                    measuredWidth = width.toInt()
                )
                applyKeySize(
                    targetView = (binding.numberDeleteLayout),
                    textSizeTarget = null,
                    measuredWidth = width.toInt()
                )
            }
        })
    }

    override fun onClick(v: View?) {
        // A null view is ignored; otherwise the view id selects the action.
        val viewId = v?.id ?: return
        when (viewId) {
            ViewIds.fingerprintLayout -> viewModel.startFingerprintAuth()
            ViewIds.number3Layout -> appendDigit(3)
            ViewIds.number2Layout -> appendDigit(2)
            ViewIds.number1Layout -> appendDigit(1)
            ViewIds.number4Layout -> appendDigit(4)
            ViewIds.number5Layout -> appendDigit(5)
            ViewIds.number6Layout -> appendDigit(6)
            ViewIds.number7Layout -> appendDigit(7)
            ViewIds.number8Layout -> appendDigit(8)
            ViewIds.number9Layout -> appendDigit(9)
            ViewIds.number0Layout -> appendDigit(0)
            ViewIds.numberDeleteLayout -> {
                // Delete on an empty entry is a no-op; otherwise it drops the last digit and
                // redraws the dots. It does not cancel a pending check.
                if (passcodeBuffer.isNotEmpty()) {
                    passcodeBuffer.deleteCharAt(passcodeBuffer.length - 1)
                    binding.passwordInput.setInputText(
                        text = passcodeBuffer.toString(),
                    )
                }
            }
            // Opens the verification screen in password-reset mode; its result is routed through
            // launchForResult to handleAuthResult.
            ViewIds.forgotPasswordTv -> {
                val intent = Intent(context, SendVerifyEmailActivity::class.java)
                intent.putExtra(
                    "intent_key_page_type",
                    "page_type_reset_password"
                )
                launchForResult(intent) { result ->
                    handleAuthResult(result)
                }
            }
        }
    }
}
