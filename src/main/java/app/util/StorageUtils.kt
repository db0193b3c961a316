/*
 * Reports the bytes still free on the data partition, read through StatFs on
 * Environment.getDataDirectory().
 */
package app.util

import android.os.Environment
import android.os.StatFs

/** Free space of the internal storage. */
object StorageUtils {
    fun getAvailableBytes(): Long = StatFs(Environment.getDataDirectory().path).availableBytes
}
