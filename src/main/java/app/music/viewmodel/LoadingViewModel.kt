/*
 * Exposes a song list and a loading flag as LiveData. loadItems fills the list on the IO
 * dispatcher. The flag changes only through setLoading, and callers read it through getLoading or
 * observe it through getLoadingState.
 */
package app.music.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Music as Song
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.operations.MusicOperations

class LoadingViewModel
    : ViewModel() {
    private val items: MutableLiveData<List<Song>> = MutableLiveData()

    private val loading: MutableLiveData<Boolean> = MutableLiveData()

    init {
        items.value = ArrayList<Song>()
        loading.value = false
    }

    fun getItems(): MutableLiveData<List<Song>> {
        return items
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loading
    }

    fun getLoading(): Boolean {
        val value: Boolean? = loading.value
        // If the LiveData holds null, this returns false.
        return value ?: false
    }

    fun setLoading(isLoading: Boolean) {
        // This uses setValue, so callers must be on the main thread, unlike loadItems, which posts
        // from a background thread.
        loading.value = isLoading
    }

    fun loadItems(context: Context, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val songs: MutableList<Song> =
                MusicOperations.getSongs(context, type)
            items.postValue(songs)
        }
    }
}
