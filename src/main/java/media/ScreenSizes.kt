package media

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import app.media.model.VideoItem
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase
import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity
import java.io.File

/**
 * The device's videos for GalleryViewModel: refresh reads the MediaStore's video rows into
 * MediaDatabase (a folder row per parent directory, a video row per file, keyed by the MediaStore
 * id), and getFolders lists the folders from there.
 */
class ScreenSizes private constructor(private val context: Context) {

    companion object {
        @Volatile
        private var instance: ScreenSizes? = null

        @JvmStatic
        fun getInstance(context: Context): ScreenSizes {
            return instance ?: synchronized(this) {
                instance ?: ScreenSizes(context.applicationContext).also { instance = it }
            }
        }
    }

    private val database: MediaDatabase
        get() = MediaDatabase.getInstance(context)

    @Synchronized
    fun refresh() {
        val cursor = context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null) ?: return
        readRows(cursor)
    }

    /** Reads the one MediaStore video at uri into the database; returns it, or null when there is none. */
    fun addFromUri(uri: Uri): VideoItem? {
        val cursor = context.contentResolver.query(uri, projection, null, null, null) ?: return null
        val ids = readRows(cursor)
        return ids.firstOrNull()?.let { database.videoDao().getById(it) }
    }

    private val projection = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.TITLE,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.WIDTH,
        MediaStore.Video.Media.HEIGHT
    )

    private fun readRows(cursor: Cursor): List<Long> {
        val ids = ArrayList<Long>()
        cursor.use { c ->
            while (c.moveToNext()) {
                val path = c.getString(1) ?: continue
                val folderPath = File(path).parent ?: continue
                var folder = database.folderDao().getByPath(folderPath)
                if (folder == null) {
                    database.folderDao().insert(FolderEntity().apply {
                        this.folderPath = folderPath
                        folderName = File(folderPath).name
                        dateModified = c.getLong(5)
                    })
                    folder = database.folderDao().getByPath(folderPath) ?: continue
                }
                val id = c.getLong(0)
                // A video already in the database keeps what the app recorded about it (play history,
                // thumbnail, whether it is encrypted).
                val known = database.videoDao().getById(id)
                val video = VideoItem().apply {
                    if (known != null) {
                        lastWatchTime = known.lastWatchTime
                        lastWatchProgress = known.lastWatchProgress
                        playCount = known.playCount
                        thumbnail = known.thumbnail
                        isPrivate = known.isPrivate
                    }
                    this.id = id
                    folderId = folder.folderId
                    this.path = path
                    this.folderPath = folderPath
                    title = c.getString(2)
                    ext = path.substringAfterLast('.', "")
                    size = c.getLong(3)
                    duration = c.getLong(4)
                    dateModified = c.getLong(5)
                    width = c.getInt(6)
                    height = c.getInt(7)
                    uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString()
                }
                // A known video is updated in place: replacing its row would delete it first, and the
                // delete trigger drops a folder left without videos, which the new row refers to.
                if (known != null) {
                    database.videoDao().update(video)
                } else {
                    database.videoDao().insert(video)
                }
                ids.add(id)
            }
        }
        return ids
    }

    fun getFolders(limit: Int): List<Any> {
        return database.folderDao().getFolders(limit)
    }
}
