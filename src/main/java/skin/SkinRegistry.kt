/*
 * Reads the configuration from the system Resources rather than an activity's, so any night
 * setting other than UI_MODE_NIGHT_YES, undefined included, yields "default".
 */
package skin

import android.content.res.Configuration
import android.content.res.Resources

/**
 * The name of the skin in use, "default" or "night", read from the night mode of the
 * configuration.
 */
object SkinRegistry {
    fun currentSkin(): String {
        val mode = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return if (mode == Configuration.UI_MODE_NIGHT_YES) "night" else "default"
    }
}
