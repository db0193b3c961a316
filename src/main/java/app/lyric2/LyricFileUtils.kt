/*
 * Stores .lrc lyric files in the public Downloads folder or in a given directory. On Android R and
 * above, deleteExistingLyric and saveLyricToDownloads go through MediaStore.Downloads with the
 * content resolver. On older versions they use direct File access on the public Downloads path and
 * then call scanMediaFile. writeLyricFile does the disk write on that older path and reports the
 * outcome to an optional callback on the main thread. deleteExistingLyric matches the full display
 * name it is given, while saveLyricToDownloads appends .lrc itself.
 */
package app.lyric2

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.fenvaro.music.base.netease.lyric.script.NetEaseLyricScript
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.LyricScriptResult
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.OutputStreamWriter

object LyricFileUtils {
    
    /**
     * 删除已存在的同名歌词文件
     */
    @JvmStatic
    fun deleteExistingLyric(context: Context, fileName: String) {
        // On R and above, only the first Downloads row whose display name matches exactly is
        // deleted, and any further rows with that name are left in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val projection = arrayOf(MediaStore.Downloads._ID, MediaStore.Downloads.DISPLAY_NAME)
            val selection = MediaStore.Downloads.DISPLAY_NAME + "=?"
            val selectionArgs = arrayOf(fileName)
            val ur: Uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val cursor: Cursor? = context.contentResolver.query(ur, projection, selection, selectionArgs, null)
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(MediaStore.Downloads._ID)
                        val id = cursor.getLong(columnIndex)
                        // The row URI is the collection URI with the row's _ID appended; an _ID of
                        // 42, for example, yields the collection URI ending in /42.
                        val deleteUri: Uri = Uri.withAppendedPath(ur, id.toString())
                        val rows: Int = context.contentResolver.delete(deleteUri, null, null)
                        Log.i(
                            "FileUtils",
                            "lrc file exist,deletedRows:$rows,delete before reload "
                        )
                    } else {
                        Log.i("FileUtils", "lrc file not exist, ready to download")
                    }
                }
            } finally {
                // Closing in finally releases the cursor even when the delete throws.
                cursor?.close()
            }
        } else {
            val lyricDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
            val oldFile = File(lyricDir, fileName)
            if (oldFile.exists()) {
                val filePath = oldFile.absolutePath
                Log.i("FileUtils", "lrc file exist:$filePath,delete before reload ")
                oldFile.delete()
                // The scan request tells the media scanner about the path after the file has been
                // removed.
                scanMediaFile(context, filePath)
            }
        }
    }
    
    /**
     * 保存歌词到下载目录
     */
    @JvmStatic
    fun saveLyricToDownloads(
        context: Context,
        songId: Long,
        filename: String,
        content: String,
        scriptResult: LyricScriptResult
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val resolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Downloads.DISPLAY_NAME, "$filename.lrc")
            // SIZE is the byte length of the default-charset encoding, the same bytes that are
            // written below.
            contentValues.put(MediaStore.Downloads.SIZE, content.toByteArray().size.toLong())
            contentValues.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            val contentUri: Uri? =
                resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
            try {
                // A null insert ends the method quietly; because the return is inside try, the
                // success log is skipped.
                if (contentUri == null) return
                // A null stream skips the write without raising an error.
                val os: OutputStream? = resolver.openOutputStream(contentUri)
                os?.write(content.toByteArray())
                os?.close()
                Log.i("FileUtils", "download,10.0 up success to download dir success")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val saveFilePath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
            // No callback is passed here, so the returned path is the only sign of the outcome; it
            // is an empty string on failure.
            val lrcPath = writeLyricFile(context, songId, saveFilePath, filename, content, scriptResult, null)
            Log.i("FileUtils", "download,10.0 down success to download dir success")
            scanMediaFile(context, lrcPath)
        }
    }
    
    /**
     * 写入歌词文件到本地存储
     */
    @JvmStatic
    fun writeLyricFile(
        context: Context,
        songId: Long,
        saveFilePath: String,
        songName: String,
        lyricStr: String,
        scriptResult: LyricScriptResult,
        callback: NetEaseLyricScript.LyricScriptCallBack? = null
    ): String {
        val parentDir = File(saveFilePath)
        if (!parentDir.exists()) {
            parentDir.mkdirs()
        }
        
        // When saveFilePath equals the external cache dir plus "/lrc", the name comes from the
        // song id, so songId 123 gives "123.lrc". Any other directory uses songName, for example
        // "Song.lrc".
        val lrcPath = if (saveFilePath == context.externalCacheDir.toString() + File.separator + "lrc") {
            "$songId.lrc"  // 加个约定，如果和默认目录路径一样，给个默认文件名
        } else {
            "$songName.lrc"
        }
        
        val oldLyricFile = File(saveFilePath, lrcPath)
        try {
            // Passing false truncates any existing file, so the new lyrics replace the old ones
            // completely.
            val fileOutputStream = FileOutputStream(oldLyricFile, false)
            val writer = OutputStreamWriter(fileOutputStream)
            writer.write(lyricStr)
            writer.close()
            
            // The callback and log run in a new scope on the main dispatcher, so they usually run
            // after this method has already returned the path.
            CoroutineScope(Dispatchers.Main).launch {
                callback?.onResult(songId, scriptResult)
                Log.i("FileUtils", "success save to path:${oldLyricFile.path}")
            }
            
            return oldLyricFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            CoroutineScope(Dispatchers.Main).launch {
                callback?.onError(songId)
            }
        }
        // Reached only after an exception; the empty string marks failure to callers.
        return ""
    }
    
    /**
     * 扫描媒体文件
     */
    @JvmStatic
    fun scanMediaFile(context: Context, filePath: String) {
        // The broadcast carries a file-scheme URI for this single path.
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val file = File(filePath)
        val contentUri = Uri.fromFile(file)
        scanIntent.data = contentUri
        context.sendBroadcast(scanIntent)
    }
}
