/*
 * Builds a song list for lyric lookup, either from the device library or from online results, and
 * narrows it with a text filter. In loadSongs, mode 0 loads LocalSongs on the IO dispatcher. Any
 * other mode runs the NetEase script search, and inside its callback it appends a second search's
 * results before posting. filteredSongs is set only by refreshFilteredSongs and filterSongs, both
 * on the calling thread, so callers refresh or filter after allSongs changes.
 */
package app.music.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Song
import com.fenvaro.music.base.netease.lyric.script.NetEaseLyricScript
import com.fenvaro.music.base.netease.lyric.script.NetEaseLyricSearcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lyrics.LyricChecker
import library.LocalSongs
import model.LyricScriptResult

class LyricSearchViewModel
    : ViewModel() {
    val allSongs: MutableLiveData<List<Song>> = MutableLiveData()

    val filteredSongs: MutableLiveData<List<Song>> = MutableLiveData()


    var mode = 0 // 0: 本地扫描, 1: 在线搜索


    fun isExistsLyric(path: String, musicName: String): Boolean {
        return LyricChecker.exists(path, musicName)
    }

    // Copies the full list into filteredSongs, or an empty list if allSongs has no value yet.
    fun refreshFilteredSongs() {
        filteredSongs.value = allSongs.value ?: ArrayList()
    }


    fun loadSongs(context: Context, musicName: String , artistName: String) {
        if(mode == 0){
            viewModelScope.launch(Dispatchers.IO) {
                val songs = LocalSongs.load(context)
                allSongs.postValue(songs)
            }
        } else {
            NetEaseLyricScript.searchSongs(context, musicName, artistName,
                object : NetEaseLyricScript.RequestListCallBack {
                    override fun onSongsLoaded(songs: MutableList<LyricScriptResult>) {
                        val songList: ArrayList<Song> = ArrayList()

                        for (result in songs) {
                            // Script results keep the type that Song starts with, and only the
                            // second search's entries are marked type 1.
                            val item: Song = Song(result.songName, "")
                            item.artist = result.artistName
                            item.lyricId = result.id
                            songList.add(item)
                        }

                        // The second search writes into the same songList, so the script hits come
                        // first and a single post carries both sets.
                        viewModelScope.launch(Dispatchers.IO) {
                            val neteaseList = NetEaseLyricSearcher.searchLyrics(musicName, artistName)
                            for (result in neteaseList) {
                                val item: Song = Song(result.songName, "")
                                item.artist = result.artistName
                                item.lyricId = result.id
                                item.type = 1
                                songList.add(item)
                            }

                            allSongs.postValue(songList)
                        }
                    }

                })



        }
    }

    fun filterSongs(title: String) {
        try {
            val songs = allSongs.value ?: listOf()
            filteredSongs.value = songs.filter {
                // This is a case-sensitive substring match on title or artist, so an empty title
                // matches every song.
                it.title.contains(title) || it.artist.contains(title)
            }.toMutableList()
        } catch (e: Exception) {
            e.printStackTrace()
            filteredSongs.value = ArrayList()
        }
    }

    companion object
}
