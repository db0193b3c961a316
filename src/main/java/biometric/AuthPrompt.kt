package biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * A fingerprint prompt for an activity: show() asks for a strong biometric and reports to the
 * callback; cancel() closes it.
 */
class AuthPrompt(
    private val activity: FragmentActivity,
    callback: BiometricPrompt.AuthenticationCallback
) {
    private val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)

    fun show() {
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.applicationInfo.loadLabel(activity.packageManager))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .setNegativeButtonText(activity.getString(android.R.string.cancel))
            .build()
        prompt.authenticate(info)
    }

    fun cancel() = prompt.cancelAuthentication()
}
