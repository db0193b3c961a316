/*
 * Shows a four-digit passcode keypad inside a parent fragment and reports a successful unlock back
 * to that parent. Key presses arrive in onClick and are collected in passcodeBuffer by
 * appendDigit. Three hundred milliseconds after the last press, if four digits are present, they
 * are compared with EncryptionSettings.getPasscode(). A match posts an "Authentication" result
 * with "success" to parentFragmentManager, while a mismatch clears the input and shows a shaking
 * error before the keys work again. The keypad is sized from its measured width on first layout,
 * and fingerprint taps go to a view model shared with the parent fragment.
 */
package app.lock.ui

import viewmodel.EncryptionViewModel
import app.skin.Skinnable
import skin.SkinRegistry
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.animation2.setPressFeedback
import app.animation2.shakeView
import databinding.PasscodeBinding
import com.fenvaro.notes.encryption.ui.activity.SendVerifyEmailActivity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import res.R
import app.lock.EncryptionSettings

class PasscodeFragment2 : Fragment(), Skinnable, View.OnClickListener {

    /**
     * onCreateView returns this binding's root, so the same inflated views are used for as long as
     * this fragment instance lives.
     */
    private val binding by lazy { PasscodeBinding.inflate(layoutInflater) }
    override val skinnable: Boolean = true
    /**
     * Holds the pending verification, and each new digit cancels and replaces it, so only the job
     * started by the last press within 300 ms ever checks the buffer.
     */
    private var verifyJob: Job? = null

    /**
     * requireParentFragment throws if this fragment is not hosted inside another fragment, and the
     * lazy delegate runs without synchronization.
     */
    private val parentOwner by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }
    /**
     * Scoped to the parent fragment with the parent's factory and creation extras when it provides
     * them, so this fragment and the parent share one EncryptionViewModel; otherwise it falls back
     * to empty extras and this fragment's own factory.
     */
    private val viewModel: EncryptionViewModel by viewModels(
        ownerProducer = { parentOwner },
        extrasProducer = {
            (parentOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = {
            (parentOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )

    /**
     * Holds at most four digit characters, because appendDigit stops appending at four and
     * backspace removes from the end.
     */
    private val passcodeBuffer: StringBuilder by lazy { StringBuilder() }

    /**
     * Pressing 1, 2, 3 and 4 quickly launches four jobs, and each cancels the one before it, so
     * only the job after the 4 runs its check, 300 ms later, and finds length 4. A fifth press is
     * not appended but still restarts the timer.
     */
    private fun appendDigit(number: Int) {
        binding.setNumberTipTitleTv.isInvisible = true
        if (passcodeBuffer.length < 4) {
            passcodeBuffer.append(number)
            binding.passwordInputView.setInputText(passcodeBuffer.toString())
        }

        verifyJob?.cancel()
        verifyJob = lifecycleScope.launch {
            delay(300)
            if (passcodeBuffer.length == 4) {
                // Detaching every key blocks new input during the comparison and the error
                // display, while the forgot-password text stays clickable.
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
                // After a match only the result is posted, and the keys stay detached.
                if (EncryptionSettings.getPasscode() == passcodeBuffer.toString()) {
                    parentFragmentManager.setFragmentResult(
                        "Authentication",
                        bundleOf("result" to "success")
                    )
                } else {
                    // Clearing the view and the buffer together keeps the dots shown in step with
                    // the digits held.
                    binding.passwordInputView.clear()
                    passcodeBuffer.clear()
                    binding.setNumberTipTitleTv.text = getString(R.string.password_error)
                    binding.setNumberTipTitleTv.isVisible = true
                    binding.setNumberTipTitleTv.shakeView()
                    // The suspension keeps the error visible and the keys disabled for one second,
                    // and because the job runs in lifecycleScope it is cancelled with the
                    // fragment's lifecycle.
                    delay(1000L)
                    binding.setNumberTipTitleTv.isInvisible = true
                    // Reattaching the same listeners restores exactly the set bound in
                    // bindClickListeners, apart from the forgot-password text, which was never
                    // removed.
                    binding.number1Layout.setOnClickListener(this@PasscodeFragment2)
                    binding.number2Layout.setOnClickListener(this@PasscodeFragment2)
                    binding.number3Layout.setOnClickListener(this@PasscodeFragment2)
                    binding.number4Layout.setOnClickListener(this@PasscodeFragment2)
                    binding.number5Layout.setOnClickListener(this@PasscodeFragment2)
                    binding.number6Layout.setOnClickListener(this@PasscodeFragment2)
                    binding.number7Layout.setOnClickListener(this@PasscodeFragment2)
                    binding.number8Layout.setOnClickListener(this@PasscodeFragment2)
                    binding.number9Layout.setOnClickListener(this@PasscodeFragment2)
                    binding.number0Layout.setOnClickListener(this@PasscodeFragment2)
                    binding.numberDeleteLayout.setOnClickListener(this@PasscodeFragment2)
                    binding.fingerprintLayout.setOnClickListener(this@PasscodeFragment2)
                }
            }
        }
    }

    private fun setupKeypad() {
        binding.forgotPasswordTv.setPressFeedback()
        // When disabled, the fingerprint key is made invisible rather than removed, so it still
        // takes up its space in the layout.
        if (EncryptionSettings.isFingerprintEnabled()) {
            binding.fingerprintLayout.isVisible = true
        } else {
            binding.fingerprintLayout.isInvisible = true
        }
        // The keypad width is only known after layout, and the listener removes itself on its
        // first call, so the sizing runs once.
        binding.keypadLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                binding.keypadLayout.removeOnLayoutChangeListener(this)
                val totalWidth = v.width
                // A 1080 px keypad gives 180 px square keys.
                val colWidth = totalWidth / 6

                binding.number1Layout.sizeKeyCard(binding.number1Tv, colWidth)
                binding.number2Layout.sizeKeyCard(binding.number2Tv, colWidth)
                binding.number3Layout.sizeKeyCard(binding.number3Tv, colWidth)
                binding.number4Layout.sizeKeyCard(binding.number4Tv, colWidth)
                binding.number5Layout.sizeKeyCard(binding.number5Tv, colWidth)
                binding.number6Layout.sizeKeyCard(binding.number6Tv, colWidth)
                binding.number7Layout.sizeKeyCard(binding.number7Tv, colWidth)
                binding.number8Layout.sizeKeyCard(binding.number8Tv, colWidth)
                binding.number9Layout.sizeKeyCard(binding.number9Tv, colWidth)
                // The fingerprint key has no label and gets press feedback without haptics.
                binding.fingerprintLayout.sizeKeyCard(null, colWidth, false)
                binding.number0Layout.sizeKeyCard(binding.number0Tv, colWidth)
                binding.numberDeleteLayout.sizeKeyCard(null, colWidth)
            }
        })
        applySkin()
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
     * Sizes a key card (and its inner text) to a square of [layoutSize],
     * makes it fully rounded, applies press feedback, and clears background/elevation.
     * @receiver The MaterialCardView representing the key.
     * @param textView TextView inside the card (optional).
     * @param layoutSize Width/height of the square in pixels.
     * @param hapticFeedback Whether to enable haptic feedback on press.
     */
    private fun MaterialCardView.sizeKeyCard(
        textView: MaterialTextView?,
        layoutSize: Int,
        hapticFeedback: Boolean = true,
    ) {
        this.setCardBackgroundColor(Color.TRANSPARENT)
        this.cardElevation = 0f
        // Assigning layoutParams back, rather than only mutating them, makes the view lay out
        // again at the new size.
        this.layoutParams = layoutParams.apply {
            width = layoutSize
            height = layoutSize
        }
        // A corner radius of half the side turns the square card into a circle.
        this.radius = layoutSize / 2f
        textView?.apply {
            val f = this@PasscodeFragment2.resources.configuration.fontScale
            // Half the key side in pixels is divided by density and font scale, so the text's
            // pixel size stays at half the key whatever the user's font scale. For a 180 px key at
            // density 3 and font scale 1 this gives 30 sp, which is 90 px.
            setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                (layoutSize / 2f) / (this@PasscodeFragment2.resources.displayMetrics.density * f)
            )
        }
        this.setPressFeedback(haptic = hapticFeedback)
    }

    // Apply current skin to the number input.
    private fun applySkin(skinName: String = SkinRegistry.currentSkin()) {
        // Any skin name other than "default" or "night" leaves the dot colour unchanged.
        if (skinName == "default") {
            binding.passwordInputView.setDotColor(Color.parseColor("#828282"))
        } else if (skinName == "night") {
            binding.passwordInputView.setDotColor(Color.parseColor("#B7B7B7"))
        }
    }

    // Re-applies the current skin when it changes.
    override fun applySkin() {
        applySkin(SkinRegistry.currentSkin())
    }

    // Keypad click handling for digits, backspace, and extra actions.
    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch and is ignored.
        when (v?.id) {
            R.id.forgot_password_tv -> {
                // Launch send verify email activity.
                SendVerifyEmailActivity.startResetPassword(requireContext())
                // After starting the reset flow, an empty "dismiss" result is posted to the
                // parent.
                parentFragmentManager.setFragmentResult("dismiss", bundleOf())
            }
            R.id.number1_layout -> appendDigit(1)
            R.id.number2_layout -> appendDigit(2)
            R.id.number3_layout -> appendDigit(3)
            R.id.number4_layout -> appendDigit(4)
            R.id.number5_layout -> appendDigit(5)
            R.id.number6_layout -> appendDigit(6)
            R.id.number7_layout -> appendDigit(7)
            R.id.number8_layout -> appendDigit(8)
            R.id.number9_layout -> appendDigit(9)
            R.id.number0_layout -> appendDigit(0)
            R.id.number_delete_layout -> { // Backspace
                // Backspace does not cancel verifyJob, but a delete within 300 ms of the fourth
                // digit leaves three, so the pending check sees fewer than four and does nothing.
                if (passcodeBuffer.isNotEmpty()) {
                    passcodeBuffer.deleteCharAt(passcodeBuffer.length - 1)
                    binding.passwordInputView.setInputText(passcodeBuffer.toString())
                }
            }
            // Fingerprint authentication is left to the shared view model.
            R.id.fingerprint_layout -> viewModel.onFingerprintClick()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keypad is skinned and set up for sizing before any key can dispatch clicks.
        setupKeypad()
        bindClickListeners()
    }
}
