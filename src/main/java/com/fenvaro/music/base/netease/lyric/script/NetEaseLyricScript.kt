/*
 * Finds song lyrics through the NetEase music web endpoints and hands them to callers through
 * callbacks. requestLyric and requestCurSong run a search for a song and artist name and pick the
 * first result whose title and first artist overlap the query. They then load that song's lyric by
 * id in loadLyricById and parse it in parseLyricResponse, which either returns the text in the
 * callback or writes it to a file. A missing match or a failed search hands the request to
 * FallbackLyricScript. searchSongs returns every search hit as a list, fetchLyricText returns the
 * raw lyric text on the caller's thread, and requestCurSong and searchSongs share scriptJob, so
 * each call cancels the job stored by the one before.
 */
package com.fenvaro.music.base.netease.lyric.script

import android.content.Context
import android.util.Log
import app.lyric2.LyricFileUtils
import model.LyricScriptResult
import network.NetEaseCrypto
import com.fenvaro.music.base.netease.lyric.entity.Song
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * A Kotlin object is a single instance, so scriptJob and userAgent are shared by every caller in
 * the process.
 */
object NetEaseLyricScript {


    /**
     *网易云歌词结果回调
     */
    interface LyricScriptCallBack {
        //下载回调
        fun onResult(id: Long, scriptResult: LyricScriptResult)

        //下载失败回调
        fun onError(id:Long)
    }


    /**
     * Gets the list built by searchSongs on a Dispatchers.Default coroutine; the list is empty
     * when the search fails or finds no songs.
     */
    interface RequestListCallBack {
        fun onSongsLoaded(requestData: MutableList<LyricScriptResult>)
    }

    /**
     * Returns true once any character in the range U+4E00 to U+9FA5 is found, so "Hello 你" gives
     * true and "Hello" false; the pattern is compiled again on each call.
     */
    private fun containsChinese(input: String): Boolean {
        val pattern: Pattern = Pattern.compile("[\u4E00-\u9FA5]")
        val matcher: Matcher = pattern.matcher(input)
        return matcher.find()
    }

    /**
     * Returns the country of the configuration's primary locale, such as "CN"; callers lowercase
     * it before comparing with "cn".
     */
    private fun getRegionCountry(context:Context): String {
        val configuration = context.resources.configuration
        val locale = configuration.locale
        return locale.country
    }
    /**
     * 加密搜索参数
     */
    private fun encryptSearchParams(cmd:String,searchKey:String,songArtists:String):String{
        // Joins the search key and artists with a hyphen, so "Hello" and "Adele" become
        // "Hello-Adele", and encrypts that with WyyParams. Its encSecKey and encText go to
        // NetEaseCrypto.encrypt as pairs named encSecKey and params, together with the endpoint.
        // The returned string is what the two parsers read as JSON, and any exception gives an
        // empty string, which those parsers turn into an empty list.
        try {
            val s = WyyParams.encrypt("$searchKey-$songArtists")
            val data = mutableListOf<Pair<String, String>>()
            data.add("encSecKey" to s.encSecKey)
            data.add("params" to s.encText)
            //获取前加密
            val encodeData = NetEaseCrypto.encrypt(cmd, data)
            return encodeData
        }catch (e:Exception){
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Holds the coroutine most recently started by requestCurSong or searchSongs; each new call
     * cancels it before storing its own.
     */
    private var scriptJob: Job? = null
    /**
     * @param context 上下文
     * @param id 歌曲id
     * @param songName 歌曲名
     * @param artistName 艺人名
     * @param lyricScriptCallBack 回调
     */
    @JvmStatic
    fun requestLyric(
        context: Context,
        id: Long,
        songName: String,
        artistName: String,
        lyricScriptCallBack: LyricScriptCallBack
    ) {
        // requestLyric always passes false, so a lyric found this way comes back in the callback
        // and is not written to a file.
        val isDownload = false
        requestCurSong(context, id, songName, artistName, isDownload, lyricScriptCallBack)
    }

    private var userAgent: String = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML,like Gecko) Chrome/115.0.0.0 Safari/537.36"
    /**
     * Runs once when the object is first used and replaces the default string with the system
     * http.agent property.
     */
    init {
        userAgent = System.getProperty("http.agent") as String
    }
    /**
     * @param context 上下文
     * @param id 歌曲id
     * @param songName 歌曲名
     * @param artistName 艺人名
     * @param isDownLoadFile 是否下载为本地歌词
     * @param lyricScriptCallBack 回调
     */
    @JvmStatic
    fun requestCurSong(
        context: Context,
        id: Long,
        songName: String,
        artistName: String,
        isDownLoadFile: Boolean,
        lyricScriptCallBack: LyricScriptCallBack
    ) {
        // The suggest endpoint is searched first; searchSongLyrics switches to the cloudsearch
        // endpoint only when reloadIfNoMatch is true.
        val cmd = "https://music.163.com/weapi/search/suggest/web?csrf_token="
        // Collects the songs returned by the first search and by any retry.
        val songs = ArrayList<Song>()
        scriptJob?.cancel()
        scriptJob = CoroutineScope(Dispatchers.Default).launch {
            // Wraps the caller's callback. A match starts loadLyricById on IO with the matched
            // NetEase id, name and artist, and any search failure goes to fetchLyric with the
            // original names.
            searchSongLyrics(context,cmd,id,songName,artistName,reloadIfNoMatch = false,isDownLoadFile,songs,object : LyricScriptCallBack{
                override fun onResult(resultId: Long, scriptResult: LyricScriptResult) {
                    //执行下载
                    CoroutineScope(Dispatchers.IO).launch {
                        // The first id is the caller's id, used in every callback; the second is
                        // the NetEase song id, used in the lyric URL.
                        loadLyricById(context,id,scriptResult.id,scriptResult.songName,scriptResult.artistName,isDownLoadFile,lyricScriptCallBack)
                    }
                }

                override fun onError(id: Long) {
                    fetchLyric(id,songName,artistName,lyricScriptCallBack)
                }

            })
        }
    }

    @JvmStatic
    fun fetchLyricText(id: Long): String {
        return try {
            val cmd = "https://music.163.com/api/song/lyric?" + arrayListOf(
                "id" to id.toString(),
                "lv" to "1",
                "tv" to "-1"
            ).joinToString(separator = "&") {
                "${it.first}=${it.second}"
            }
            val encodeData = NetEaseCrypto.sign(cmd)
            extractLyric(encodeData)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * @param context 上下文
     * @param callbackId 歌曲id
     * @param id 歌曲id
     * @param netEaseSongName 歌曲名
     * @param netEaseArtistName 艺人名
     * @param isDownLoadFile 是否下载为本地歌词
     * @param lyricScriptCallBack 回调
     */
    @JvmStatic
    fun loadLyricById(context:Context,callbackId: Long,id: Long, netEaseSongName: String, netEaseArtistName: String, isDownLoadFile: Boolean, lyricScriptCallBack: LyricScriptCallBack) {
        // Uses the same URL as fetchLyricText and leaves parsing and callbacks to
        // parseLyricResponse. This catch only sees failures in building or signing the request and
        // reports them as onError on a Default coroutine.
        try {
            val cmd = "https://music.163.com/api/song/lyric?"+ arrayListOf("id" to id.toString(), "lv" to "1", "tv" to "-1").joinToString(separator = "&") { "${it.first}=${it.second}" }
            val encodeData = NetEaseCrypto.sign(cmd)
            parseLyricResponse(context,encodeData,callbackId,id,netEaseSongName,netEaseArtistName,lyricScriptCallBack,isDownLoadFile)
        }catch (e:Exception){
            e.printStackTrace()
            CoroutineScope(Dispatchers.Default).launch {
                lyricScriptCallBack.onError(callbackId)
            }
        }
    }

    /**
     * Gives the caller every hit of one suggest search as a LyricScriptResult with an empty lyric,
     * and does no title or artist matching.
     */
    @JvmStatic
    fun searchSongs(context: Context,songName: String, artistName: String, requestListCallBack: RequestListCallBack) {
        val cmd = "https://music.163.com/weapi/search/suggest/web?csrf_token="
        val results = ArrayList<LyricScriptResult>()
        scriptJob?.cancel()
        scriptJob = CoroutineScope(Dispatchers.Default).launch {
            // The search runs on IO, and its result is delivered from the outer Default coroutine;
            // an exception leaves the list empty.
            val listData = withContext(Dispatchers.IO) {
                try {
                    val parseSearchResults = parseSearchResults(
                        cmd,encryptSearchParams(cmd,songName,artistName)
                    )
                    if (parseSearchResults.isNotEmpty()) {
                        results.addAll(parseSearchResults)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
                return@withContext results
            }
            requestListCallBack.onSongsLoaded(listData)
        }
    }

    /**
     * Runs one search on IO and picks the first song, in response order, whose lowercased title
     * and the query title contain one another. That song's first artist and the query artist must
     * also contain one another, or the query title must contain that artist. For example, the
     * query "Hello" by "Adele" matches "Hello (Live)" by "Adele".
     */
    private fun searchSongLyrics(context: Context, cmd:String, id:Long, songName:String, artistName:String, reloadIfNoMatch:Boolean, isDownloadFile:Boolean, songs:ArrayList<Song>, callback: LyricScriptCallBack){
        CoroutineScope(Dispatchers.IO).launch {
            val data = encryptSearchParams(cmd,songName,artistName)
            try {
                val parseSongList = parseSongList(cmd,data)
                if (parseSongList.isNotEmpty()) {
                    songs.addAll(parseSongList)
                    var isFindData: Song? = null
                    for (song in parseSongList) {
                        val lowercase = song.name.lowercase(Locale.ROOT)
                        val lowercase1 = songName.lowercase(Locale.ROOT)
                        if (lowercase.contains(lowercase1) || lowercase1.contains(song.name.lowercase(Locale.ROOT))) {
                            // Only the first artist is compared; a song with no artists throws
                            // here, and the catch below reports onError for the whole search.
                            val currentArtistName = song.artists[0].name
                            val curArtistName = artistName.lowercase(Locale.ROOT)
                            val artistName = currentArtistName.lowercase(Locale.ROOT)
                            if (artistName.contains(curArtistName)) {
                                isFindData = song
                                break
                            }
                            if (curArtistName.contains(artistName)) {
                                isFindData = song
                                break
                            }
                            // Accepts a query title that already includes the artist: the query
                            // "Hello Adele" with artist "Unknown" matches "Hello" by "Adele".
                            if (lowercase1.contains(artistName)) {
                                isFindData = song
                                break
                            }
                        }
                    }
                    if (isFindData != null) {
                        val finalIsFindData = isFindData
                        // Sent from its own Default coroutine with an empty lyric;
                        // requestCurSong's wrapper then loads the lyric by the matched id.
                        CoroutineScope(Dispatchers.Default).launch {
                            callback.onResult(id,LyricScriptResult(finalIsFindData.id,finalIsFindData.name,finalIsFindData.artists[0].name,""))
                        }
                    } else {
                        // When reloadIfNoMatch is set, a retry on the cloudsearch endpoint is made
                        // unless the region is not CN and neither name has Chinese characters. The
                        // retry passes false, so it happens at most once.
                        if (reloadIfNoMatch) {
                            Log.i("NetEaseLyricScript","has data not match,reload")
                            val locCountry = getRegionCountry(context).lowercase(Locale.ROOT)
                            if (locCountry != "cn" && !containsChinese(songName) && !containsChinese(artistName)) {
                                Log.i("NetEaseLyricScript","location not in mainland")
                                callback.onError(id)
                            } else {
                                Log.i("NetEaseLyricScript","location in mainland")
                                // Passing the cloudsearch endpoint makes parseSongList copy ar
                                // into artists for the retry's results.
                                searchSongLyrics(context,
                                    "https://music.163.com/weapi/cloudsearch/get/web?csrf_token=", id, songName, artistName,
                                    reloadIfNoMatch = false,
                                    isDownloadFile, songs, callback
                                )
                            }
                        } else {
                            Log.i("NetEaseLyricScript","has data not match")
                            callback.onError(id)
                        }
                    }
                } else {
                    // Uses the same retry rule as above, applied when the search returned no songs
                    // at all.
                    if (reloadIfNoMatch) {
                        Log.i("NetEaseLyricScript","no data ,reload")
                        val locCountry = getRegionCountry(context).lowercase(Locale.ROOT)
                        if (locCountry != "cn" && !containsChinese(songName) && !containsChinese(
                                artistName
                            )
                        ) {
                            Log.i("NetEaseLyricScript","location not in mainland")
                            callback.onError(id)
                        } else {
                            Log.i("NetEaseLyricScript","location in mainland")
                            searchSongLyrics(context,
                                "https://music.163.com/weapi/cloudsearch/get/web?csrf_token=", id, songName, artistName,
                                reloadIfNoMatch = false,
                                isDownloadFile, songs, callback
                            )
                        }
                    } else {
                        Log.i("NetEaseLyricScript","no data")
                        callback.onError(id)
                    }
                }
            }catch (e:Exception){
                // Covers parse and match errors, including a song with no first artist, so the
                // caller still gets onError.
                e.printStackTrace()
                callback.onError(id)
            }
        }
    }

    /**
     * Passes the failed lookup to FallbackLyricScript on IO, along with the caller's id, names and
     * callback.
     */
    private fun fetchLyric(id:Long, songName:String, artistName:String, callBack: LyricScriptCallBack){
        CoroutineScope(Dispatchers.IO).launch {
            FallbackLyricScript.fetchLyricSource(id,songName,artistName,callBack)
        }
    }

    /**
     * Reads lrc.lyric from the response JSON; a null or malformed body, or one without lrc, gives
     * an empty string.
     */
    private fun extractLyric(lyric: String): String {
        try {
            val musicInfoObject = JSONObject(lyric)
            val lrcObject = musicInfoObject.getJSONObject("lrc")
            return lrcObject.getString("lyric")
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Builds a LyricScriptResult from lrc.lyric and routes it. An empty lyric, a missing field or
     * bad JSON gives onError. Otherwise the result goes straight to onResult, or to the
     * LyricFileUtils file steps when isDownLoadFile is set.
     */
    private fun parseLyricResponse(context:Context,jsonString: String?, callbackId: Long, id: Long, netEaseSongName: String, netEaseArtistName: String, callBack: LyricScriptCallBack, isDownLoadFile:Boolean) {
        try {
            val musicInfoObject = JSONObject(jsonString)
            val lrcObject = musicInfoObject.getJSONObject("lrc")
            val lyric = lrcObject.getString("lyric")
            if (lyric.length > 0) {
                val lyricScriptResult = LyricScriptResult(
                    id = id,
                    songName = netEaseSongName,
                    artistName = netEaseArtistName,
                    lyric = lyric
                )
                Log.i("NetEaseLyricScript","parse json success, need download? ${isDownLoadFile}")
                if (isDownLoadFile){
                    // The Downloads copy is written on its own IO coroutine after any existing
                    // file named after the song is deleted. The cache file below is written at
                    // once on the current thread, and its callback is handed to writeLyricFile.
                    CoroutineScope(Dispatchers.IO).launch {
                        LyricFileUtils.deleteExistingLyric(context, "$netEaseSongName.lrc")
                        LyricFileUtils.saveLyricToDownloads(context,callbackId,netEaseSongName,lyric,lyricScriptResult)
                    }
                    val filePath =context.externalCacheDir.toString() + File.separator + "lrc"
                    LyricFileUtils.writeLyricFile(context,callbackId,filePath,"",lyric,lyricScriptResult,callBack)
                }else{
                    CoroutineScope(Dispatchers.Default).launch {
                        Log.i("NetEaseLyricScript","do not down load,result scriptResult")
                        // callbackId is the caller's id, while the result's id is the NetEase song
                        // id.
                        callBack.onResult(callbackId, lyricScriptResult)
                    }
                }
            } else {
                CoroutineScope(Dispatchers.Default).launch {
                    callBack.onError(callbackId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CoroutineScope(Dispatchers.Default).launch {
                callBack.onError(callbackId)
            }
        }
    }

    /**
     * Parses result.songs into Song objects in response order; a missing result object or a parse
     * error returns the songs read so far, which may be none.
     */
    private fun parseSongList(cmd: String, encryptSearchParams: String): List<Song> {
        var songs = mutableListOf<Song>()
        try {
            val gson = Gson()
            val jsonObject = gson.fromJson(encryptSearchParams, JsonObject::class.java)
            val resultObject = jsonObject.getAsJsonObject("result")
            val songsArray = resultObject.getAsJsonArray("songs")
            if (songsArray != null) {
                for (i in 0 until songsArray.size()) {
                    val songObject = songsArray[i].asJsonObject
                    val songResult = gson.fromJson(songObject, Song::class.java)
                    // Cloudsearch responses keep artists under ar, so it is copied into artists,
                    // which the matching code reads as artists[0].
                    if (cmd == "https://music.163.com/weapi/cloudsearch/get/web?csrf_token=") {
                        songResult.artists = songResult.ar
                    }
                    songs.add(songResult)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return songs
    }

    /**
     * Parses songs the same way as parseSongList but maps each one to a LyricScriptResult with an
     * empty lyric and cover. A song without artists ends the loop and keeps the earlier entries.
     */
    private fun parseSearchResults(cmd: String, encryptSearchParams: String): List<LyricScriptResult> {
        var songs = mutableListOf<LyricScriptResult>()
        try {
            val gson = Gson()
            val jsonObject = gson.fromJson(encryptSearchParams, JsonObject::class.java)
            val resultObject = jsonObject.getAsJsonObject("result")
            val songsArray = resultObject.getAsJsonArray("songs")

            if (songsArray != null) {
                for (i in 0 until songsArray.size()) {
                    val songObject = songsArray[i].asJsonObject
                    val songResult = gson.fromJson(songObject, Song::class.java)
                    if (cmd == "https://music.163.com/weapi/cloudsearch/get/web?csrf_token=") {
                        songResult.artists = songResult.ar
                    }
                    val lyricScriptResult = LyricScriptResult(
                        id = songResult.id,
                        songName = songResult.name,
                        artistName = songResult.artists[0].name,
                        lyric = "",
                        coverImagePath = ""
                    )
                    songs.add(lyricScriptResult)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return songs
    }

}
