/*
 * Hosts one unlock screen at a time inside a bottom sheet that cannot be hidden and opens fully
 * expanded. On view creation it sets up the biometric prompt, shows the first unlock method
 * enabled in EncryptionSettings, then listens for child results. Password results pass up to the
 * parent fragment manager unchanged, change requests swap the visible child, and a dismiss request
 * closes the sheet. A successful biometric check posts the same password result key to the parent
 * with the value "success", and closing the sheet by any path runs the optional dismiss listener.
 */
package verifycode.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import fragments.addFragment
import fragments.removeFragment
import fragments.removeFragments
import fragments.showFragment
import viewmodel.EncryptionViewModel
import app.auth.LayoutIds
import app.auth.ResourceStrings
import app.auth.ThemeIds
import app.auth.ViewIds
import app.lock.EncryptionSettings
import app.lock.ui.PasscodeFragment2
import app.lock.ui.PasswordOptionsFragment2
import app.lock.ui.UnlockPatternFragment
import androidx.biometric.BiometricPrompt
import com.fenvaro.notes.encryption.model.Password
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AuthSheetFragment : BottomSheetDialogFragment() {

    private val viewModel by viewModels<EncryptionViewModel>()

    /**
     * Invoked from onDismiss with this fragment; when null, nothing is notified.
     */
    private var dismissListener: ((AuthSheetFragment) -> Unit)? = null

    /**
     * Returns this so the call can be chained onto construction.
     */
    fun setDismissListener(listener: ((AuthSheetFragment) -> Unit)?): AuthSheetFragment {
        dismissListener = listener
        return this
    }

    /**
     * Tag of the child now shown; empty means no child has been shown yet.
     */
    private var currentFragmentTag: String = ""

    /**
     * Only success produces a result; errors and failures just call super and send nothing to the
     * parent.
     */
    private val authCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(i: Int, errString: CharSequence) {
            super.onAuthenticationError(i, errString)
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            parentFragmentManager.setFragmentResult(PASSWORD_REQUEST_KEY, bundleOf(PASSWORD_BUNDLE_KEY to "success"))
        }
    }

    /**
     * Does nothing when the tag is already current; otherwise it removes the current child by its
     * tag before showing or creating the new one.
     */
    private fun switchFragment(fragmentTag: String) {
        if (fragmentTag == currentFragmentTag)
            return

        if (currentFragmentTag.isNotEmpty()) {
            childFragmentManager.findFragmentByTag(currentFragmentTag)?.also {
                childFragmentManager.removeFragment(it)
            }
        }
        showFragment(fragmentTag)
    }

    private fun showFragment(fragmentTag: String) {
        childFragmentManager.findFragmentByTag(fragmentTag).run {
            if (this == null) {
                // Any tag other than pattern or PIN, including the fingerprint tag, creates a
                // PasswordOptionsFragment2.
                val fragment = when (fragmentTag) {
                    FRAGMENT_TAG_PATTERN -> UnlockPatternFragment()
                    FRAGMENT_TAG_PIN -> PasscodeFragment2()
                    else -> PasswordOptionsFragment2()
                }
                childFragmentManager.addFragment(ViewIds.fragment_container, fragment, fragmentTag)
            } else {
                childFragmentManager.showFragment(this)
            }
        }
        // Recorded after the child is added or shown; this is the value the early return in
        // switchFragment compares against.
        currentFragmentTag = fragmentTag
    }

    override fun getTheme(): Int = ThemeIds.auth_sheet_theme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(LayoutIds.fragment_auth_sheet, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet view is looked up by the Material design_bottom_sheet id. Turning off hiding
        // stops a downward drag from closing the sheet, and the sheet opens fully expanded.
        BottomSheetBehavior.from(requireDialog().findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!).run {
            isHideable = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        viewModel.initBiometricPrompt(this, obtainBiometricCallback = authCallback, titleFingerprint = getString(ResourceStrings.biometric_prompt_title))

        restoreFragment()
        registerResultListeners()
    }

    private fun restoreFragment() {
        // Children with any of the three tags are removed before a method is chosen. The priority
        // is fingerprint, then pattern, then PIN, and with none enabled no child is shown.
        childFragmentManager.removeFragments(FRAGMENT_TAG_FINGERPRINT, FRAGMENT_TAG_PATTERN, FRAGMENT_TAG_PIN)
        when {
            EncryptionSettings.isFingerprintUnlockEnabled -> switchFragment(FRAGMENT_TAG_FINGERPRINT)
            EncryptionSettings.isPatternUnlockEnabled -> switchFragment(FRAGMENT_TAG_PATTERN)
            EncryptionSettings.isPinUnlockEnabled -> switchFragment(FRAGMENT_TAG_PIN)
        }
    }

    private fun registerResultListeners() {
        // Listeners are tied to this fragment's lifecycle, and the password result is forwarded
        // under the same key with the same bundle.
        childFragmentManager.setFragmentResultListener(PASSWORD_REQUEST_KEY, this) { requestKey, bundle ->
            parentFragmentManager.setFragmentResult(requestKey, bundle)
        }
        childFragmentManager.setFragmentResultListener(CHANGE_ENCRYPTION_REQUEST_KEY, this) { requestKey, bundle ->
            bundle.getString(CHANGE_ENCRYPTION_BUNDLE_KEY)?.let {
                // Fingerprint is not a Password value, so it is checked before the enum lookup
                if (it == "fingerprint") {
                    switchFragment(FRAGMENT_TAG_FINGERPRINT)
                    return@setFragmentResultListener
                }
                // Password.valueOf throws IllegalArgumentException for any string that is not an
                // exact enum constant name, so only "fingerprint" and exact constant names are
                // accepted.
                when (Password.valueOf(it)) {
                    Password.PATTERN -> switchFragment(FRAGMENT_TAG_PATTERN)

                    Password.PIN -> switchFragment(FRAGMENT_TAG_PIN)
                }
            }
        }
        // dismiss() ends in onDismiss, which runs the dismiss listener.
        childFragmentManager.setFragmentResultListener(DISMISS_REQUEST_KEY, this) { requestKey, bundle ->
            dismiss()
        }
    }

    companion object {
        private const val PASSWORD_REQUEST_KEY = "Authentication"
        private const val PASSWORD_BUNDLE_KEY = "result"
        private const val CHANGE_ENCRYPTION_REQUEST_KEY = "changeEncryption"
        private const val CHANGE_ENCRYPTION_BUNDLE_KEY = "use"
        private const val DISMISS_REQUEST_KEY = "dismiss"
        private const val FRAGMENT_TAG_FINGERPRINT = "fragment_tag_fingerprint"
        private const val FRAGMENT_TAG_PATTERN = "fragment_tag_pattern"
        private const val FRAGMENT_TAG_PIN = "fragment_tag_pin"
    }

}
