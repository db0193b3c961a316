/*
 * Shows a modal progress dialog driven by the activity's GalleryViewModel. Values from
 * getIndexLive move the bar and percent text, and pendingLive closes the dialog. Callers build it
 * with newInstance, register listeners with addCallback, and get onResult with the cancel string
 * id when the button is pressed. They get the ok string id when pendingLive emits true while the
 * view model reports visible.
 */
package progress

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.ProgressBinding
import app.gallery.GalleryViewModel
import app.gallery.ViewModelFactory
import app.resources.StringRes
import app.resources2.StyleRes

class ProgressDialogFragment : DialogFragment() {
    companion object {
        val TAG: String = ProgressDialogFragment::class.java.simpleName
        private const val ARG_TITLE = "arg_title"

        /**
         * The title is carried in the arguments bundle and read back in onViewCreated.
         */
        fun newInstance(title: String): ProgressDialogFragment = ProgressDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
            }
        }
    }

    private lateinit var progressBinding: ProgressBinding
    /**
     * The provider is scoped to the activity, so the dialog reads the activity's view model. It is
     * lazy because requireActivity needs the fragment to be attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(requireActivity().application)).get(GalleryViewModel::class.java)
    }
    private var title: String = ""

    override fun show(manager: FragmentManager, tag: String?) = super.show(manager, tag)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, StyleRes.progressDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        progressBinding = ProgressBinding.inflate(LayoutInflater.from(requireActivity()), null, false)
        return progressBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners from addCallback do not outlive the view.
        clearCallbacks()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Skips the default state saving.
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val params = attributes
            params.dimAmount = 0.6f
            val metrics = resources.displayMetrics
            setGravity(Gravity.CENTER)
            // The width is 80% of the screen, for example 1080 px gives 864 px, and the height
            // wraps the content.
            setLayout((metrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            attributes = params
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = arguments?.getString(ARG_TITLE) ?: ""
        // The dialog can close only through the cancel button or through pendingLive.
        isCancelable = false
        progressBinding.titleText.text = title
        progressBinding.percentText.text = requireActivity().getString(StringRes.progressInitial)
        progressBinding.progressBar.max = 100
        progressBinding.progressBar.progress = 0
        progressBinding.cancelButton.setOnClickListener { onCancelClick() }
        // These observers stop when the view's lifecycle ends.
        viewModel.getIndexLive().observe(viewLifecycleOwner, Observer { updateProgress(it) })
        viewModel.pendingLive.observe(viewLifecycleOwner, Observer { onFinished(it) })
    }

    /**
     * Because callbacks are keys, adding the same one twice stores it once. Only the keys are
     * used, and a null key is skipped by the safe call.
     */
    private val callbacks = mutableMapOf<Callback?, ProgressDialogFragment>()

    fun addCallback(callBack: Callback?) : ProgressDialogFragment {
        callbacks[callBack] = this
        return this
    }

    fun clearCallbacks() {
        callbacks.clear()
    }

    private fun onCancelClick() {
        callbacks.keys.forEach { it?.onResult(android.R.string.cancel) }
        dismiss()
    }

    private fun updateProgress(progress: Int) {
        progressBinding.progressBar.progress = progress
        // With max 100, a value of 42 fills 42% of the bar and shows "42%".
        progressBinding.percentText.text = "$progress%"
    }

    private fun onFinished(generatePdfProgress: Boolean) {
        val viewModel = viewModel
        // If isVisible is false, the emission is ignored and the dialog stays open.
        if (viewModel.isVisible()) {
            // A false value dismisses the dialog without notifying listeners.
            if (generatePdfProgress) {
                callbacks.keys.forEach { it?.onResult(android.R.string.ok) }
            }
            dismiss()
        }
    }
}
