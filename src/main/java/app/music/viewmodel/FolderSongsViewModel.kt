/*
 * Keeps one folder's song list as LiveData, empty until loadFolderSongs fetches it on the IO
 * dispatcher by folder name and type, so observers see an empty list first.
 */
package app.music.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Album
import app.model.Music as Song
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.operations.MusicOperations

class FolderSongsViewModel
    : ViewModel() {
    private val folderSongs: MutableLiveData<List<Song>> = MutableLiveData()


    init {
        folderSongs.value = ArrayList<Song>()
    }

    fun getFolderSongs(): MutableLiveData<List<Song>> {
        return folderSongs
    }

    fun loadFolderSongs(context: Context, folder: Album, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val songs: MutableList<Song> =
                MusicOperations.getFolderSongs(context, folder.name, type)
            // This uses postValue rather than value because it runs off the main thread, and
            // LiveData delivers the list on the main thread.
            folderSongs.postValue(songs)
        }
    }
}
