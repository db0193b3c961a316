/*
 * Routes an unlock request to one of three paths based on the unlock settings: a registration
 * screen when no unlock method is enabled, a biometric prompt when fingerprint unlock is on, or a
 * bottom-sheet dialog otherwise. The caller passes a success callback and an optional cancel
 * callback, and each path ends in at most one of them per outcome. The shared prompt field holds
 * the biometric prompt that is open, and the biometric callbacks read a null value as meaning the
 * attempt is already finished or handed off. When the biometric prompt errors or misses, the
 * callbacks fall back to the same dialog if pattern or PIN unlock is enabled.
 */
package app.auth

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.lifecycleScope
import app.lock.EncryptionSettings
import biometric.AuthPrompt
import com.fenvaro.notes.encryption.ui.activity.EncryptionRegisterActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import verifycode.ui.AuthSheetFragment

object AuthManager {
    private var prompt: AuthPrompt? = null
    /**
     * Membership is checked by exact runtime class, so a subclass of a listed activity does not
     * count as unlocked.
     */
    private val unlockedActivities: MutableList<Class<*>> = mutableListOf()

    fun initialize(application: Application) {
        EncryptionSettings.init(application)
    }

    fun isAuthEnabled(): Boolean = EncryptionSettings.isAnyUnlockEnabled

    fun isActivityUnlocked(activity: Activity): Boolean {
        return activity.javaClass in unlockedActivities
    }

    fun authenticate(
        activity: AppCompatActivity,
        startRegister: ((Intent, (Boolean) -> Unit) -> Unit)? = null,
        cancelCallback: (() -> Unit)? = null,
        successCallback: () -> Unit
    ) {
        if (!isAuthEnabled()) {
            val intent = Intent(activity, EncryptionRegisterActivity::class.java).apply {
                putExtra("register_callback", "register_callback_other")
            }
            // With startRegister the caller launches the screen and reports a Boolean, which
            // runCallback turns into the success or the cancel callback.
            if (startRegister != null) {
                startRegister(intent) { success ->
                    runCallback(successCallback, cancelCallback, success)
                }
            } else {
                // Without startRegister the screen is only started, so neither callback fires for
                // this request.
                activity.startActivity(intent)
            }
            return
        }

        // Prefer fingerprint when enabled
        if (EncryptionSettings.isFingerprintUnlockEnabled) {
            val biometricPrompt = AuthPrompt(activity, BiometricCallback(activity, successCallback, cancelCallback))
            biometricPrompt.show()
            // Kept so that the failure callback can cancel this prompt and so that later callbacks
            // can tell whether it is still open.
            prompt = biometricPrompt
            return
        }

        // Otherwise, show the auth dialog
        showAuthDialog(activity, successCallback, cancelCallback)
    }

    private fun runCallback(
        successCallback: () -> Unit,
        errorCallback: (() -> Unit)?,
        success: Boolean
    ) {
        if (success) {
            successCallback.invoke()
        } else {
            errorCallback?.invoke()
        }
    }

    private fun showAuthDialog(
        activity: AppCompatActivity,
        successCallback: () -> Unit,
        cancelCallback: (() -> Unit)?
    ) {
        // The flag is set before dismiss() so the dismiss listener can tell a dismiss caused by
        // success from one caused by the user, and fires the cancel callback only for the latter.
        var hasBeenSuccess = false;
        val authSheetFragment = AuthSheetFragment()
        authSheetFragment.show(activity.supportFragmentManager, AuthSheetFragment::class.java.name)
        authSheetFragment.setDismissListener {
            if (!hasBeenSuccess) {
                cancelCallback?.invoke()
            }
        }
        // Any value under "result" other than "success" is ignored, so the sheet stays open and
        // neither callback fires.
        activity.supportFragmentManager.setFragmentResultListener("Authentication", activity) { _, bundle ->
            if (bundle.getString("result") == "success") {
                hasBeenSuccess = true;
                authSheetFragment.dismiss()
                // Because this runs in the activity's lifecycle scope, the success callback is
                // dropped if the activity is destroyed within the 100 ms delay.
                activity.lifecycleScope.launch {
                    delay(100)
                    successCallback.invoke()
                }
            }
        }
    }

    /**
     * Success goes straight to the caller, while a failed attempt or an error either opens the
     * pattern/PIN sheet or cancels the request, depending on which unlock methods are on.
     */
    class BiometricCallback(
        private val activity: AppCompatActivity,
        private val successCallback: () -> Unit,
        private val cancelCallback: (() -> Unit)? = null
    ) : BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // A prompt that a failed attempt already closed has handed over to the sheet.
            if (prompt == null) return
            //Fall back to pattern/PIN when available
            val settings = EncryptionSettings
            // With pattern or PIN enabled, the sheet opens with the same callbacks; otherwise the
            // request is cancelled.
            if (settings.isPatternUnlockEnabled || settings.isPinUnlockEnabled) {
                showAuthDialog(activity, successCallback, cancelCallback)
            } else {
                //Only call cancelCallback when no pattern/PIN available
                cancelCallback?.invoke()
            }
            prompt = null
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            // The first miss closes the prompt, so one sheet takes over from it.
            val open = prompt ?: return
            // The field is cleared before cancel() so that any error callback the cancel triggers
            // hits the null check in onAuthenticationError and returns, instead of opening a
            // second sheet.
            prompt = null
            open.cancel()
            //Fall back to pattern/PIN when available
            val settings = EncryptionSettings
            if (settings.isPatternUnlockEnabled || settings.isPinUnlockEnabled) {
                showAuthDialog(activity, successCallback, cancelCallback)
            } else {
                //Only call cancelCallback when no pattern/PIN available
                cancelCallback?.invoke()
            }
            prompt = null
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // Success has no fallback; the prompt reference is dropped only after the caller has
            // been told.
            successCallback()
            prompt = null
        }

    }

}
