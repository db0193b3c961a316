/*
 * Sets the cutout mode on a LayoutParams object only where the platform has the field.
 */
package cutout

import android.os.Build
import android.view.WindowManager

/** Window attributes that only newer platforms have. */
object WindowAttributesHelper {
    /** How the window lays out around a display cutout (API 28+; older platforms have none). */
    @JvmStatic
    fun setCutoutMode(attributes: WindowManager.LayoutParams, mode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Changes only this object; the window sees it once these attributes are applied to
            // it.
            attributes.layoutInDisplayCutoutMode = mode
        }
    }
}
