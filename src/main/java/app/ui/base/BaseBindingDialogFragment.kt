/*
 * Base dialog fragment that inflates its view through the subclass's createBinding, keeps the
 * result in binding, and hands the root to initViews once the view exists. Window styling has two
 * paths: full-screen subclasses get a style in onCreate and a transparent edge-to-edge window in
 * onStart, while all others become a full-width sheet anchored to the bottom.
 */
package app.ui.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.music.PermissionUtils
import app.music.ViewModeHelper
import app.resources.R

abstract class BaseBindingDialogFragment<T: ViewBinding>: DialogFragment() {
    /**
     * lateinit, so reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: T

    protected open fun isFullScreen(): Boolean = false

    protected open fun isLightStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is created, which is why it is applied here
        // rather than in onStart.
        if (isFullScreen()) {
            setStyle(STYLE_NORMAL, R.style.dialogStyle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The no-title feature must be requested before content is attached to the dialog window.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // When the fragment has no dialog or window, no styling is applied.
        dialog?.window?.let { window ->
            if (isFullScreen()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.parseColor("#00000000")
                window.navigationBarColor = Color.parseColor("#00000000")
                // Light and dark status bars each get their own combined flag set, and both keep
                // LAYOUT_STABLE.
                val defaultFlag = if (isLightStatusBar()) {
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or 9744
                } else {
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or 1536
                }
                window.decorView.systemUiVisibility = defaultFlag
                // Returning here keeps full-screen dialogs out of the bottom-sheet layout below.
                return
            }

            window.setWindowAnimations(ViewModeHelper.getColumnCount())
            window.setBackgroundDrawable(ColorDrawable(0))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)
            // verticalMargin is a fraction of the container height, so 0.08 lifts the dialog off
            // the bottom edge, only when the write permission check passes.
            if (PermissionUtils.hasWritePermission(context)) {
                val params = window.attributes
                params.verticalMargin = 0.08f
                window.attributes = params
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set binding, so initViews can use it safely.
        initViews(view)
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T
    protected abstract fun initViews(view: View)
}
