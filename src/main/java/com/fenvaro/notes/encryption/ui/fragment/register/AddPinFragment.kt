/*
 * Runs a four-digit PIN keypad screen that either sets a new PIN by entry and confirmation, or
 * first checks the stored PIN and then sets a new one. Key taps reach onClick, which sends digits
 * to inputDigit and handles the delete, re-enter and next buttons itself. Progress is held in two
 * digit buffers, the changingPin flag and the text of the tip view, and that text decides which
 * buffer a digit or delete goes to. A confirmed PIN is saved through EncryptionSettings. The next
 * button then stores lock settings and either navigates or posts a fragment result, depending on
 * the "type" argument, while mismatch messages run as a coroutine kept in numberTipJob so
 * resetPinEntry can cancel them.
 */
package com.fenvaro.notes.encryption.ui.fragment.register

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.fenvaro.notes.encryption.model.Password
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.ResColors
import resources.ResourceStrings
import resources.ViewIds
import app.databinding.PasswordVerifyBinding
import app.animation2.setPressFeedback
import app.animation2.shakeView
import skin.SkinRegistry
import app.skin.Skinnable
import app.lock.EncryptionSettings

class AddPinFragment : Fragment(), Skinnable, View.OnClickListener {

    /**
     * Inflated once on first use, so onCreateView returns the same view tree for this fragment
     * instance.
     */
    private val binding by lazy { PasswordVerifyBinding.inflate(layoutInflater) }
    /**
     * Digits of the first entry: the current PIN while verifying, otherwise the new PIN.
     */
    private val firstPin by lazy { StringBuilder() }
    /**
     * Digits of the confirmation entry, compared against firstPin once it holds four digits.
     */
    private val secondPin by lazy { StringBuilder() }
    /**
     * Coroutine that shows a mismatch message, kept so resetPinEntry can cancel it before it
     * rewrites the tip or the buffers.
     */
    private var numberTipJob: Job? = null
    /**
     * True only while the existing PIN is being verified: setupView sets it for "change", and
     * inputDigit clears it once the stored PIN matches.
     */
    private var changingPin: Boolean = false


    /**
     * Routes every keypad card and both action buttons to onClick; onPinMismatch detaches and
     * reattaches the digit and delete listeners from this same set.
     */
    private fun setupClicks() {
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
        binding.reenterBt.setOnClickListener(this)
        binding.nextBt.setOnClickListener(this)
    }

    private fun setupView() {
        // The "type" argument picks the starting mode; a missing bundle or any other value falls
        // through to the plain set-PIN screen.
        when (arguments?.getString("type")) {
            "change" -> {
                changingPin = true
                binding.setNumberTipTitleTv.text = getString(ResourceStrings.verifyPinTitle)
                // INVISIBLE rather than GONE keeps the view's space in the layout while the hint
                // is hidden.
                binding.setNumberTipDescTv.visibility = View.INVISIBLE
            }

            "add" -> {
                changingPin = false
                binding.setNumberTipTitleTv.text = getString(ResourceStrings.setPinTitle)
                binding.setNumberTipDescTv.visibility = View.VISIBLE
                // Only the add flow styles the next button here; the change flow gets the same
                // styling in inputDigit after the current PIN is verified.
                binding.nextBt.text = getString(ResourceStrings.nextButtonText)
                binding.nextBt.setTextColor(Color.WHITE)
                binding.nextBt.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        ResColors.nextButtonBackground
                    )
                )
            }

            else -> {
                changingPin = false
                binding.setNumberTipTitleTv.text = getString(ResourceStrings.setPinTitle) // Default title
                binding.setNumberTipDescTv.visibility = View.VISIBLE
            }
        }


        // Size the keypad keys once the container has been measured
        binding.numberContainerLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                // Removing itself first means the keys are sized only on the first layout pass,
                // not on every later relayout.
                binding.numberContainerLayout.removeOnLayoutChangeListener(this)
                // Each key is a sixth of the container width, e.g. a 1080 px container gives 180
                // px keys.
                val keySize = v.width / 6
                resizeKey(binding.number1Layout, binding.textView2, keySize)
                resizeKey(binding.number2Layout, binding.textView3, keySize)
                resizeKey(binding.number3Layout, binding.textView4, keySize)
                resizeKey(binding.number4Layout, binding.textView5, keySize)
                resizeKey(binding.number5Layout, binding.textView6, keySize)
                resizeKey(binding.number6Layout, binding.textView7, keySize)
                resizeKey(binding.number7Layout, binding.textView8, keySize)
                resizeKey(binding.number8Layout, binding.textView9, keySize)
                resizeKey(binding.number9Layout, binding.textView10, keySize)
                resizeKey(binding.number0Layout, binding.textView1, keySize)
                // The delete key has no digit label, so only its card is resized.
                resizeKey(binding.numberDeleteLayout, null, keySize)
            }
        })
        // Applies the dot colour for the current skin when the view is first set up.
        applySkin()
    }

    /**
     * Makes the card a flat, transparent circle of size pixels and fits its label to it.
     */
    private fun resizeKey(cardView: MaterialCardView, textView: MaterialTextView?, size: Int) {
        cardView.setCardBackgroundColor(Color.TRANSPARENT)
        cardView.setCardElevation(0f)
        cardView.updateLayoutParams {
            width = size
            height = size
        }
        // Using half the side as the corner radius turns the square card into a circle.
        cardView.radius = size / 2f
        textView?.let {
            val fontScale = resources.configuration.fontScale
            val density = resources.displayMetrics.density
            // textSize is set in sp, so the target of half the key in pixels is divided by density
            // times font scale; with size 180, density 3 and font scale 1 this gives 30 sp, which
            // renders as 90 px.
            it.textSize = (size / 2f) / (density * fontScale)
        }
        cardView.setPressFeedback()
    }

    /**
     * Skins other than the two matched leave the dot colour unchanged.
     */
    private fun applySkin(skin: String = SkinRegistry.currentSkin()) {
        when (skin) {
            "default" -> binding.passwordInput.setDotColor(Color.parseColor("#828282"))
            "night" -> binding.passwordInput.setDotColor(Color.parseColor("#B7B7B7"))
        }
    }

    override val skinnable = true

    /**
     * Entry point for skin changes from outside; it reads the current skin on each call.
     */
    override fun applySkin() {
        applySkin(SkinRegistry.currentSkin())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupClicks()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.number1Layout -> inputDigit(1)
            ViewIds.number2Layout -> inputDigit(2)
            ViewIds.number3Layout -> inputDigit(3)
            ViewIds.number4Layout -> inputDigit(4)
            ViewIds.number5Layout -> inputDigit(5)
            ViewIds.number6Layout -> inputDigit(6)
            ViewIds.number7Layout -> inputDigit(7)
            ViewIds.number8Layout -> inputDigit(8)
            ViewIds.number9Layout -> inputDigit(9)
            ViewIds.number0Layout -> inputDigit(0)
            ViewIds.numberDeleteLayout -> {
                // Delete acts on whichever buffer the tip text names; while a mismatch or matched
                // message is shown neither branch matches, so delete does nothing.
                when (binding.setNumberTipDescTv.text.toString()) {
                    getString(ResourceStrings.confirmPinTip) -> {
                        if (secondPin.isNotEmpty()) {
                            secondPin.deleteCharAt(secondPin.length - 1)
                            binding.passwordInput.setInputText(secondPin.toString())
                        }
                    }

                    getString(ResourceStrings.enterPinTip) -> {
                        if (firstPin.isNotEmpty()) {
                            firstPin.deleteCharAt(firstPin.length - 1)
                            binding.passwordInput.setInputText(firstPin.toString())
                        }
                    }
                }
            }

            ViewIds.reenterBt -> resetPinEntry()

            ViewIds.nextBt -> {
                // The same "type" argument that set the starting mode decides what confirming
                // does.
                when (arguments?.getString("type")) {

                    "change", "add" -> {
                        // Without a saved password the flow continues to the next setup screen as
                        // an add; with one it enables the PIN lock and pops back to the target
                        // destination, which stays on the stack because inclusive is false.
                        val savedPassword = EncryptionSettings.getSavedPassword()
                        if (savedPassword == null) {
                            lifecycleScope.launch {
                                EncryptionSettings.setPasswordType(Password.PIN)
                            }
                            // Navigation starts without waiting for the launched coroutine to
                            // finish.
                            findNavController().navigate(
                                ViewIds.nextSetupDestination,
                                bundleOf("type" to "add")
                            )
                        } else {
                            lifecycleScope.launch {
                                EncryptionSettings.setPasswordType(Password.PIN)
                                EncryptionSettings.setPinEnabled(true)
                                EncryptionSettings.setPinRequired(false)
                                // Writes the current lock state back unchanged after the PIN flags
                                // are set.
                                EncryptionSettings.setLockState(EncryptionSettings.getLockState())
                            }
                            findNavController().popBackStack(ViewIds.popTargetDestination, false)
                        }
                    }

                    "reset" -> {
                        lifecycleScope.launch {
                            EncryptionSettings.setPasswordType(Password.PIN)
                            EncryptionSettings.setPinEnabled(true)
                            EncryptionSettings.setPinRequired(false)
                            EncryptionSettings.setLockState(EncryptionSettings.getLockState())
                        }
                        // Delivers a result to whatever listener is registered for "requestKey" on
                        // the parent fragment manager, marking the PIN step done.
                        parentFragmentManager.setFragmentResult(
                            "requestKey",
                            bundleOf("value" to "data")
                        )
                    }

                    else -> {
                        lifecycleScope.launch {
                            EncryptionSettings.setPasswordType(Password.PIN)
                        }
                        parentFragmentManager.setFragmentResult(
                            "requestKey",
                            bundleOf("value" to "data")
                        )
                    }
                }
            }
        }
    }

    /**
     * Clears any partial entry when the screen leaves the foreground, so returning starts again
     * from the first entry.
     */
    override fun onPause() {
        super.onPause()
        resetPinEntry()
    }

    fun resetPinEntry() {
        // Cancelling first stops a pending mismatch coroutine from overwriting the tip or the
        // buffers after this reset.
        numberTipJob?.cancel()
        // Setting the tip to the enter text puts the non-verifying flow back at its first step.
        binding.setNumberTipDescTv.text = getString(ResourceStrings.enterPinTip)
        binding.setNumberTipDescTv.visibility = View.VISIBLE
        binding.passwordInput.clear()
        firstPin.clear()
        secondPin.clear()
        binding.numberContainerLayout.visibility = View.VISIBLE
        // Re-enter and next stay hidden until the first PIN has four digits.
        binding.reenterBt.visibility = View.INVISIBLE
        binding.nextBt.visibility = View.INVISIBLE
    }

    private fun inputDigit(number: Int) {
        if (changingPin) {
            // The length guard caps the verification entry at four digits.
            if (firstPin.length < 4) {
                firstPin.append(number)
                binding.passwordInput.setInputText(firstPin.toString())
            }
            // On the fourth digit the entry is checked against the stored PIN; a match switches to
            // setting a new PIN, and resetPinEntry then clears the buffer and puts the tip on the
            // enter step.
            if (firstPin.length == 4) {
                val pin = firstPin.toString()
                if (EncryptionSettings.getPin() == pin) {
                    changingPin = false
                    binding.setNumberTipTitleTv.text = getString(ResourceStrings.newPinTitle)
                    binding.nextBt.text = getString(ResourceStrings.nextButtonText)
                    binding.nextBt.setTextColor(Color.WHITE)
                    binding.nextBt.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ResColors.nextButtonBackground
                        )
                    )
                    resetPinEntry()
                } else {
                    onPinMismatch()
                }
            }
        } else {
            // Without verification the tip text marks the step: the enter text fills firstPin, the
            // confirm text fills secondPin, and any other text, such as the mismatch or matched
            // message, drops the digit.
            when (binding.setNumberTipDescTv.text.toString()) {
                getString(ResourceStrings.enterPinTip) -> {
                    firstPin.append(number)
                    binding.passwordInput.setInputText(firstPin.toString())
                    // After four digits the flow moves to confirmation; next is shown but dimmed
                    // and disabled until the confirmation matches.
                    if (firstPin.length == 4) {
                        binding.setNumberTipDescTv.text = getString(ResourceStrings.confirmPinTip)
                        binding.passwordInput.clear()
                        binding.reenterBt.visibility = View.VISIBLE
                        binding.nextBt.isEnabled = false
                        binding.nextBt.alpha = 0.6f
                        binding.nextBt.visibility = View.VISIBLE
                    }
                }

                getString(ResourceStrings.confirmPinTip) -> {
                    if (secondPin.length < 4) {
                        secondPin.append(number)
                        binding.passwordInput.setInputText(secondPin.toString())
                        if (secondPin.length == 4) {
                            val pin = secondPin.toString()
                            // E.g. first 1234 and confirm 1234 saves the PIN and enables next,
                            // after which the matched tip makes further digits fall to the else
                            // branch; confirm 1243 starts the mismatch message instead.
                            if (firstPin.toString() == pin) {
                                binding.setNumberTipDescTv.text = getString(ResourceStrings.pinMatchedTip)
                                binding.nextBt.alpha = 1f
                                binding.nextBt.isEnabled = true
                                lifecycleScope.launch {
                                    EncryptionSettings.savePin(pin)
                                }
                            } else {
                                onPinMismatch()
                            }
                        }
                    }
                }

                else -> return
            }
        }
    }

    /**
     * Shows a timed error on a coroutine stored in numberTipJob; the branch taken depends on
     * whether the existing PIN was being verified.
     */
    private fun onPinMismatch() {
        numberTipJob = lifecycleScope.launch {
            if (!changingPin) { // Confirmation did not match the new PIN
                binding.setNumberTipDescTv.text = getString(ResourceStrings.pinMismatchTip)
                // During these 1.5 s the tip text matches neither step, so digits and delete are
                // ignored until it reverts to the confirm tip with secondPin emptied.
                delay(1500)
                binding.setNumberTipDescTv.text = getString(ResourceStrings.confirmPinTip)
                binding.passwordInput.clear()
                secondPin.clear()
            } else { // Current PIN entered wrongly
                // Disable keys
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

                // The title, not the hidden tip, carries the error in verify mode, and the shake
                // draws attention to it.
                binding.setNumberTipTitleTv.text = getString(ResourceStrings.wrongPinTitle)
                binding.setNumberTipTitleTv.shakeView()

                // Keys stay detached for this second, so no digit reaches inputDigit while
                // firstPin still holds the wrong four digits; afterwards the buffer is cleared and
                // the listeners are reattached.
                delay(1000)

                binding.setNumberTipTitleTv.text = getString(ResourceStrings.verifyPinTitle)
                binding.passwordInput.clear()
                firstPin.clear()

                // Re-enable keys
                binding.number1Layout.setOnClickListener(this@AddPinFragment)
                binding.number2Layout.setOnClickListener(this@AddPinFragment)
                binding.number3Layout.setOnClickListener(this@AddPinFragment)
                binding.number4Layout.setOnClickListener(this@AddPinFragment)
                binding.number5Layout.setOnClickListener(this@AddPinFragment)
                binding.number6Layout.setOnClickListener(this@AddPinFragment)
                binding.number7Layout.setOnClickListener(this@AddPinFragment)
                binding.number8Layout.setOnClickListener(this@AddPinFragment)
                binding.number9Layout.setOnClickListener(this@AddPinFragment)
                binding.number0Layout.setOnClickListener(this@AddPinFragment)
                binding.numberDeleteLayout.setOnClickListener(this@AddPinFragment)
            }
        }
    }
}
