/*
 * Holds the gallery screens' shared UI state as LiveData that fragments observe, plus setters that
 * update it, and keeps display settings in the app's preferences DataStore. The view type, show
 * function and three sort orders each have two read paths: a LiveData property that emits again on
 * every preferences change, and a suspend load function that takes a single snapshot with first().
 * Setters write to the DataStore from IO coroutines. Media refresh, folder loading and clearing
 * the recent history do their repository or database work on IO, then publish on the main thread.
 */
package app.gallery

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.ScreenSizes
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase
import settings.SettingsDataStore
import app.media.model.VideoItem

/**
 * The Application serves both as the AndroidViewModel base argument and as the context for
 * reaching the DataStore, ScreenSizes and MediaDatabase instances.
 */
class GalleryViewModel(private val mApplication: Application) : AndroidViewModel(mApplication) {
    private val repository: ScreenSizes = ScreenSizes.getInstance(mApplication)

    /**
     * Each private source below is paired with a read-only LiveData that is assigned in init.
     * Observers only ever get the read-only side.
     */
    private val mBoolFlag = MutableLiveData<Boolean>()
    private val mBoolLive: LiveData<Boolean>
    private val mPairs = MutableLiveData<Pair<String, Boolean>>()
    private val mPairsLive: LiveData<Pair<String, Boolean>>
    val itemList: List<Any> = ArrayList()
    private val tempList: List<Any> = ArrayList()
    private val mActionEvent = SingleLiveEvent<Any>()
    private val mInt = MutableLiveData<Int>()
    private val mIntLive: LiveData<Int>
    private val mResultEvent = SingleLiveEvent<Any>()
    private val mNumber = MutableLiveData<Int>()
    private val mNumberLive: LiveData<Int>
    private val mLong = MutableLiveData<Long>()
    private val mLongLive: LiveData<Long>
    private val mBoolean = MutableLiveData<Boolean>()
    private val mBooleanLive: LiveData<Boolean>
    private val mString = MutableLiveData<String>()
    private val mStringLive: LiveData<String>
    /**
     * Starting at 0 means observers of getIndexLive, such as the progress dialog, receive 0 before
     * any progress is posted.
     */
    private val mIndex = MutableLiveData<Int>().apply { value = 0 }
    private val mIndexLive: LiveData<Int> = mIndex
    private val mFlagButton = SingleLiveEvent<Boolean>()
    private val mFlagLive: LiveData<Boolean> = mFlagButton
    private val mPathData = SingleLiveEvent<Pair<Uri?, VideoItem>>()
    private val mPathLive: LiveData<Pair<Uri?, VideoItem>> = mPathData

    fun getIndexLive(): LiveData<Int> {
        return mIndexLive
    }

    fun getPairsLive(): LiveData<Pair<String, Boolean>> {
        return mPairsLive
    }

    fun getBoolean(): LiveData<Boolean> {
        return mBooleanLive
    }

    fun getBool(): LiveData<Boolean> {
        return mBoolLive
    }

    fun getFlagLive(): LiveData<Boolean> {
        return mFlagLive
    }

    fun getPathLive(): LiveData<Pair<Uri?, VideoItem>> {
        return mPathLive
    }

    private val mLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mLoading

    /** Results a list screen hands to the others sharing this model (search, recent). */
    val resultsSource = MutableLiveData<List<VideoItem>>()

    /**
     * Assigning value off the main thread makes LiveData throw, so other threads use postValue,
     * which delivers later. On the main thread the change is applied at once. setCompleted and
     * setSuccess use the same check.
     */
    fun setLoading(loading: Boolean) {
        // The video tab's layout switch calls this from its IO coroutine.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) mLoading.value = loading else mLoading.postValue(loading)
    }

    fun setBool(flag: Boolean) {
        // Assigns value directly, so setBool must be called on the main thread.
        mBoolFlag.value = flag
    }

    fun setIndex(index: Int) {
        // Because it uses postValue, this can be called from any thread. Posts made before the
        // main thread runs are merged, so only the last one reaches observers.
        mIndex.postValue(index)
    }

    fun setFlag(flag: Boolean) {
        mFlagButton.value = flag
    }

    fun setPath(path: Uri?, video: VideoItem) {
        mPathData.value = Pair(path, video)
    }

    /**
     * Fire-and-forget: the edit runs on IO and returns nothing. folderLiveData emits the new value
     * once the write lands.
     */
    fun setViewType(viewType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            SettingsDataStore.get(mApplication).edit { settings ->
                settings[VIEW_TYPE] = viewType
            }
        }
    }

    /**
     * Written under the key that videoLiveData and loadShowFunction read.
     */
    fun setShowFunction(showFunction: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            SettingsDataStore.get(mApplication).edit { settings ->
                settings[CURRENT_SHOW_FUNCTION] = showFunction
            }
        }
    }

    /**
     * Observers of folderList get an empty list only after refresh() has returned.
     */
    fun loadMedia() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                repository.refresh()
            }
            folderList.value = ArrayList()
        }
    }

    /**
     * This makes two separate emissions. folderList is set first, then resultsSource receives the
     * result of getRecent(RECENT_LIMIT), fetched in a second IO hop.
     */
    fun loadFolders() {
        viewModelScope.launch(Dispatchers.Main) {
            val folders = withContext(Dispatchers.IO) {
                repository.getFolders(5)
            }
            folderList.value = folders
            resultsSource.value = withContext(Dispatchers.IO) {
                MediaDatabase.getInstance(mApplication).videoDao().getRecent(RECENT_LIMIT)
            }
        }
    }

    /**
     * Falls back to 0 when the key has never been written. asLiveData collects the DataStore flow
     * only while there are active observers.
     */
    val folderLiveData: LiveData<Int> = SettingsDataStore.get(mApplication).data.map { settings ->
        settings[VIEW_TYPE] ?: 0
    }.asLiveData(Dispatchers.IO)

    /**
     * first() suspends until the DataStore emits, then returns the current value once without
     * staying subscribed.
     */
    suspend fun loadViewType(): Int {
        return SettingsDataStore.get(mApplication).data.map { settings ->
            settings[VIEW_TYPE] ?: 0
        }.first()
    }

    val videoLiveData: LiveData<Int> = SettingsDataStore.get(mApplication).data.map { settings ->
        settings[CURRENT_SHOW_FUNCTION] ?: 0
    }.asLiveData(Dispatchers.IO)

    suspend fun loadShowFunction(): Int {
        return SettingsDataStore.get(mApplication).data.map { settings ->
            settings[CURRENT_SHOW_FUNCTION] ?: 0
        }.first()
    }

    /**
     * The default "date_modified-false" parses to ("date_modified", false).
     */
    val folderSortLiveData: LiveData<Pair<String, Boolean>> = SettingsDataStore.get(mApplication).data.map { settings ->
        parseSortOrder(settings[FOLDER_SORT_BY] ?: "date_modified-false")
    }.asLiveData(Dispatchers.IO)

    /**
     * Reads the sort order that saveSortOrder writes when isFolder is false and isOdd is true.
     */
    private val oddVideoLiveData: LiveData<Pair<String, Boolean>> = SettingsDataStore.get(mApplication).data.map { settings ->
        parseSortOrder(
            settings[ODD_VIDEO_SORT_BY] ?: "date_modified-false"
        )
    }.asLiveData(Dispatchers.IO)
    val videoSortLiveData: LiveData<Pair<String, Boolean>> = SettingsDataStore.get(mApplication).data.map { settings ->
        parseSortOrder(settings[VIDEO_SORT_BY] ?: "date_modified-false")
    }.asLiveData(Dispatchers.IO)

    /**
     * Index 0 holds the folder order and index 1 the video order. The ODD_VIDEO_SORT_BY order is
     * not included.
     */
    val pairsLiveData: LiveData<List<Pair<String, Boolean>>> = SettingsDataStore.get(mApplication).data.map { settings ->
        listOf(
            parseSortOrder(settings[FOLDER_SORT_BY] ?: "date_modified-false"),
            parseSortOrder(settings[VIDEO_SORT_BY] ?: "date_modified-false")
        )
    }.asLiveData(Dispatchers.IO)

    /**
     * The private setter lets callers change the list's contents but not replace the list.
     */
    var selectedItems: ArrayList<Any> = ArrayList()
        private set
    var checkedItems: ArrayList<Any> = ArrayList()
        private set
    var currentFolder: String = ""
    var currentVideo: VideoItem? = null
    var currentPosition: Int = 0
    var currentTitle: String = ""
    var isEditMode: Boolean = false
    var isLoaded: Boolean = false
    val folderList = MutableLiveData<List<Any>>()

    /**
     * The key is chosen with isFolder first. For example, (true, true) reads FOLDER_SORT_BY and
     * (false, true) reads ODD_VIDEO_SORT_BY. The raw stored string is returned without parsing.
     */
    suspend fun loadSortOrder(isFolder: Boolean, isOdd: Boolean): String {
        return SettingsDataStore.get(mApplication).data.map { settings ->
            settings[if (isFolder) FOLDER_SORT_BY else if (isOdd) ODD_VIDEO_SORT_BY else VIDEO_SORT_BY]
                ?: "date_modified-false"
        }.first()
    }

    /**
     * Uses the same key choice as loadSortOrder. For example, ("title", true) stores "title-true",
     * which parseSortOrder turns back into ("title", true).
     */
    fun saveSortOrder(sort: String, isAscending: Boolean, isFolder: Boolean, isOdd: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            SettingsDataStore.get(mApplication).edit { settings: MutablePreferences ->
                settings[if (isFolder) FOLDER_SORT_BY else if (isOdd) ODD_VIDEO_SORT_BY else VIDEO_SORT_BY] =
                    "$sort-$isAscending"
            }
        }
    }

    // The stored value has the form "<column>-<ascending>"
    private fun parseSortOrder(sortBy: String): Pair<String, Boolean> {
        // A column that itself contains "-" splits into more than two parts, and the result then
        // falls back to the default pair.
        val strings = TextUtils.split(sortBy, "-")
        return if (strings.size == 2) {
            // toBoolean gives true only for "true", ignoring case. Any other text, such as "yes",
            // reads as descending.
            Pair(strings[0], strings[1].toBoolean())
        } else {
            Pair("date_modified", false)
        }
    }

    companion object {
        /**
         * The number of recent videos that loadFolders puts into resultsSource.
         */
        private const val RECENT_LIMIT = 10
        private val VIEW_TYPE = intPreferencesKey("view_type")
        private val CURRENT_SHOW_FUNCTION = intPreferencesKey("current_show_function")
        private val VIDEO_SORT_BY = stringPreferencesKey("video_sort_by")
        private val FOLDER_SORT_BY = stringPreferencesKey("folder_sort_by")
        private val ODD_VIDEO_SORT_BY = stringPreferencesKey("encrypted_video_sort_by")

        /**
         * Chuyển những biến thành live data
         */
        private fun <T> mutable(value: T): LiveData<T> {
            // Each call creates a new LiveData that already holds the value.
            return MutableLiveData(value)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order. This block can therefore
     * use only fields declared above it, and it must assign every val left uninitialized there.
     */
    init {
        // Each new flag replaces the switchMap's inner source with a LiveData holding that flag,
        // so the flag is re-emitted to observers. getVisible inverts this stream.
        mBoolLive = mBoolFlag.switchMap { flag: Boolean -> mutable(flag) }
        mPairsLive = mPairs.switchMap { value: Pair<String, Boolean> ->
            mutable(
                value
            )
        }
        mIntLive = mInt.switchMap { value: Int -> mutable(value) }
        mNumberLive = mNumber.switchMap { value: Int -> mutable(value) }
        mLongLive = mLong.switchMap { value: Long -> mutable(value) }
        mBooleanLive = mBoolean.switchMap { value: Boolean -> mutable(value) }
        mStringLive = mString.switchMap { value: String ->
            mutable(
                value
            )
        }
    }

    // ---- the video lists' shared state (selection, move/export, rename, scroll) ----

    private val mSelectedVideos: MutableList<VideoItem> = ArrayList()
    /**
     * mMoveVideos and mMovePaths are separate lists. Any pairing between a video and its new path
     * rests on callers adding entries in matching order.
     */
    private val mMoveVideos: MutableList<VideoItem> = ArrayList()
    private val mMovePaths: MutableList<String> = ArrayList()
    private val mRenameResult = SingleLiveEvent<Pair<*, *>>()
    private val mTopBar = MutableLiveData<Pair<Boolean, String>>()
    private val mCompleted = MutableLiveData<Boolean>()
    private val mSuccess = MutableLiveData<Boolean>()
    /**
     * A plain field that observers are not notified about. It is read with isScrollToTop after
     * being set.
     */
    private var scrollToTop = false

    /** The videos selected for a delete; read again when the system consent comes back. */
    fun getSelectedVideos(): MutableList<VideoItem> = mSelectedVideos

    /** The selected videos the top bar shares. */
    fun getSortOptions(): MutableList<VideoItem> = mSelectedVideos

    /** The videos of a move/export and their new paths. */
    fun getMoveVideos(): MutableList<VideoItem> = mMoveVideos

    /**
     * Returns the backing list itself, so paths added through addMovePath show up in it.
     */
    fun getMovePaths(): MutableList<String> = mMovePaths

    fun addMovePath(path: String) {
        mMovePaths.add(path)
    }

    /** (old name, renamed video) after a rename. */
    fun getResult(): LiveData<Pair<*, *>> = mRenameResult

    /** The top bar's search state: (search bar shown, its text). */
    fun getIntLive(): LiveData<Pair<Boolean, String>> = mTopBar

    /** The permission hint shows while media access is missing (setBool(false)). */
    fun getVisible(): LiveData<Boolean> = mBoolLive.map { granted -> !granted }

    /**
     * Getter for the scroll-to-top flag that setScrollToTop sets.
     */
    fun isScrollToTop(): Boolean = scrollToTop

    fun setScrollToTop(scrollToTop: Boolean) {
        this.scrollToTop = scrollToTop
    }

    /** The running file operation's percent, read by the progress dialog as getIndexLive(). */
    fun setProgress(progress: Int) {
        // Goes through setIndex's postValue, so a worker thread can report progress. Updates that
        // come quickly may be merged.
        setIndex(progress)
    }

    fun setCompleted(completed: Boolean) {
        // The video export reports its end from its worker thread.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) mCompleted.value = completed else mCompleted.postValue(completed)
    }

    /**
     * Uses the same thread check as setLoading. Observers read the result through pendingLive.
     */
    fun setSuccess(success: Boolean) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) mSuccess.value = success else mSuccess.postValue(success)
    }

    /** The operation's end for the progress dialog: true when it succeeded. */
    val pendingLive: LiveData<Boolean> = mSuccess

    /** Whether the running operation has ended (setCompleted(true)); a stale end is not acted on. */
    fun isVisible(): Boolean = mCompleted.value == true

    /** Clears the recently played history (the recent strip), then publishes it empty. */
    fun clearPending() {
        // The database work runs on IO. The empty list is then published on Main, after every row
        // has been updated.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                val dao = MediaDatabase.getInstance(mApplication).videoDao()
                // Int.MAX_VALUE is passed as the limit so that every entry getRecent returns is
                // reset. Each row is written back with its own update call.
                for (video in dao.getRecent(Int.MAX_VALUE)) {
                    video.lastWatchTime = 0L
                    dao.update(video)
                }
            }
            resultsSource.value = ArrayList()
        }
    }
}
