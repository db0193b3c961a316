/*
 * Shows a settings screen of four cards for adding or changing a primary and a secondary password
 * and for updating the email address. The binding is inflated lazily and its root is returned as
 * the view. Once the view exists, the password icons and the change menu are set from
 * EncryptionSettings, and the fragment then registers itself as the click listener for every card.
 * Clicks are routed by view id either to navigation with a "type" argument of "add" or "change",
 * or to the email-update activity.
 */
package com.fenvaro.notes.encryption.ui.fragment.settings

import androidx.core.content.ContextCompat
import app.skin.manager.AppColorStateListManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.databinding.SettingsCardsBinding
import com.fenvaro.notes.encryption.ui.activity.SendVerifyEmailActivity
import kotlinx.coroutines.launch
import res.SkinPrefs
import res.ViewIds
import app.lock.EncryptionSettings

class SettingsPasswordFragment : Fragment(), View.OnClickListener {
    /**
     * Inflated on first access and then kept for the fragment instance, so every later call to
     * onCreateView returns this same root.
     */
    private val binding by lazy { SettingsCardsBinding.inflate(layoutInflater) }

    private fun bindClickListeners() = with(binding) {
        thirdCard.setOnClickListener(this@SettingsPasswordFragment)
        fourthCard.setOnClickListener(this@SettingsPasswordFragment)
        secondCard.setOnClickListener(this@SettingsPasswordFragment)
        firstCard.setOnClickListener(this@SettingsPasswordFragment)
    }

    /**
     * Icons and menu visibility are read from EncryptionSettings when this runs, which in this
     * class is only from onViewCreated.
     */
    private fun updateIcons() {
        // The change menu only makes sense once at least one password exists
        binding.changeMenuLayout.isVisible = EncryptionSettings.isPrimaryPasswordSet() || EncryptionSettings.isSecondaryPasswordSet()
        binding.firstIcon.setImageDrawable(
            if (EncryptionSettings.isPrimaryPasswordSet())
                ContextCompat.getDrawable(requireContext(), SkinPrefs.iconPasswordSet)
            else AppColorStateListManager.getDrawable(requireContext(), SkinPrefs.iconPasswordNotSet)
        )
        binding.secondIcon.setImageDrawable(
            if (EncryptionSettings.isSecondaryPasswordSet())
                ContextCompat.getDrawable(requireContext(), SkinPrefs.iconPasswordSet)
            else AppColorStateListManager.getDrawable(requireContext(), SkinPrefs.iconPasswordNotSet)
        )
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, and any unlisted id is ignored
        // too.
        when(v?.id) {
            ViewIds.primaryPasswordItem -> {
                lifecycleScope.launch {
                    // Adding is offered only when no primary password exists, so tapping this card
                    // after one is set does nothing.
                    if (!EncryptionSettings.isPrimaryPasswordSet()) {
                        val bundle = bundleOf("type" to "add")
                        findNavController().navigate(ViewIds.primaryPasswordDestination, bundle)
                    }
                }
            }
            ViewIds.secondaryPasswordItem -> {
                lifecycleScope.launch {
                    if (!EncryptionSettings.isSecondaryPasswordSet()) {
                        val bundle = bundleOf("type" to "add")
                        findNavController().navigate(ViewIds.secondaryPasswordDestination, bundle)
                    }
                }
            }
            ViewIds.changePasswordItem -> {
                lifecycleScope.launch {
                    val bundle = bundleOf("type" to "change")
                    // When both passwords are set, the primary one is changed. When neither is
                    // set, nothing happens, and the change menu is hidden in that case anyway.
                    if (EncryptionSettings.isPrimaryPasswordSet()) {
                        findNavController().navigate(ViewIds.primaryPasswordDestination, bundle)
                    } else if (EncryptionSettings.isSecondaryPasswordSet()) {
                        findNavController().navigate(ViewIds.secondaryPasswordDestination, bundle)
                    }
                }
            }
            ViewIds.emailItem -> {
                SendVerifyEmailActivity.startUpdateEmail(requireContext())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateIcons()
        bindClickListeners()
    }
}
