/*
 * Shows an action row with an icon, an action button and a label that offers to switch to another
 * unlock method. Both the icon and the button ask the shared EncryptionViewModel to verify. The
 * label's text depends on whether a password or a pattern is set. Tapping the label posts a
 * "changeEncryption" fragment result naming the current password, and the parent fragment manager
 * delivers it.
 */
package app.lock.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.animation2.setPressFeedback
import app.databinding.ActionRowBinding2
import resources.R
import app.lock.EncryptionSettings
import viewmodel.EncryptionViewModel

class PasswordOptionsFragment2 : Fragment(), View.OnClickListener {

    /**
     * Inflated once on first access and kept for the fragment's lifetime, so onCreateView hands
     * back this same root every time it runs.
     */
    private val binding by lazy {
        ActionRowBinding2.inflate(layoutInflater)
    }

    /**
     * Scoped to the parent fragment, so this fragment shares one ViewModel instance with the
     * parent; requireParentFragment throws if the fragment is not nested in another fragment.
     */
    private val viewModel by viewModels<EncryptionViewModel>(ownerProducer = {
        requireParentFragment()
    })

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateOtherPasswordLabel()
        bindListeners()
    }

    /**
     * A password takes precedence over a pattern when both exist; with neither, the label becomes
     * INVISIBLE, keeping its layout space, yet still gets press feedback and a click listener.
     */
    private fun updateOtherPasswordLabel() {
        if (EncryptionSettings.hasPassword()) {
            binding.otherPasswordTv.text = getString(R.string.usePasswordLabel)
        } else if (EncryptionSettings.hasPattern()) {
            binding.otherPasswordTv.text = getString(R.string.usePatternLabel)
        } else {
            binding.otherPasswordTv.visibility = View.INVISIBLE
        }
        binding.otherPasswordTv.setPressFeedback()
    }

    private fun bindListeners() {
        binding.iconView.setOnClickListener(this@PasswordOptionsFragment2)
        binding.actionButton.setOnClickListener(this@PasswordOptionsFragment2)
        binding.otherPasswordTv.setOnClickListener(this@PasswordOptionsFragment2)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.iconView, R.id.actionButton -> viewModel.verify()
            R.id.otherPasswordTv -> {
                // When currentPassword() returns null, no result is posted; otherwise its name
                // travels under the "use" key.
                val usePassword = EncryptionSettings.currentPassword() ?: return
                parentFragmentManager.setFragmentResult(
                    "changeEncryption", bundleOf(
                        "use" to usePassword.name
                    )
                )
            }
        }
    }
}
