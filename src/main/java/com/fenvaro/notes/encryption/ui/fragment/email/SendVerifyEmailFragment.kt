/*
 * Runs a screen where the user asks for a four-digit code by email and then submits it for
 * verification. A page type read from the host activity's intent sets the title and button text,
 * and later picks where to navigate after a successful check. Tapping the resend countdown opens a
 * CodeVerifyFragment. Its verified callback sends the code on the IO dispatcher and starts a
 * 60-second countdown. Submitting checks the code off the main thread, and the LoadingButton's
 * completion handler then navigates and re-enables the inputs.
 */
package com.fenvaro.notes.encryption.ui.fragment.email

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import app.animation2.setPressFeedback
import app.databinding.CountdownVerifyBinding
import callbacks.FragmentCallbacks
import com.fenvaro.tools.btnloader.LoadingButton
import listeners.ListenerRegistry
import resources.ResColors
import resources.ResourceStrings
import resources.ViewIds
import app.skin.Skinnable
import skin.SkinRegistry
import app.lock.EncryptionSettings
import verifycode.ui.CodeVerifyFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SendVerifyEmailFragment : Fragment(), Skinnable, View.OnClickListener {
    override val skinnable: Boolean = true

    /**
     * The binding is inflated from layoutInflater on first access and kept for the life of the
     * fragment instance, so onCreateView and every later binding call share one view tree.
     */
    private val bindingLazy = lazy { inflateBinding() }
    private val binding get() = bindingLazy.value

    private val themeListener = object : ListenerRegistry.Listener {}

    private fun inflateBinding(): CountdownVerifyBinding {
        return CountdownVerifyBinding.inflate(layoutInflater)
    }

    private fun setupListeners() {
        binding.submitButton.setOnClickListener(this)
        binding.feedbackTv.setOnClickListener(this)

        ListenerRegistry.instance.addListener(themeListener)

        binding.verifyEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Submit is enabled only at exactly four characters, matching the maxLength of 4
                // set in setupViews: "123" disables it and "1234" enables it.
                if (s.toString().length != 4) {
                    binding.submitButton.setBackgroundColor(Color.parseColor("#999999"))
                    binding.submitButton.isEnabled = false
                } else {
                    binding.submitButton.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ResColors.accent
                        )
                    )
                    binding.submitButton.isEnabled = true
                }
            }
        })

        // This handler fires when onClick calls complete(verifyResult). Navigation happens only on
        // success, but the reset below runs in both cases.
        binding.submitButton.setOnStatusChangedListener(object : LoadingButton.OnStatusChangedListener() {
            override fun onCompleted(success: Boolean) {
                super.onCompleted(success)
                if (success) {
                    val pageType = requireActivity().intent.getStringExtra("intent_key_page_type")
                    // If the page type is missing or unknown, no navigation happens, yet the field
                    // is still cleared and the inputs are re-enabled.
                    when (pageType) {
                        "page_type_update_email" -> {
                            val bundle = bundleOf(Pair("type", "update"))
                            findNavController().navigate(ViewIds.updateEmailDestId,bundle)
                        }
                        "page_type_reset_password" -> {
                            val bundle = bundleOf(Pair("type", "reset"))
                            findNavController().navigate(ViewIds.resetPasswordDestId,bundle)
                        }
                    }
                }
                // Clearing the text runs afterTextChanged with length 0, which disables the submit
                // button again until four new characters are typed.
                binding.verifyEt.setText("")

                binding.verifyEt.isEnabled = true
                binding.countdownText.isEnabled = true
                // The text is recolored only when the countdown is idle and shows the resend text.
                // While it is still counting, the muted color set by onTick stays.
                if (binding.countdownText.text.toString() == getString(ResourceStrings.resendText))
                    binding.countdownText.setTextColor(ContextCompat.getColor(requireContext(),ResColors.accent))
            }
        })
    }

    private fun setupViews() {
        // When the extra is missing or unknown, the title and button keep whatever text the layout
        // gives them.
        val pageType = requireActivity().intent.getStringExtra("intent_key_page_type")
        when (pageType) {
            "page_type_update_email" -> {
                binding.titleText.text = getString(ResourceStrings.updateEmailTitle)
                binding.submitButton.text = getString(ResourceStrings.updateEmailSubmit)
            }
            "page_type_reset_password" -> {
                binding.titleText.text = getString(ResourceStrings.resetPasswordTitle)
                binding.submitButton.text = getString(ResourceStrings.resetPasswordSubmit)
            }
        }

        binding.verifyEt.maxLength = 4
        binding.verifyEt.setShowCursor(false)

        // Converts 2 dp to pixels with the system display metrics, so the stroke width follows
        // screen density.
        binding.submitButton.loadingDrawable.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)
        binding.submitButton.shrinkShape = 0
        binding.submitButton.setBackgroundColor(Color.parseColor("#999999"))
        binding.submitButton.isEnabled = false

        // The countdown never starts on its own. It starts only after a successful send, counts in
        // seconds, shows the muted color while running and switches to the accent color when it
        // finishes.
        binding.countdownText.setIdleText(getString(ResourceStrings.resendText))
            .setCountingFormat(getString(ResourceStrings.countdownFormat))
            .setResendable(true)
            .setAutoStart(false)
            .setVisibleWhenCounting(false)
            .setTimeUnit(TimeUnit.SECONDS)
            .onStart { binding.countdownText.setTextColor(Color.parseColor("#A3A6AB")) }
            .onTick { binding.countdownText.setTextColor(Color.parseColor("#A3A6AB")) }
            .onFinish { binding.countdownText.setTextColor(ContextCompat.getColor(requireContext(),ResColors.accent)) }
            .setOnClickListener {
                // The shown fragment is cast back to CodeVerifyFragment so the verified callback
                // can be registered on it.
                FragmentCallbacks.attachCallback(CodeVerifyFragment(), this) { shown ->
                    val dialog = shown as CodeVerifyFragment
                    dialog.setVerifiedCallback {
                        lifecycleScope.launch {
                            val email = EncryptionSettings.getSavedEmail()
                            if (email == null) {
                                dialog.onLoadingSucceeded()
                                return@launch
                            }

                            // The network call runs on the IO dispatcher. A null response is
                            // treated as a failed send and shows the send-failed toast.
                            val resp = withContext(Dispatchers.IO) {
                                EncryptionSettings.sendCode(email)
                            }
                            if (resp == null) {
                                dialog.onLoadingFailed()
                                Toast.makeText(requireContext(), ResourceStrings.codeSendFailed,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                                return@launch
                            }
                            // For any status other than 200, the message field of the JSON error
                            // body is used. A missing body, bad JSON or a missing field all fall
                            // back to "Unknown error".
                            if (resp.code() != 200) {
                                dialog.onLoadingFailed()
                                var msg = "Unknown error"
                                try {
                                    val errBody = resp.errorBody()?.string()
                                    msg = errBody?.let { JSONObject(it).getString("message") }
                                        ?: "Unknown error"
                                } catch (e: Exception) {
                                    //NOP
                                }
                                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                                return@launch
                            }
                            dialog.onLoadingSucceeded()

                            // Waits 500 ms after the dialog reports success before starting the
                            // countdown and showing the tip.
                            delay(500)

                            binding.countdownText.start(60)

                            // The current constraints are cloned so that only the tip's visibility
                            // changes. beginDelayedTransition must run before applyTo for that
                            // change to animate.
                            val set = ConstraintSet()
                            set.clone(binding.container)

                            // The saved email is put into the tip text, so the tip names the
                            // address the code was sent to.
                            binding.verifyEmailTipTv.text = getString(ResourceStrings.codeSentTo, email)
                            set.setVisibility(ViewIds.verifyEmailTipId, View.VISIBLE)

                            TransitionManager.beginDelayedTransition(binding.container)
                            set.applyTo(binding.container)
                        }
                    }
                }
            }

        // The tip starts hidden and is only made visible by the successful-send path above.
        binding.verifyEmailTipTv.visibility = View.GONE

        // Adds the underline flag to the flags already set, so existing paint flags are kept.
        binding.feedbackTv.paintFlags = binding.feedbackTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.feedbackTv.setPressFeedback()

        applySkin(SkinRegistry.currentSkin())
    }

    /**
     * Only the "default" and "night" skin names are handled. Any other name leaves the code
     * field's colors unchanged.
     */
    private fun applySkin(skin: String) {
        when (skin) {
            "default" -> {
                binding.verifyEt.setTextColor(Color.BLACK)
                binding.verifyEt.apply {
                    blockColor = Color.parseColor("#F2F2F2")
                    borderColor = Color.parseColor("#F2F2F2")
                }
            }
            "night" -> {
                binding.verifyEt.setTextColor(Color.WHITE)
                binding.verifyEt.apply {
                    blockColor = Color.parseColor("#3E3E3E")
                    borderColor = Color.parseColor("#3E3E3E")
                }
            }
        }
    }

    /**
     * Tries a mailto SENDTO intent first. If no activity can handle it, it shows a toast and falls
     * back to an ACTION_SEND chooser typed message/rfc822 with the same recipient.
     */
    private fun sendFeedbackEmail() {
        val feedbackEmail = "support@feedback.example"
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$feedbackEmail")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(requireContext(), ResourceStrings.noEmailAppMessage,
                Toast.LENGTH_SHORT).show()
            val mailIntent = Intent(Intent.ACTION_SEND).apply {
                type = "message/rfc822"
                putExtra(Intent.EXTRA_EMAIL, arrayOf(feedbackEmail))
            }
            startActivity(Intent.createChooser(mailIntent, getString(ResourceStrings.chooserTitle)))
        }
    }

    /**
     * Entry point used by the skin mechanism. It re-reads the current skin name and applies it.
     */
    override fun applySkin() {
        applySkin(SkinRegistry.currentSkin())
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        when (viewId) {
            ViewIds.submitButtonId -> {
                // The button, countdown and code field stay locked while verification runs. The
                // completion handler in setupListeners unlocks the countdown and field, and the
                // text watcher unlocks the button again once four characters are re-entered.
                binding.submitButton.isEnabled = false

                binding.countdownText.isEnabled = false
                binding.countdownText.setTextColor(Color.parseColor("#A3A6AB"))

                binding.verifyEt.isEnabled = false

                binding.submitButton.start()

                lifecycleScope.launch {
                    val email = EncryptionSettings.getSavedEmail() ?: return@launch
                    // The code is read once, when the coroutine starts, so edits made after this
                    // point are not sent.
                    val resultCode = binding.verifyEt.text.toString()

                    val verifyResult = withContext(Dispatchers.IO) {
                        EncryptionSettings.verifyCode(email, resultCode)
                    }

                    // Adds a fixed 1500 ms pause after the result arrives and before the button
                    // completes, so the loading animation stays visible at least that long after
                    // the reply.
                    delay(1500)

                    // complete triggers onCompleted in setupListeners, which navigates on success
                    // and resets the inputs either way.
                    binding.submitButton.complete(verifyResult)

                    if (!verifyResult) {
                        Toast.makeText(requireContext(), ResourceStrings.verifyFailedMessage,
                            Toast.LENGTH_SHORT).show()
                    }
                }
            }
            ViewIds.feedbackTextId -> sendFeedbackEmail()
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view returned here is the lazily created binding root, so no inflation happens in
        // this method.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Removes the listener added in setupListeners, so the registry no longer holds it after
        // the view is destroyed.
        ListenerRegistry.instance.removeListener(themeListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews runs first so the button, field and countdown are configured before the
        // listeners that react to them are attached.
        setupViews()
        setupListeners()
    }
}
