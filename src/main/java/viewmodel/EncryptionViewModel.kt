/*
 * Keeps one BiometricPrompt and its PromptInfo in a ViewModel, so they outlive configuration
 * changes. Each builder call replaces both, so the last screen and callback to build them get the
 * results. startFingerprintAuth and its three aliases show that prompt, and they do nothing until
 * a builder has run.
 */
package viewmodel

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.lock.EncryptionSettings

/**
 * Holds the fingerprint prompt of a lock screen. The screen builds it once (showAuthentication,
 * initBiometricPrompt, initAuthentication, showBiometricPrompt) with its title and callback;
 * startFingerprintAuth, onFingerprintClick, verify and authenticate then show it again.
 */
class EncryptionViewModel : ViewModel() {

    private var biometricPrompt: BiometricPrompt? = null
    private var promptInfo: BiometricPrompt.PromptInfo? = null

    /**
     * Only strong biometrics are allowed. With device credentials left out, the library requires
     * negative button text, here the system Cancel string.
     */
    private fun buildInfo(title: String, negative: String): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .setNegativeButtonText(negative)
            .build()

    /** Builds the prompt for the activity and shows it at once when fingerprint unlock is on. */
    fun showAuthentication(
        activity: FragmentActivity,
        title: String,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        // The callback runs on the main thread through the main executor.
        biometricPrompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
        promptInfo = buildInfo(title, activity.getString(android.R.string.cancel))
        // EncryptionSettings.isFingerprintUnlockEnabled decides whether the prompt appears at once
        // or waits for an explicit start.
        if (EncryptionSettings.isFingerprintUnlockEnabled) {
            startFingerprintAuth()
        }
    }

    /** Builds the prompt for the fragment and shows it at once when fingerprint unlock is on. */
    fun initBiometricPrompt(
        fragment: Fragment,
        obtainBiometricCallback: BiometricPrompt.AuthenticationCallback,
        titleFingerprint: String
    ) {
        initAuthentication(fragment, titleFingerprint, obtainBiometricCallback)
        if (EncryptionSettings.isFingerprintUnlockEnabled) {
            startFingerprintAuth()
        }
    }

    /** Builds the prompt for the fragment without showing it. */
    fun initAuthentication(
        fragment: Fragment,
        title: String,
        initAuthenticationCallback: BiometricPrompt.AuthenticationCallback
    ) {
        // requireContext throws when the fragment is not attached, so this must run after the
        // fragment is attached.
        biometricPrompt = BiometricPrompt(
            fragment,
            ContextCompat.getMainExecutor(fragment.requireContext()),
            initAuthenticationCallback
        )
        promptInfo = buildInfo(title, fragment.getString(android.R.string.cancel))
    }

    /** Builds the prompt for the fragment (fingerprint registration) without showing it. */
    fun showBiometricPrompt(
        fragment: Fragment,
        title: String,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        initAuthentication(fragment, title, callback)
    }

    fun startFingerprintAuth() {
        // A null prompt or info means no builder has run yet, and the call returns without showing
        // anything.
        val prompt = biometricPrompt ?: return
        val info = promptInfo ?: return
        prompt.authenticate(info)
    }

    fun onFingerprintClick() = startFingerprintAuth()

    fun verify() = startFingerprintAuth()

    fun authenticate() = startFingerprintAuth()
}
