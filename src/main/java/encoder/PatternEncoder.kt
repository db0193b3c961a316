/*
 * Both entry points run the same code, so a pattern saved and a pattern checked give equal strings
 * whenever their indexes match.
 */
package encoder

import android.view.View
import java.security.MessageDigest

/**
 * Turns a drawn pattern (cell indexes 0..8) into the string that is stored and compared: the MD5
 * hex of the indexes written one after the other. The same pattern gives the same string when it
 * is saved (patternToString) and when it is checked (encode).
 */
object PatternEncoder {

    fun encode(view: View?, pattern: List<Int>): String = patternToString(view, pattern)

    fun patternToString(view: View?, pattern: List<Int>): String {
        // Indexes 0..8 are single digits, so plain concatenation is unambiguous: [0, 4, 8] becomes
        // "048".
        val text = pattern.joinToString(separator = "")
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        // %02x prints each of the 16 digest bytes as two lowercase hex digits, giving a
        // 32-character string.
        return digest.joinToString(separator = "") { "%02x".format(it) }
    }
}
