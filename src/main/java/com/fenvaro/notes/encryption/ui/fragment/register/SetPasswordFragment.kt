/*
 * Lets the user register a lock method through three tabs (fingerprint, pattern and PIN), each
 * backed by one child fragment in ViewIds.fragmentContainer, with the chosen tab's title
 * underlined. selectFragment hides the shown child, and replaceFragment creates or resets the next
 * one, while currentTag tracks which child is shown. Activity extras pick the starting tab and the
 * exit path, and children report back through two fragment-result keys on childFragmentManager. In
 * reset mode, read from this fragment's arguments, new children inherit that mode, and completion
 * finishes the activity instead of navigating to settings.
 */
package com.fenvaro.notes.encryption.ui.fragment.register

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import fingerprint.FingerprintAvailability
import com.fenvaro.notes.encryption.ui.activity.EncryptionSettingsActivity
import app.databinding.CardsLayoutBinding
import resources.ResourceStrings
import resources.ViewIds
import fragments.addFragment
import fragments.hideFragment
import fragments.removeFragments
import fragments.showFragment
import app.animation2.setPressFeedback

// 设置密码页面
class SetPasswordFragment : Fragment(), View.OnClickListener {
    private val binding by lazy { createBinding() }
    /**
     * Tag of the shown child; empty means none is shown, so selectFragment accepts any tag.
     */
    private var currentTag :String = ""
    /**
     * Set when a child posts a RequestKey result; setupInitialFragment prefers it over the default
     * tab when the view is built again.
     */
    private var savedTag: String? = null

    private fun createBinding(): CardsLayoutBinding {
        val viewBinding = CardsLayoutBinding.inflate(layoutInflater)
        return viewBinding
    }

    /**
     * Any tag other than the pattern or PIN tag creates an AddFingerprintFragment. An existing
     * pattern or PIN child is reset before it is shown again, while an existing fingerprint child
     * is shown as it was.
     */
    private fun replaceFragment(tag: String) {
        val fragmentManager = childFragmentManager
        var fragment = fragmentManager.findFragmentByTag(tag)

        if (fragment == null) {
            fragment = when (tag) {
                PatternFragmentTag -> {
                    val patternFragment = AddPatternFragment()
                    patternFragment
                }

                PinFragmentTag -> {
                    val pinFragment = AddPinFragment()
                    pinFragment
                }

                else -> {
                    val fingerprintFragment = AddFingerprintFragment()
                    fingerprintFragment
                }
            }.apply {
                // The reset mode of this page is passed on to the new child
                this@SetPasswordFragment.arguments?.getString(FragmentType)?.let { type ->
                    if (type == ResetType) {
                        arguments = bundleOf(FragmentType to ResetType)
                    }
                }
            }

            fragment.let {
                fragmentManager.addFragment(ViewIds.fragmentContainer, it, tag)
            }
        } else {
            when (fragment) {
                is AddPatternFragment -> fragment.resetState()
                is AddPinFragment -> fragment.resetPinEntry()
            }
            fragmentManager.showFragment(fragment)
        }

        currentTag = tag

        // The underline bit is cleared on all three titles before being set on one, so only the
        // chosen tab is underlined; with UNDERLINE_TEXT_FLAG = 0x08, flags of 0x09 become 0x01
        // here and return to 0x09 on the chosen title.
        binding.firstTitle.paintFlags =
            binding.firstTitle.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        binding.secondTitle.paintFlags =
            binding.secondTitle.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        binding.thirdTitle.paintFlags =
            binding.thirdTitle.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()

        // Titles map as first = fingerprint, second = pattern and third = PIN; an unknown tag
        // leaves none of them underlined.
        when (tag) {
            PatternFragmentTag -> {
                binding.secondTitle.paintFlags =
                    binding.secondTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }

            PinFragmentTag -> {
                binding.thirdTitle.paintFlags =
                    binding.thirdTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }

            FingerprintFragmentTag -> {
                binding.firstTitle.paintFlags =
                    binding.firstTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
        }
    }

    private fun setupInitialFragment() {
        childFragmentManager.removeFragments(
            FingerprintFragmentTag,
            PatternFragmentTag,
            PinFragmentTag
        )

        // With a register_type extra, register_pattern or register_pin opens that tab, any other
        // value opens no tab, and the bottom menu is hidden in every case.
        if (requireActivity().intent.hasExtra("register_type")) {
            when (requireActivity().intent.getStringExtra("register_type")) {
                "register_pattern" -> selectFragment(PatternFragmentTag)
                "register_pin" -> selectFragment(PinFragmentTag)
            }
            binding.bottomMenuLayout.visibility = View.GONE
        } else {
            // Without that extra, savedTag wins when set; otherwise the default is fingerprint if
            // it is available, else pattern, and in the pattern case the fingerprint card is
            // hidden.
            if (FingerprintAvailability.INSTANCE.isFingerprintAvailable(requireContext())) {
                binding.fingerprintLayout.visibility = View.VISIBLE
                selectFragment(savedTag ?: FingerprintFragmentTag)
            } else {
                binding.fingerprintLayout.visibility = View.GONE
                selectFragment(savedTag ?: PatternFragmentTag)
            }
        }
    }

    private fun setupListeners() {
        // Both listeners are tied to viewLifecycleOwner, so they end with the view and are added
        // again by the next onViewCreated.
        childFragmentManager.setFragmentResultListener(
            EncryptionSettingsKey,
            viewLifecycleOwner
        ) { _, _ ->
            handleSettingsResult()
        }

        childFragmentManager.setFragmentResultListener(RequestKey, viewLifecycleOwner) { _, bundle ->
            handleRequestKey(bundle)
        }

        binding.fingerprintLayout.setOnClickListener(this)
        binding.patternLayout.setOnClickListener(this)
        binding.pinLayout.setOnClickListener(this)
    }

    /**
     * The activity finishes on every path. Only a register_callback equal to
     * register_callback_other returns RESULT_OK to the caller; any other value, or no extra, opens
     * EncryptionSettingsActivity first.
     */
    private fun handleSettingsResult() {
        if (requireActivity().intent.hasExtra("register_callback")){
            if (requireActivity().intent.getStringExtra("register_callback") == "register_callback_other") {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else {
                startActivity(Intent(requireContext(), EncryptionSettingsActivity::class.java))
                requireActivity().finish()
            }
        } else {
            startActivity(Intent(requireContext(), EncryptionSettingsActivity::class.java))
            requireActivity().finish()
        }
    }

    private fun handleRequestKey(bundle: Bundle) {
        // currentTag is cleared so that, when the view is rebuilt after navigating, selectFragment
        // does not skip savedTag as already shown. For example, with PIN shown, savedTag becomes
        // fragment_tag_pin and the next setupInitialFragment selects PIN again.
        savedTag = StringBuilder(currentTag).toString()
        currentTag = ""

        bundle.getString(RequestValue)
        val fragmentType = arguments?.getString(FragmentType)

        fragmentType?.let {
            // Reset mode shows a toast, returns RESULT_OK and finishes the activity before
            // navigation is reached.
            if (it == ResetType) {
                Toast.makeText(requireContext(), ResourceStrings.resetSuccess, Toast.LENGTH_SHORT).show()
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
                return
            }
        }

        findNavController().navigate(ViewIds.setPasswordToSettingsRes)
    }

    private fun setupCards() {
        setupInitialFragment()

        binding.fingerprintLayout.setPressFeedback()
        binding.patternLayout.setPressFeedback()
        binding.pinLayout.setPressFeedback()
    }

    private fun selectFragment(tag: String) {
        // Reselecting the shown tab does nothing; otherwise the current child, if any, is hidden
        // before replaceFragment shows the new one.
        if (tag == currentTag) return

        if (currentTag.isNotEmpty()) {
            childFragmentManager.findFragmentByTag(currentTag)?.let { fragment ->
                childFragmentManager.hideFragment(fragment)
            }
        }

        replaceFragment(tag)
    }

    override fun onClick(v: View?) {
        // A null view or an unmatched id is ignored.
        when (v?.id) {
            ViewIds.fingerprintLayoutRes -> selectFragment(FingerprintFragmentTag)
            ViewIds.patternLayoutRes -> selectFragment(PatternFragmentTag)
            ViewIds.pinLayoutRes -> selectFragment(PinFragmentTag)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCards()
        setupListeners()
    }

    companion object {
        private const val FragmentType = "type"
        private const val ResetType = "reset"
        private const val PatternFragmentTag = "fragment_tag_pattern"
        private const val PinFragmentTag = "fragment_tag_pin"
        private const val FingerprintFragmentTag = "fragment_tag_fingerprint"
        private const val EncryptionSettingsKey = "open_encryption_settings"
        private const val RequestKey = "requestKey"
        private const val RequestValue = "value"
    }
}
