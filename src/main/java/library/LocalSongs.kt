/*
 * Queries the media store's files table for paths ending in .lrc, keeps those that exist as
 * regular files, and wraps each one in a Song. Any failure, including a null cursor, yields the
 * songs collected so far, which may be an empty list.
 */
package library

import android.content.Context
import android.provider.MediaStore
import app.model.Song
import java.io.File

/** The lyric files (.lrc) on the device, from the media store, each as a Song (title, path). */
object LocalSongs {

    @JvmStatic
    fun load(context: Context): List<Song> {
        val songs = ArrayList<Song>()
        val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
        try {
            // SQLite's LIKE ignores ASCII case, so names ending in .LRC match as well.
            context.contentResolver.query(
                MediaStore.Files.getContentUri("external"), projection,
                MediaStore.Files.FileColumns.DATA + " LIKE ?", arrayOf("%.lrc"), null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Rows whose path is null are skipped.
                    val path = cursor.getString(0) ?: continue
                    val file = File(path)
                    // The title is the file name without its extension: ".../Lyrics/Song A.lrc"
                    // becomes "Song A".
                    if (file.isFile) songs.add(Song(file.nameWithoutExtension, path))
                }
            }
        } catch (e: Exception) {
            // A failed query, for example one without storage permission, is printed and not
            // thrown.
            e.printStackTrace()
        }
        return songs
    }
}
