/*
 * Renames a video or audio entry both on disk and in its MediaStore row, and copies a video into
 * the public Movies folder on a background thread. Renaming picks the Audio or Video collection by
 * MediaType and reports through done. Before Android 10 it also moves the file itself and stores
 * the new path; from Android 10 on, only the row's name and title are written. Export reports
 * percentage progress while copying, passes the result to an OperationListener, and records its
 * target in currentFiles until it finishes.
 */
package app.video

import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.operation.OperationListener
import filecallback.ProgressListener
import media.MediaType
import files.FileOperation
import media.MediaItem
import java.io.File

/** Renames and exports of the library's video files, through the MediaStore. */
object VideoFileUtils {
    /** The files of the operation under way (kept while its dialog is open). */
    private val currentFiles = ArrayList<File>()

    /**
     * Any type other than AUDIO goes to the Video collection.
     */
    private fun collection(type: MediaType): Uri =
        if (type == MediaType.AUDIO) MediaStore.Audio.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    /**
     * Renames the file "title.ext" in folderPath to "name.ext" and its MediaStore row; done(true)
     * when it was renamed.
     */
    fun renameVideo(
        context: Context,
        type: MediaType,
        id: Long,
        folderPath: String?,
        name: String?,
        title: String?,
        ext: String?,
        done: (Boolean?) -> Unit
    ) {
        // An empty new name fails at once, before the file or the row is touched.
        if (name.isNullOrEmpty()) {
            done(false)
            return
        }
        // For example, name "clip" with ext "mp4" gives DISPLAY_NAME "clip.mp4" and TITLE "clip",
        // and with no ext both become "clip".
        val newName = if (ext.isNullOrEmpty()) name else "$name.$ext"
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newName)
        values.put(MediaStore.MediaColumns.TITLE, name)
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && folderPath != null) {
                // The old file is taken to be title plus the same extension; for example, title
                // "old" with ext "mp4" gives folderPath/old.mp4.
                val from = File(folderPath, if (ext.isNullOrEmpty()) "$title" else "$title.$ext")
                val to = File(folderPath, newName)
                // A failed move stops before the row is updated, so the row and the file keep the
                // same name.
                if (!from.renameTo(to)) {
                    done(false)
                    return
                }
                // DATA has to follow the moved file so that the row still points at it.
                values.put(MediaStore.MediaColumns.DATA, to.absolutePath)
            }
            val rows = context.contentResolver.update(ContentUris.withAppendedId(collection(type), id), values, null, null)
            // The rename counts as done only when the update matched the row, that is, when rows >
            // 0.
            done(rows > 0)
        } catch (e: Exception) {
            e.printStackTrace()
            done(false)
        }
    }

    /**
     * Copies the video at path to the public Movies folder, reporting progress; the listener gets
     * the new file as a MediaItem.
     */
    fun exportVideo(
        application: Application,
        type: MediaType,
        uriString: String?,
        path: String?,
        size: Long,
        progress: ProgressListener,
        listener: OperationListener
    ) {
        // The work runs on a new plain thread, so the progress, success and error callbacks are
        // all called off the main thread.
        Thread {
            try {
                val source = File(path ?: "")
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                // mkdirs returns false when the folder already exists, and that case is not
                // treated as an error.
                dir.mkdirs()
                val target = File(dir, source.name)
                currentFiles.add(target)
                // A video already in Movies is its own target: it stays as it is (opening it for
                // writing would empty it).
                if (target.canonicalPath != source.canonicalPath) {
                    // A content URI is read through the resolver when one is given; otherwise the
                    // file at path is read directly.
                    val input = if (uriString != null) application.contentResolver.openInputStream(Uri.parse(uriString)) else source.inputStream()
                    input!!.use { ins ->
                        target.outputStream().use { out ->
                            val buffer = ByteArray(64 * 1024)
                            var copied = 0L
                            while (true) {
                                val n = ins.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                copied += n
                                // For example, a size of 200 MB with 50 MB copied gives 25.0. With
                                // a size of 0 or less, no progress is reported, which also avoids
                                // dividing by zero.
                                if (size > 0) progress.onProgress(copied * 100.0 / size)
                            }
                        }
                    }
                }
                // Only the new file's path and names are filled in; the remaining constructor
                // arguments are 0, null or false.
                val item = MediaItem(0L, target.absolutePath, null, target.nameWithoutExtension, null, target.name, false, false)
                listener.onOperationSuccess(FileOperation.DECRYPT, listOf(item))
            } catch (e: Exception) {
                // Any failure, including a null input stream hitting the !!, reports an error with
                // an empty item list.
                listener.onOperateError(FileOperation.DECRYPT, e, null, ArrayList<MediaItem>())
            } finally {
                // This runs on success and failure alike, so currentFiles is emptied after every
                // export.
                releaseCurrentFiles()
            }
        }.start()
    }

    fun releaseCurrentFiles() {
        currentFiles.clear()
    }
}
