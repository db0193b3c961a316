/*
 * Returns an MD5-based device identifier only when the Application implements AppSettings and has
 * statistics enabled, and an empty string otherwise. The identifier is ANDROID_ID hashed to 32
 * lowercase hex characters, which getDeviceId then uppercases.
 */
package app.device2

import android.app.Application
import app.resources.AppSettings
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.text.Charsets

fun android.content.Context.getApplication(): Application? {
    return if (applicationContext is Application) applicationContext as Application else null
}

/**
 * Returns an empty string unless the application has statistics enabled;
 * otherwise ANDROID_ID is hashed.
 */
fun android.content.Context.getDeviceId(): String {
    val application = getApplication()
    return if (application is AppSettings && application.isStatisticsEnabled()) {
        val deviceId = android.provider.Settings.Secure.getString(contentResolver, android.provider.Settings.Secure.ANDROID_ID)
        val digest = md5Hex(deviceId)
        // Locale.ROOT keeps the uppercasing of the hex letters the same on every device locale.
        digest.uppercase(Locale.ROOT)
    } else {
        ""
    }
}

private fun md5Hex(input: String): String {
    return try {
        val digest = MessageDigest.getInstance("MD5")
        val bytes = digest.digest(input.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder()
        for (b in bytes) {
            // Masking with 0xFF maps the signed byte into 0..255, so byte -1 gives "ff" and not
            // "ffffffff". The loop below pads one-digit values, so 10 becomes "0a".
            var hex = Integer.toHexString(b.toInt() and 0xFF)
            while (hex.length < 2) {
                hex = "0$hex"
            }
            sb.append(hex)
        }
        sb.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        ""
    }
}
