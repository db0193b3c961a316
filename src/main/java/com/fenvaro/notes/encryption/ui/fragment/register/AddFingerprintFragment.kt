/*
 * Shows a biometric prompt as soon as the view exists. On success it turns on fingerprint unlock
 * and encryption in EncryptionSettings, then posts the "open_encryption_settings" result to the
 * parent fragment manager. EncryptionViewModel first receives this fragment, the title and
 * authCallback, then authenticate is called. The icon and the action button start the prompt
 * again. Errors and failed attempts only call super, so the screen stays open for another try.
 */
package com.fenvaro.notes.encryption.ui.fragment.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.LockOptionBinding
import kotlinx.coroutines.launch
import res.ResourceStrings
import res.ViewIds
import app.lock.EncryptionSettings
import viewmodel.EncryptionViewModel

@Suppress("DEPRECATION")
class  AddFingerprintFragment : Fragment(), View.OnClickListener {

    /**
     * Inflated once by the lazy delegate and returned from every onCreateView call.
     */
    private val binding by lazy {
        LockOptionBinding.inflate(layoutInflater)
    }

    private val viewModel: EncryptionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):  View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPlaceholder()
        startAuthentication()
        bindListeners()
    }

    private fun   startAuthentication() {
        viewModel.showBiometricPrompt(
            fragment = this,
            title = getString(ResourceStrings.fingerprintPromptTitle),
            callback = authCallback
        )
        // Posted to the root view so authenticate runs on a later main-thread pass, after
        // showBiometricPrompt has set up the prompt.
        binding.root.post {
            triggerAuthentication()
        }
    }

    private fun   triggerAuthentication() {
        viewModel.authenticate()
    }

    private val authCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun   onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
        }

        override fun   onAuthenticationFailed() {
            super.onAuthenticationFailed()
        }

        override fun   onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // The settings writes and the fragment result run in the fragment's lifecycleScope.
            // The result carries an empty bundle, so listeners react only to its key.
            lifecycleScope.launch {
                val settings = EncryptionSettings
                settings.setFingerprintEnabled(enable = true)
                settings.setEncryptionEnabled(enable = true)
                parentFragmentManager.setFragmentResult("open_encryption_settings", bundleOf())
            }
        }
    }

    private fun   bindListeners() {
        binding.iconView.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
    }

    private fun   setupPlaceholder() {
    }

    override fun   onClick(v: View?  ) {
        when (v ?.id   ) {
            // Both views call authenticate again without setting up a new prompt, reusing the one
            // set up in startAuthentication.
            ViewIds.iconView, ViewIds.actionButton -> viewModel.authenticate()
        }
    }
}
