/*
 * Shows a dialog that asks the user to retype the code shown by a validation code view and checks
 * it behind an animated loading button. A text watcher enables the button only while the input is
 * non-empty. A click locks the dialog and inputs, waits a second, then verifies the code. A wrong
 * code completes the button as failed, which unlocks and resets the form. A correct code calls the
 * verified callback, and the caller then ends the animation through onLoadingSucceeded or
 * onLoadingFailed. codeValid links the click handler to onRestored.
 */
package verifycode.ui

import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.databinding.CodeEntryBinding
import app.dialog.CardDialogFragment
import app.res.LayoutIds
import app.res.ResColors
import app.res.ViewIds
import com.fenvaro.tools.btnloader.LoadingButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CodeVerifyFragment :
    CardDialogFragment(),
    View.OnClickListener {

    /**
     * Holds the result of the latest check; onRestored reads it, so the form is reset only if that
     * check failed.
     */
    private var codeValid = false

    private val layoutRes = LayoutIds.code_entry

    override fun getLayoutRes(): Int = layoutRes

    override fun setupListeners() {
        super.setupListeners()
        binding?.validationCodeView?.setOnClickListener(this)
        binding?.loadingButton?.setOnClickListener(this)
        binding?.inputEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Any text change, including the programmatic clears below, runs this. Emptying the
            // field greys out and disables the button again.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    binding?.loadingButton?.setBackgroundColor(Color.parseColor("#999999"))
                    binding?.loadingButton?.isEnabled = false
                } else {
                    binding?.loadingButton?.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), ResColors.beige)
                    )
                    binding?.loadingButton?.isEnabled = true
                }
            }
        })
        binding?.loadingButton?.setOnStatusChangedListener(object : LoadingButton.OnStatusChangedListener() {
            override fun onCompleted(isSuccess: Boolean) {
                super.onCompleted(isSuccess)
                if (isSuccess) {
                    dismiss()
                } else {
                    // Undoes every lock set in onClick. The input is then cleared, and that fires
                    // the watcher, so the button ends up disabled until new text is typed.
                    binding?.loadingButton?.isEnabled = true
                    binding?.validationCodeView?.isEnabled = true
                    binding?.inputLayout?.isEnabled = true
                    binding?.inputEditText?.isEnabled = true
                    isCancelable = true
                    binding?.inputEditText?.setText("")
                    // Shows a fresh code, so the retry is checked against a new value.
                    binding?.validationCodeView?.refresh()
                }
            }

            override fun onRestored() {
                super.onRestored()
                // After a successful check the inputs stay locked.
                if (!codeValid) {
                    binding?.inputEditText?.setText("")
                    binding?.validationCodeView?.refresh()
                    binding?.validationCodeView?.isEnabled = true
                    binding?.inputLayout?.isEnabled = true
                    binding?.inputEditText?.isEnabled = true
                    isCancelable = true
                    requireDialog().setCanceledOnTouchOutside(true)
                }
            }
        })
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        val entryBinding = CodeEntryBinding.bind(view)
        // Every listener above reaches views through this field, so they act only once it has been
        // assigned here.
        binding = entryBinding
        // Matches the empty starting input, so the button begins grey and disabled.
        entryBinding.loadingButton.setBackgroundColor(Color.parseColor("#999999"))
        entryBinding.loadingButton.isEnabled = false
        // Converts 2 dp to pixels using the system display metrics.
        entryBinding.loadingButton.loadingDrawable?.setStrokeWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
            )
        )
        entryBinding.loadingButton.setLoadingEndDrawableSize(60)
    }

    override fun onClick(v: View?) {
        if (v?.id == ViewIds.validation_code_view) {
            binding?.validationCodeView?.refresh()
        } else if (v?.id == ViewIds.loading_button) {
            // The dialog is made non-cancelable before the coroutine starts, so it cannot be
            // dismissed during the check.
            isCancelable = false
            requireDialog().setCanceledOnTouchOutside(false)
            binding?.loadingButton?.isEnabled = false
            lifecycleScope.launch {
                binding?.validationCodeView?.isEnabled = false
                binding?.inputLayout?.isEnabled = false
                binding?.inputEditText?.isEnabled = false
                binding?.loadingButton?.start() // call start to start anim
                // Gives the loading animation a visible one-second run before the result is known.
                delay(1000)
                val inputCode = binding?.inputEditText?.text?.toString()
                // If the binding or the view is null, the check counts as failed.
                codeValid = binding?.validationCodeView?.verify(inputCode) ?: false
                if (codeValid) {
                    // A success does not complete the button here; completion comes later through
                    // onLoadingSucceeded or onLoadingFailed.
                    verifiedCallback?.invoke()
                } else {
                    binding?.loadingButton?.complete(false)
                }
            }
        }
    }

    fun onLoadingSucceeded() {
        // Completing with true makes onCompleted dismiss the dialog.
        binding?.loadingButton?.complete(true)
    }

    fun onLoadingFailed() {
        // Takes the same failure path as a wrong code: the inputs are re-enabled and a new code is
        // shown.
        binding?.loadingButton?.complete(false)
    }

    private var binding: CodeEntryBinding? = null

    private var verifiedCallback: (() -> Unit)? = null

    fun setVerifiedCallback(block: () -> Unit) {
        verifiedCallback = block
    }
}
