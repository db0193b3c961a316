/*
 * Holds two LiveData lists, each starting empty: songs carries Album objects and albums carries
 * Song objects. loadAllSongs posts MusicOperations.getSongs with type 0 into albums. loadAlbums
 * posts getAlbums for the given type into songs.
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

class SongListViewModel
    : ViewModel() {
    private val songs: MutableLiveData<List<Album>> = MutableLiveData()
    private val albums: MutableLiveData<List<Song>> = MutableLiveData()

    init {
        songs.value = ArrayList<Album>()
        albums.value = ArrayList<Song>()
    }

    fun getSongs(): MutableLiveData<List<Album>> {
        return songs
    }

    fun getAlbums(): MutableLiveData<List<Song>> {
        return albums
    }

    fun loadAllSongs(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val songs: MutableList<Song> =
                MusicOperations.getSongs(context, 0)
            albums.postValue(songs)
        }
    }

    fun loadAlbums(context: Context, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val albums: MutableList<Album> = MusicOperations.getAlbums(context, type)
            // Every album is marked selected on the IO thread before the post, so observers
            // receive them already selected.
            for (album in albums) {
                album.setSelected(true)
            }
            songs.postValue(albums)
        }
    }
}
