/*
 * Collects a recovery email for the lock, either from the system account chooser or typed by hand,
 * and saves it through EncryptionSettings. The heading text in textView3 decides what the main
 * button does: an address taken from the chooser is accepted at once, while a typed one must be
 * entered a second time on the confirm step and match originalEmail. In update mode only the email
 * is saved. Otherwise registerEmail also turns on the lock that matches passwordType and turns on
 * encryption, then leaves the screen based on the "type" argument or the activity's
 * "register_callback" extra.
 */
package com.fenvaro.notes.encryption.ui.fragment.register

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.animation2.setPressFeedback
import app.databinding.PasswordEntryBinding
import com.fenvaro.notes.encryption.model.Password
import com.fenvaro.notes.encryption.ui.activity.EncryptionSettingsActivity
import kotlinx.coroutines.launch
import listeners.ListenerRegistry
import res.ResColors
import res.ResourceStrings
import res.ViewIds
import app.lock.EncryptionSettings

/**
 * Covers the deprecated InputMethodManager.toggleSoftInput call in showKeyboard.
 */
@Suppress("DEPRECATION")
class  AddEmailFragment : Fragment(), View.OnClickListener {

    /**
     * Inflated on first use and kept by the lazy delegate, so every onCreateView call returns the
     * same view tree.
     */
    private val binding by lazy {
        PasswordEntryBinding.inflate(layoutInflater)
    }

    /**
     * Addresses returned by the account chooser. A typed address that matches one of them skips
     * the confirm step.
     */
    private val accountEmails = ArrayList<String>()

    /**
     * The address entered at the first step. Once set, the text watcher always shows Confirm
     * styling, and the confirm step compares the retyped text against it.
     */
    private var originalEmail: String? = null

    /**
     * Registered when the fragment is constructed, because the Activity Result API only accepts a
     * registration before the fragment is created.
     */
    private val accountChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleAccountResult(result)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):  View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureFromArguments()
        setupListeners()
    }

    /**
     * An "update" argument shows the update heading and hides back. Any other value, or none,
     * opens the account chooser straight away. The button starts disabled at 0.6 alpha until text
     * is entered.
     */
    private fun   configureFromArguments() = with(binding) {
        val type = arguments?.getString("type")
        if (type == "update") {
            textView3.text = getString(ResourceStrings.updateEmailTitle)
            backBt.visibility = View.GONE
        } else {
            launchAccountPicker()
        }
        selectGmailEmailTv.setPressFeedback()
        button2.isEnabled = false
        button2.alpha = 0.6f
    }

    private fun   setupListeners() = with(binding) {
        // Paired with removeListener in onDestroyView so the registry does not keep this
        // fragment's listener after the view is gone.
        ListenerRegistry.instance.addListener(listener)
        emailClearIv.setOnClickListener(this@AddEmailFragment)
        selectGmailEmailTv.setOnClickListener(this@AddEmailFragment)
        backBt.setOnClickListener(this@AddEmailFragment)
        button2.setOnClickListener(this@AddEmailFragment)

        emailEt.addTextChangedListener(object : TextWatcher {
            override fun  afterTextChanged(s: Editable?) {
                // An empty field disables the button. Clearing the field in code also runs this
                // branch.
                if (emailEt.length() == 0) {
                    emailClearIv.visibility = View.GONE
                    button2.isEnabled = false
                    button2.alpha = 0.6f
                } else {
                    emailClearIv.visibility = View.VISIBLE
                    when {
                        originalEmail != null -> {
                            button2.text = getString(ResourceStrings.confirm)
                            button2.setTextColor(Color.WHITE)
                            button2.setBackgroundColor(ContextCompat.getColor(requireContext(), ResColors.accent))
                        }
                        accountEmails.contains(s.toString()) -> {
                            button2.text = getString(ResourceStrings.confirm)
                            button2.setTextColor(Color.WHITE)
                            button2.setBackgroundColor(ContextCompat.getColor(requireContext(), ResColors.accent))
                        }
                        else -> {
                            button2.text = getString(ResourceStrings.next)
                            button2.setTextColor(Color.BLACK)
                            button2.setBackgroundColor("#D9D9D9".toColorInt())
                        }
                    }
                    button2.isEnabled = true
                    button2.alpha = 1f
                }
                // Any edit hides the invalid-format tip that onClick may have shown.
                binding.errorEmailTipTv.visibility = View.GONE
            }

            override fun  beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun  onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Overrides nothing. It only serves as the handle added to and removed from ListenerRegistry.
     */
    private val listener = object : ListenerRegistry.Listener {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ListenerRegistry.instance.removeListener(listener)
    }

    private fun  launchAccountPicker() {
        val accountTypes = arrayOf(
            "com.google",
            "com.google.android.legacyimap"
        )
        // Only the account types are constrained. The other arguments are null, so no account is
        // preselected.
        val intent = AccountManager.newChooseAccountIntent(
            null,
            null,
            accountTypes,
            null,
            null,
            null,
            null
        )
        accountChooserLauncher.launch(intent)
    }

    private fun  handleAccountResult(result: ActivityResult  ) {
        if (result.resultCode   == Activity.RESULT_OK) {
            // A missing extra or account name does nothing. An account name is stored once in
            // accountEmails and placed in the field, which makes the text watcher show Confirm.
            result.data ?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) ?.let { accountName ->
                if (!accountEmails.contains(accountName)) {
                    accountEmails.add(accountName)
                }
                binding.emailEt.setText(accountName)
            }
        } else {
            // No account picked: let the user type the address by hand.
            with(binding.emailEt) {
                // The guard avoids passing a negative selection index when the field is empty.
                if (length() != 0) {
                    setSelection(length() - 1)
                }
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                postDelayed({ showKeyboard(this) }, 250)
            }
        }
    }

    private fun  showKeyboard(editText: AppCompatEditText) {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        imm.showSoftInput(editText, 0)
    }

    /**
     * Saves the email, then enables exactly one of pattern or PIN to match passwordType. Any other
     * type finishes the activity without turning on encryption.
     */
    private fun  registerEmail(email: String) {
        lifecycleScope.launch {
            val patternSettings = EncryptionSettings
            patternSettings.setEmail(email = email)
            when (patternSettings.passwordType) {
                Password.PATTERN -> {
                    patternSettings.setPatternEnabled(enable = true)
                    patternSettings.setPinEnabled(enable = false)
                }

                Password.PIN -> {
                    patternSettings.setPinEnabled(enable = true)
                    patternSettings.setPatternEnabled(enable = false)
                }

                else -> {
                    requireActivity().finish()
                    return@launch
                }
            }

            // Writes back the key just read from EncryptionSettings before encryption is turned
            // on.
            val lockKey = patternSettings.getLockKey()
            patternSettings.setLockKey(lockKey = lockKey)
            patternSettings.setEncryptionEnabled(enable = true)

            val type = arguments?.getString("type")
            // "add" pops back to backStackDestination and keeps it. Otherwise, a
            // "register_callback" extra equal to "register_callback_other" returns RESULT_OK and
            // finishes, while any other value of that extra leaves this screen shown. With no
            // extra, the app opens EncryptionSettingsActivity and closes this activity.
            when {
                type == "add" -> {
                    this@AddEmailFragment.findNavController().popBackStack(
                        ViewIds.backStackDestination,
                        false
                    )
                }

                requireActivity().intent.hasExtra("register_callback")  -> {
                    val callback = requireActivity().intent.getStringExtra("register_callback")
                    if (callback == "register_callback_other") {
                        requireActivity().setResult(android.app.Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                }

                else -> {
                    startActivity(Intent(requireContext(), EncryptionSettingsActivity::class.java))
                    requireActivity().finish()
                }
            }
        }
    }

    override fun   onClick(v: View?  ): Unit = with(binding) {
        when (v ?.id   ) {
            ViewIds.emailClearIv -> emailEt.setText("")
            ViewIds.selectGmailEmailTv -> launchAccountPicker()
            ViewIds.backBt -> requireActivity().onBackPressedDispatcher.onBackPressed()
            ViewIds.button2 -> {
                val email = emailEt.text.toString()
                // A value that fails the platform email pattern only shows the error tip, and the
                // step does not change.
                if (android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    // The title text tells which step of the email flow is shown.
                    val headerText = this.textView3.text.toString()
                    when (headerText) {
                        getString(ResourceStrings.enterEmailTitle) -> {
                            originalEmail = emailEt.text.toString()
                            if (accountEmails.contains(email)) {
                                registerEmail(email = email)
                            } else {
                                textView3.text = getString(ResourceStrings.confirmEmailTitle)
                                emailEt.setText("")
                                button2.text = getString(ResourceStrings.confirm)
                                button2.setTextColor(Color.WHITE)
                                button2.setBackgroundColor(ContextCompat.getColor(requireContext(), ResColors.accent))
                                button2.isEnabled = false
                                button2.alpha = 0.6f
                            }
                        }

                        getString(ResourceStrings.confirmEmailTitle) -> {
                            // The retyped text must equal the first entry exactly. A mismatch
                            // shows a toast and keeps the confirm step.
                            if (originalEmail == emailEt.text.toString()) {
                                // Update mode saves only the email and leaves the lock and
                                // encryption settings as they are.
                                if (arguments?.getString("type") == "update") {
                                    EncryptionSettings.setEmail(
                                        email = email
                                    )
                                    Toast.makeText(
                                        requireContext(),
                                        ResourceStrings.emailSaved,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    requireActivity().finish()
                                } else {
                                    registerEmail(email = email)
                                }
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    ResourceStrings.emailMismatch,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        // A chosen account is saved directly. A typed one moves to the confirm
                        // heading, and clearing the field runs the text watcher, which disables
                        // the button.
                        getString(ResourceStrings.updateEmailTitle) -> {
                            originalEmail = emailEt.text.toString()
                            if (accountEmails.contains(email)) {
                                EncryptionSettings.setEmail(
                                    email = email
                                )
                                Toast.makeText(
                                    requireContext(),
                                    ResourceStrings.emailSaved,
                                    Toast.LENGTH_SHORT
                                ).show()
                                requireActivity().finish()
                            } else {
                                textView3.text = getString(ResourceStrings.confirmEmailTitle)
                                emailEt.setText("")
                            }
                        }
                    }
                } else {
                    // The text watcher hides this tip again on the next edit.
                    errorEmailTipTv.visibility = View.VISIBLE
                }
            }
        }
    }
}
