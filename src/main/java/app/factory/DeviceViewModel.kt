/*
 * Each public method launches work in viewModelScope, does the MediaStore and database part on
 * Dispatchers.IO and sets the result on a LiveData back on the main thread. Loads that refresh
 * first call repository.refresh, which fills MediaDatabase from the MediaStore, then query the
 * video DAO. From Android 11 deleting takes two steps: deleteVideos publishes the system consent
 * request on getIntents, and updateVideos must follow the consent to drop the rows and prune the
 * lists held in memory. Renames and path updates change only database rows.
 */
package app.factory

import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.gallery.SingleLiveEvent
import app.media.model.VideoItem
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.ScreenSizes

/**
 * The video store of the video lists: the device's videos (MediaStore, read into MediaDatabase by
 * ScreenSizes), the recently played ones and search results, each as LiveData the screens observe.
 */
class DeviceViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: ScreenSizes = ScreenSizes.getInstance(application)
    /**
     * A getter, so MediaDatabase.getInstance is called on every access instead of being held.
     */
    private val database: MediaDatabase
        get() = MediaDatabase.getInstance(getApplication())

    private val mVideos = MutableLiveData<List<VideoItem>>()
    val videoList: LiveData<List<VideoItem>> = mVideos

    /**
     * Also filled by setEncryptedSort, so getRecentVideos observers get its sorted lists too.
     */
    private val mRecentVideos = MutableLiveData<List<VideoItem>>()

    private val mSearchResults = MutableLiveData<List<VideoItem>>()
    val searchResults: LiveData<List<VideoItem>> = mSearchResults

    private val mSelectedVideo = SingleLiveEvent<VideoItem>()
    val selectedVideo: LiveData<VideoItem> = mSelectedVideo

    /** Reads the MediaStore into the database, then publishes the limit most recently played videos. */
    suspend fun loadVideos(limit: Int) {
        val recent = withContext(Dispatchers.IO) {
            repository.refresh()
            database.videoDao().getRecent(limit)
        }
        // Setting value needs the main thread, so loadVideos must be called from a main-thread
        // coroutine.
        mRecentVideos.value = recent
    }

    fun getRecentVideos(): LiveData<List<VideoItem>> = mRecentVideos

    /** Reads the MediaStore into the database, then publishes every video, newest first. */
    fun refresh() {
        viewModelScope.launch(Dispatchers.Main) {
            val videos = withContext(Dispatchers.IO) {
                repository.refresh()
                database.videoDao().getAll()
            }
            mVideos.value = videos
        }
    }

    /** Publishes the videos whose title contains keyword. */
    fun searchVideos(keyword: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val videos = withContext(Dispatchers.IO) {
                database.videoDao().search(keyword)
            }
            mSearchResults.value = videos
        }
    }

    fun selectVideo(video: VideoItem) {
        // Sets the value directly, so call this on the main thread.
        mSelectedVideo.value = video
    }

    // ---- the video lists (all videos, a folder, search; sorted), deletes and renames ----

    private val mFolderVideos = MutableLiveData<List<VideoItem>>()
    private val mEncryptedVideos = MutableLiveData<List<VideoItem>>()
    private val mIntents = SingleLiveEvent<Any?>()
    private val mDeleteIntent = SingleLiveEvent<Any?>()
    private val mRefreshEvents = SingleLiveEvent<Any>()
    private val mError = SingleLiveEvent<Exception>()

    /** Errors of the library's reads. */
    fun getError(): LiveData<Exception> = mError

    /** A folder's videos (searchVideos with the folder path). */
    fun getFolderVideos(): LiveData<List<VideoItem>> = mFolderVideos

    /** The search results of searchEncrypted. */
    fun getEncryptedVideos(): LiveData<List<VideoItem>> = mEncryptedVideos

    /** Results of deleteVideos: a PendingIntent (system consent, R+), null when done, else a failure. */
    fun getIntents(): LiveData<Any?> = mIntents

    /** Results of a move: a PendingIntent (system consent, R+), null when done. */
    fun getDeleteIntent(): LiveData<Any?> = mDeleteIntent

    /** Emits when the library was read again from the MediaStore. */
    fun getRefreshEvents(): LiveData<Any> = mRefreshEvents

    /**
     * Holds the running setEncryptedSort job, or null before the first call.
     */
    private var sortLoad: Job? = null

    /** Every video (or the private ones), sorted by sort (column, ascending). */
    fun setEncryptedSort(sort: Pair<String, Boolean>, encrypted: Boolean) {
        // A newer sort replaces a load still running, so an older order can't arrive last.
        sortLoad?.cancel()
        sortLoad = viewModelScope.launch(Dispatchers.Main) {
            val videos = withContext(Dispatchers.IO) {
                repository.refresh()
                val all = database.videoDao().getAll()
                // encrypted true keeps only private videos, false only the others.
                sorted(if (encrypted) all.filter { it.isPrivate } else all.filter { !it.isPrivate }, sort)
            }
            // A cancelled job stops when withContext returns, so it never reaches these
            // assignments.
            mRecentVideos.value = videos
            mRefreshEvents.value = Unit
        }
    }

    /** The videos of the folder at folderPath, sorted. */
    fun searchVideos(folderPath: String, sort: Pair<String, Boolean>, encrypted: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            val videos = withContext(Dispatchers.IO) {
                // The whole table is read and filtered in memory, matching folderPath exactly.
                sorted(database.videoDao().getAll().filter { it.folderPath == folderPath && it.isPrivate == encrypted }, sort)
            }
            mFolderVideos.value = videos
        }
    }

    /** The videos whose title contains keyword, sorted. */
    fun searchEncrypted(keyword: String, sort: Pair<String, Boolean>, encrypted: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            val videos = withContext(Dispatchers.IO) {
                sorted(database.videoDao().search(keyword).filter { it.isPrivate == encrypted }, sort)
            }
            mEncryptedVideos.value = videos
        }
    }

    private fun sorted(videos: List<VideoItem>, sort: Pair<String, Boolean>): List<VideoItem> {
        // Picks the key from the column name; the two name columns sort by title ignoring case,
        // null titles lowest, and any unknown name falls back to dateModified.
        val comparator: Comparator<VideoItem> = when (sort.first) {
            "duration" -> compareBy { it.duration }
            "size" -> compareBy { it.size }
            "display_name", "folder_name" -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.title ?: "" }
            else -> compareBy { it.dateModified }
        }
        // sort.second true sorts ascending, false reverses: ("size", false) puts the largest file
        // first. sortedWith returns a new list.
        return videos.sortedWith(if (sort.second) comparator else comparator.reversed())
    }

    /**
     * Deletes videos: from Android 11 on, the system asks the user first (the PendingIntent is
     * published; updateVideos runs after consent); before, the files go at once and null is published.
     */
    fun deleteVideos(videos: List<VideoItem>) {
        // Copied so later changes to the caller's list do not reach the coroutine.
        val list = ArrayList(videos)
        viewModelScope.launch(Dispatchers.Main) {
            val result: Any? = withContext(Dispatchers.IO) {
                val resolver = getApplication<Application>().contentResolver
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val uris = list.map { ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it.id) }
                    // Nothing is deleted yet; the returned PendingIntent must be launched for the
                    // user to agree.
                    MediaStore.createDeleteRequest(resolver, uris)
                } else {
                    for (video in list) {
                        // Removes the MediaStore row by id, then the file by path; the results of
                        // both deletes are ignored.
                        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=?", arrayOf(video.id.toString()))
                        java.io.File(video.path ?: "").delete()
                    }
                    // Database rows go here only on the pre-R path; after consent updateVideos
                    // removes them.
                    database.videoDao().deleteAll(list)
                    null
                }
            }
            mIntents.value = result
        }
    }

    /** After the system delete: the rows of videos go, and the lists are read again. */
    fun updateVideos(videos: List<VideoItem>) {
        val list = ArrayList(videos)
        val ids = list.map { it.id }
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) { database.videoDao().deleteAll(list) }
            // Prunes only the recent, folder and encrypted lists in memory; a list never loaded
            // stays null, and mVideos and mSearchResults are left as they are.
            for (live in listOf(mRecentVideos, mFolderVideos, mEncryptedVideos)) live.value = live.value?.filter { it.id !in ids }
        }
    }

    fun removeVideos(videos: List<VideoItem>) = updateVideos(videos)

    /** Renames video's row to name (its file was renamed already). */
    fun renameVideo(video: VideoItem, name: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The passed object itself is changed, off the main thread, before its row is written.
            video.title = name
            database.videoDao().update(video)
        }
    }

    fun renameVideo(id: Long, title: String?, displayName: String?, path: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // An unknown id ends the work silently; a null path keeps the stored one.
            val video = database.videoDao().getById(id) ?: return@launch
            video.title = title
            if (path != null) video.path = path
            database.videoDao().update(video)
        }
    }

    /** The moved videos now live at path. */
    fun updatePath(videos: List<VideoItem>, path: String) {
        val list = ArrayList(videos)
        viewModelScope.launch(Dispatchers.IO) {
            for (video in list) {
                // Every video in the list gets the same path, and folderPath becomes its parent,
                // null if path has none.
                video.path = path
                video.folderPath = java.io.File(path).parent
                database.videoDao().update(video)
            }
        }
    }

    fun updatePaths(videos: List<VideoItem>, paths: List<String>) {
        // zip stops at the shorter list, so with three videos and two paths the third is left
        // alone; each pair runs in its own coroutine, in no fixed order.
        videos.zip(paths).forEach { (video, path) -> updatePath(listOf(video), path) }
    }

    /** The video last played from the lists, if any. */
    fun nextVideo(encrypted: Boolean): VideoItem? {
        // Runs the DAO query on the caller's thread; only the single most recent video is checked,
        // so this is null when it has the other privacy flag even if an older match exists.
        return database.videoDao().getRecent(1).firstOrNull { it.isPrivate == encrypted }
    }
}
