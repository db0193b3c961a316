package permission

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import media.ScreenSizes

/** Handles the answer to a storage permission request of a video list. */
object PermissionHelper {
    /** Once every permission is granted, the device's videos are read again into the database. */
    @JvmStatic
    fun handleResult(fragment: Fragment, requestCode: Int, grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            val sizes = ScreenSizes.getInstance(fragment.requireContext())
            Thread { sizes.refresh() }.start()
        }
    }
}
