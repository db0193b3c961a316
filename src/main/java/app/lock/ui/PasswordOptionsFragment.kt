/*
 * Shows an unlock options row with the app's icon and starts fingerprint authentication once the
 * view has been laid out. It shares EncryptionViewModel with its host activity, so auth requests
 * made here reach whatever else uses that model. EncryptionSettings decides at view creation which
 * alternate-password label, if any, is shown. Clicks either restart fingerprint auth or pass the
 * current password's name back to the parent through a fragment result.
 */
package app.lock.ui

import viewmodel.EncryptionViewModel
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.animation2.setPressFeedback
import app.databinding.ActionRowBinding
import res.ResourceStrings
import res.ViewIds
import app.lock.EncryptionSettings

internal class PasswordOptionsFragment : Fragment(), View.OnClickListener {

    /**
     * Scoped to the activity rather than this fragment, so the same instance is shared with
     * sibling fragments and outlives this one.
     */
    private val viewModel: EncryptionViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    /**
     * Inflated lazily on first access in onCreateView; if onCreateView runs again, the same
     * binding and views are returned.
     */
    private val binding: ActionRowBinding by lazy {
        ActionRowBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        postInitialUpdate()
        bindClickListeners()
    }

    private fun postInitialUpdate() {
        // Posting defers the auth start until the root's message queue runs it, which is after
        // onViewCreated has returned.
        binding.root.post { refreshViewModel() }
    }

    private fun refreshViewModel() {
        viewModel.startFingerprintAuth()
    }

    private fun bindClickListeners() {
        binding.trailingIcon.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        binding.otherPasswordTv.setOnClickListener(this)
    }

    private fun setupViews() {
        binding.primaryText.paintFlags = binding.primaryText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.leadingIcon.setImageDrawable(
            requireContext().packageManager.getApplicationIcon(requireContext().packageName)
        )

        // If both alternate passwords exist, the first one wins; with neither, only the alternate
        // label is hidden and primaryText stays visible.
        when {
            EncryptionSettings.hasFirstOtherPassword() -> {
                binding.primaryText.visibility = View.INVISIBLE
                binding.otherPasswordTv.text = getString(ResourceStrings.otherPasswordTextFirst)
            }

            EncryptionSettings.hasSecondOtherPassword() -> {
                binding.primaryText.visibility = View.INVISIBLE
                binding.otherPasswordTv.text = getString(ResourceStrings.otherPasswordTextSecond)
            }

            else -> binding.otherPasswordTv.visibility = View.INVISIBLE
        }
        binding.otherPasswordTv.setPressFeedback()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.primaryAction,
            ViewIds.secondaryAction -> viewModel.startFingerprintAuth()

            ViewIds.changeEncryption -> {
                val password = EncryptionSettings.currentPassword()
                // With no current password nothing is sent, so the click has no effect.
                if (password != null) {
                    setFragmentResult(
                        "changeEncryption",
                        bundleOf("use" to password.name)
                    )
                }
            }
        }
    }
}
