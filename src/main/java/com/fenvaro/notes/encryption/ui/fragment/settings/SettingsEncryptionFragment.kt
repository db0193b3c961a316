/*
 * Shows switches for the encryption lock, pattern and fingerprint, read from EncryptionSettings
 * when the view is created and flipped by row clicks in onClick. Turning pattern or fingerprint on
 * writes the setting at once, while turning the lock on goes through the view model and is written
 * only when biometricCallback reports success. Turning an option off either writes directly, asks
 * for confirmation through a MessageDialogFragment attached by FragmentCallbacks, or, when its
 * paired setting is off, shows the disable-all confirmation, which clears every setting and
 * finishes the activity.
 */
package com.fenvaro.notes.encryption.ui.fragment.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import fingerprint.FingerprintAvailability
import app.databinding.SettingsSwitchesBinding
import app.ui.delegate.ActivityDelegate
import app.dialog.CardDialogFragment
import app.dialog.MessageDialogFragment
import callbacks.FragmentCallbacks
import app.lock.EncryptionSettings
import locator.ServiceLocator
import resources.ResourceStrings
import resources.ViewIds
import viewmodel.EncryptionViewModel

// 设置选项页面
class SettingsEncryptionFragment : Fragment(), View.OnClickListener {
    private val binding by lazy { createBinding() }
    /**
     * ownerProducer returns this fragment, so the view model is scoped to this fragment, not to
     * its activity.
     */
    private val viewModel: EncryptionViewModel by viewModels(ownerProducer = { this })

    private fun createBinding(): SettingsSwitchesBinding {
        val viewBinding = SettingsSwitchesBinding.inflate(layoutInflater)
        return viewBinding
    }

    /**
     * Runs on each onViewCreated: biometricCallback is handed to the view model, then the switches
     * are copied from the stored flags as second = encryption, third = pattern and first =
     * fingerprint.
     */
    private fun updateSwitches() {
        viewModel.initAuthentication(
            this,
            title = getString(ResourceStrings.encryptionTitle),
            initAuthenticationCallback = biometricCallback
        )

        binding.secondSwitch.isChecked = EncryptionSettings.isEncryptionEnabled()
        binding.thirdSwitch.isChecked = EncryptionSettings.isPatternEnabled()
        binding.firstSwitch.isChecked = EncryptionSettings.isFingerprintEnabled()
    }

    /**
     * Initialised at construction, before onViewCreated can reach updateSwitches. Error and
     * failure change nothing; success is the only place in this class that turns encryption on.
     */
    private val biometricCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            EncryptionSettings.setEncryptionEnabled(true)
            binding.secondSwitch.isChecked = true
        }
    }

    private fun setupClickListeners() {
        binding.fingerprintUnlockLayout.setOnClickListener(this)
        binding.fourthCard.setOnClickListener(this)
        binding.thirdCard.setOnClickListener(this)
        binding.firstCard.setOnClickListener(this)
    }

    /**
     * The three use views are hidden only when an ActivityDelegate is registered and reports
     * disabled; with none registered, they keep their inflated visibility.
     */
    private fun setupFingerprintRow() {
        binding.fingerprintUnlockLayout.visibility = if (FingerprintAvailability.INSTANCE.isFingerprintAvailable(requireContext())) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 处理应用加密功能显示
        val activityDelegate = ServiceLocator.get(ActivityDelegate::class.java)
        if (activityDelegate != null && !activityDelegate.isEnabled()) {
            binding.useLineView.visibility = View.GONE
            binding.useTitleTv.visibility = View.GONE
            binding.useContainerTv.visibility = View.GONE
        }
    }

    // 禁用图案确认对话框
    private fun buildDisablePatternDialog(fragment: SettingsEncryptionFragment, messageDialog: MessageDialogFragment) {
        messageDialog.apply {
            setTitle(fragment.getString(ResourceStrings.disablePatternTitle))
            setMessage(fragment.getString(ResourceStrings.disablePatternMessage))
            // The confirm action is wired to the dialog's primary listener; disablePattern
            // dismisses this same MessageDialogFragment after writing the setting.
            setPrimaryListener { disablePattern(fragment, messageDialog, it) }
        }
    }
    /**
     * Unlike disableFingerprint, this also calls onDestroy on the registered ActivityDelegate, if
     * there is one.
     */
    private fun disablePattern(fragment: SettingsEncryptionFragment, messageDialog: MessageDialogFragment, cardDialog: CardDialogFragment) {

        EncryptionSettings.setPatternEnabled(false)
        fragment.binding.thirdSwitch.isChecked = false
        val activityDelegate = ServiceLocator.get(ActivityDelegate::class.java)
        activityDelegate?.onDestroy()
        messageDialog.dismiss()
    }

    // 禁用指纹确认对话框
    private fun buildDisableFingerprintDialog(fragment: SettingsEncryptionFragment, messageDialog: MessageDialogFragment) {
        messageDialog.apply {
            setTitle(fragment.getString(ResourceStrings.disableFingerprintTitle))
            setMessage(fragment.getString(ResourceStrings.disableFingerprintMessage))
            setPrimaryListener { disableFingerprint(fragment, messageDialog, it) }
        }
    }
    private fun disableFingerprint(fragment: SettingsEncryptionFragment, messageDialog: MessageDialogFragment, cardDialog: CardDialogFragment) {

        EncryptionSettings.setFingerprintEnabled(false)
        fragment.binding.firstSwitch.isChecked = false
        messageDialog.dismiss()
    }

    // 禁用所有加密确认对话框
    private fun buildDisableAllDialog(fragment: SettingsEncryptionFragment, messageDialog: MessageDialogFragment) {
        messageDialog.apply {
            setTitle(fragment.getString(ResourceStrings.disableAllTitle))
            setMessage(fragment.getString(ResourceStrings.disableAllMessage))
            setPrimaryListener { disableAllEncryption(fragment, messageDialog, it) }
        }
    }
    /**
     * Clears every stored setting and unchecks all three switches to match, then calls onDestroy
     * on the ActivityDelegate if one is registered and finishes the activity.
     */
    private fun disableAllEncryption(fragment: SettingsEncryptionFragment, messageDialog: MessageDialogFragment, cardDialog: CardDialogFragment) {
        EncryptionSettings.clearAll()
        fragment.binding.secondSwitch.isChecked = false
        fragment.binding.thirdSwitch.isChecked = false
        fragment.binding.firstSwitch.isChecked = false
        val activityDelegate = ServiceLocator.get(ActivityDelegate::class.java)
        activityDelegate?.onDestroy()
        messageDialog.dismiss()
        fragment.requireActivity().finish()
    }

    /**
     * Attaches the disable-all confirmation; the lambda casts the dialog it receives to
     * MessageDialogFragment, which throws ClassCastException for any other type.
     */
    private fun showVerificationDialog() {
        FragmentCallbacks.attachCallback(MessageDialogFragment(), this) {
            buildDisableAllDialog(this, it as MessageDialogFragment)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 终止加密
            ViewIds.lockRow -> {
                // On or off is read from the switch, which every handler here keeps equal to the
                // stored flag. With a PIN or password set, the lock turns off at once; with
                // neither, the disable-all confirmation opens instead.
                if (binding.secondSwitch.isChecked) {
                    if (EncryptionSettings.isPinEnabled() || EncryptionSettings.isPasswordEnabled()){
                        EncryptionSettings.setEncryptionEnabled(false)
                        binding.secondSwitch.isChecked = false
                    } else {
                        showVerificationDialog()
                    }
                } else {
                    // The flag is not written here; in this class, only biometricCallback sets it
                    // to true, on success.
                    viewModel.verify()
                }
            }

            // 修改密码
            ViewIds.changePasswordRow -> findNavController().navigate(ViewIds.settingsEncryptionToChangePasswordRes)

            // 手势密码
            ViewIds.patternRow -> {
                // Pattern turns off alone only while fingerprint is on. For example, with pattern
                // on and fingerprint off, tapping the pattern row opens the disable-all dialog,
                // and confirming clears all settings and finishes the activity.
                if (binding.thirdSwitch.isChecked) {
                    // 检查依赖：如果要关闭图案密码，必须先确保指纹是开启的
                    if (EncryptionSettings.isFingerprintEnabled()) {
                        FragmentCallbacks.attachCallback(MessageDialogFragment(), this) {
                            buildDisablePatternDialog(this, it as MessageDialogFragment)
                        }
                    } else {
                        showVerificationDialog()
                    }
                } else {
                    // Turning pattern on needs no dialog or verification.
                    EncryptionSettings.setPatternEnabled(true)
                    binding.thirdSwitch.isChecked = true
                }
            }

            // 指纹加密
            ViewIds.fingerprintRow -> {
                // Mirrors the pattern row: fingerprint turns off alone only while pattern is on,
                // and turning it on writes the flag at once.
                if (binding.firstSwitch.isChecked) {
                    // 关闭指纹
                    if (EncryptionSettings.isPatternEnabled()) {
                        FragmentCallbacks.attachCallback(MessageDialogFragment(), this) {
                            buildDisableFingerprintDialog(this, it as MessageDialogFragment)
                        }
                    } else {
                        showVerificationDialog()
                    }
                } else {
                    EncryptionSettings.setFingerprintEnabled(true)
                    binding.firstSwitch.isChecked = true
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * Click listeners are set last, so onClick cannot run before updateSwitches has set up
     * authentication and the switches.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFingerprintRow()
        updateSwitches()
        setupClickListeners()
    }
}
