package app.factory

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.gallery.SingleLiveEvent
import app.media.model.VideoItem
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.ScreenSizes

/**
 * The video store of the video lists: the device's videos (MediaStore, read into MediaDatabase by
 * ScreenSizes), the recently played ones and search results, each as LiveData the screens observe.
 */
class DeviceViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: ScreenSizes = ScreenSizes.getInstance(application)
    private val database: MediaDatabase
        get() = MediaDatabase.getInstance(getApplication())

    private val mVideos = MutableLiveData<List<VideoItem>>()
    val videoList: LiveData<List<VideoItem>> = mVideos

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
        mSelectedVideo.value = video
    }
}
