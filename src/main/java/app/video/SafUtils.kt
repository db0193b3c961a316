/*
 * Deletes and renames media on a removable SD card through the Storage Access Framework. setSdPath
 * has to run first to find the card's root, and isWriteRestricted then tells callers whether a
 * path lies on the card. requestPermission runs the caller's block at once when a tree is already
 * held; otherwise it stores the block and launches the tree picker. The hosting fragment must
 * forward onActivityResult to handleActivityResult, which persists the grant, stores the tree and
 * runs the stored block. renameFile and deleteFiles walk that tree to the file's DocumentFile, and
 * fall back to plain File operations when no document is found.
 */
package app.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import app.media.model.VideoItem
import java.io.File

/**
 * Writing to a removable SD card: files there can't be written through their paths, only through
 * the card's document tree, which the user grants once (request 12110, ACTION_OPEN_DOCUMENT_TREE).
 */
object SafUtils {
    private const val REQUEST_SD = 12110
    /**
     * Stays empty until setSdPath finds a removable volume, and isWriteRestricted treats empty as
     * meaning there is no card.
     */
    private var sdPath: String = ""
    /**
     * Kept in memory for the life of the process only, so a new process starts with null and its
     * first request launches the picker again.
     */
    private var treeUri: Uri? = null
    /**
     * Only one block waits at a time, so a second request made before the answer arrives replaces
     * the first.
     */
    private var pending: (() -> Unit)? = null

    /** The SD card's root path ("" when none is mounted). */
    val sdRoot: String
        get() = sdPath

    fun getSdPath(): String = sdPath

    /** Finds the removable volume's root among the app's external files dirs. */
    fun setSdPath(context: Context) {
        val primary = Environment.getExternalStorageDirectory().absolutePath
        for (dir in context.getExternalFilesDirs(null)) {
            // getExternalFilesDirs gives null entries for volumes that are not currently
            // available.
            if (dir == null) continue
            // For example, /storage/XXXX-XXXX/Android/data/pkg/files gives /storage/XXXX-XXXX,
            // while a path without that segment is kept whole.
            val root = dir.absolutePath.substringBefore("/Android/data")
            // The primary shared storage is skipped, and the first other removable volume found
            // wins.
            if (root != primary && Environment.isExternalStorageRemovable(dir)) {
                sdPath = root
                return
            }
        }
        // No removable volume was found, so any earlier card path is cleared.
        sdPath = ""
    }

    /** True for a path on the SD card. */
    fun isWriteRestricted(path: String?): Boolean =
        sdPath.isNotEmpty() && path != null && path.startsWith(sdPath)

    /** Runs block once the card's tree is granted (at once when it is). */
    fun requestPermission(fragment: Fragment, root: String, block: () -> Unit) {
        if (treeUri != null) {
            block()
            return
        }
        pending = block
        // The picker's answer comes back through the fragment's onActivityResult under REQUEST_SD.
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_SD)
    }

    fun withPermission(fragment: Fragment, root: String, block: () -> Unit) = requestPermission(fragment, root, block)

    /** The grant's answer (forwarded by the fragment's onActivityResult). */
    fun handleActivityResult(fragment: Fragment, requestCode: Int, data: Intent?) {
        // Other request codes are ignored. A cancelled picker brings no data, so the pending block
        // stays stored.
        if (requestCode != REQUEST_SD) return
        val uri = data?.data ?: return
        // Persisting the grant keeps access to the tree after the app restarts.
        fragment.requireContext().contentResolver.takePersistableUriPermission(
            uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        treeUri = uri
        // The block runs and is then cleared, so each stored request runs at most once.
        pending?.invoke()
        pending = null
    }

    /** The document of the file at path under the granted tree. */
    private fun document(context: Context, path: String): DocumentFile? {
        val tree = treeUri ?: return null
        var doc = DocumentFile.fromTreeUri(context, tree) ?: return null
        // The path, relative to sdPath, is walked one segment at a time. For example,
        // sdPath/Movies/a.mp4 becomes findFile("Movies") and then findFile("a.mp4"), and any
        // segment that is missing gives null.
        for (part in path.removePrefix(sdPath).split('/').filter { it.isNotEmpty() }) {
            doc = doc.findFile(part) ?: return null
        }
        return doc
    }

    /** Renames the card's file at path to newName. */
    fun renameFile(context: Context, path: String, newName: String): Boolean {
        // A file found in the tree is renamed through its document, and that result is returned.
        // Otherwise the code tries a plain File rename within the same folder.
        document(context, path)?.let { return it.renameTo(newName) }
        return File(path).renameTo(File(File(path).parentFile, newName))
    }

    /** Deletes the videos' files; done(true) when all went. */
    fun deleteFiles(context: Context, videos: List<VideoItem>, done: (Boolean) -> Unit) {
        var all = true
        for (video in videos) {
            val path = video.path ?: continue
            // Each video is tried through the tree first and then as a plain File. Videos without
            // a path are skipped and don't count as failures.
            val deleted = document(context, path)?.delete() ?: File(path).delete()
            if (!deleted) all = false
        }
        // An empty list reports true.
        done(all)
    }
}
