/*
 * Reads the file as UTF-8; a null file or a directory also gives an empty string, and any
 * exception is swallowed.
 */
package storage

import java.io.File

/** Reads a lyric file's text; a missing or unreadable file reads as "". */
object LyricFileReader {

    @JvmStatic
    fun readText(file: File?): String =
        try {
            if (file != null && file.isFile) file.readText() else ""
        } catch (e: Exception) {
            ""
        }
}
