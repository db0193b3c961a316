/*
 * Accepts only files that are non-empty, not hidden and not named .nomedia.
 */
package app.media.trash

import android.text.TextUtils
import java.io.File
import java.io.FileFilter

class NonEmptyFileFilter : FileFilter {

    override fun accept(pathname: File?): Boolean {
        return pathname != null && pathname.length() > 0 && !pathname.isHidden && !TextUtils.equals(".nomedia", pathname.name)
    }

}
