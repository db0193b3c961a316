/*
 * Shows a bottom sheet dialog in the LyricTheme.DEFAULT style that opens mostly expanded. onCreate
 * sets the style first, and onCreateDialog then builds the dialog and registers a show listener.
 * When the dialog appears, that listener calls the companion's expandSheet, which sets the peek
 * height to 90% of the screen height.
 */
package app.sheet

import app.lyric.LyricTheme
import app.lyrics.WindowStyleHelper
import app.res.ResId
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ExpandedSheetFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before onCreateDialog builds the dialog, or the theme would not
        // reach it.
        setStyle(STYLE_NORMAL, LyricTheme.DEFAULT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet frame is only ready for sizing once the dialog is shown, so sizing waits for
        // this listener.
        result.setOnShowListener { dialog ->
            expandSheet(result, this, dialog)
        }
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so input fields stay
        // visible above it.
        result.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return result
    }

    companion object {

        private fun expandSheet(dialog: BottomSheetDialog, fragment: ExpandedSheetFragment, dialogInterface: DialogInterface) {
            val bottomSheet = dialog.findViewById<FrameLayout>(ResId.bottomSheetFrame)
            // If the frame is not found, nothing changes and the sheet keeps its default peek
            // height.
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                val context = fragment.requireContext()
                val screenHeight = WindowStyleHelper.getScreenHeight(context)
                // For example, a 2000-pixel screen gives 1800, and toInt drops any fraction.
                val sheetHeight = (screenHeight * 0.9).toInt() // 90% of the screen height
                behavior.setPeekHeight(sheetHeight)
            }
        }
    }
}
