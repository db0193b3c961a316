/*
 * Runs one cloud search for a title and artist and turns each song in the answer into a
 * LyricScriptResult with its id, name and first artist name. The query is packed by WyyParams and
 * posted through NetEaseCrypto.encrypt, whose return is parsed as the JSON answer. The method
 * returns only after that answer is read.
 */
package com.fenvaro.music.base.netease.lyric.script

import com.fenvaro.music.base.netease.lyric.entity.Song
import com.google.gson.Gson
import com.google.gson.JsonObject
import model.LyricScriptResult
import network.NetEaseCrypto

/**
 * The lyric site's second search (its cloud search), answering the songs it finds for a title
 * and artist; their lyrics are fetched by id.
 */
object NetEaseLyricSearcher {

    private const val CLOUD_SEARCH = "https://music.163.com/weapi/cloudsearch/get/web?csrf_token="

    @JvmStatic
    fun searchLyrics(songName: String, artistName: String): List<LyricScriptResult> {
        val results = ArrayList<LyricScriptResult>()
        try {
            // The query is the title and the artist joined by a hyphen, e.g. "Song-Artist".
            val params = WyyParams.encrypt("$songName-$artistName")
            val body = NetEaseCrypto.encrypt(CLOUD_SEARCH, listOf("encSecKey" to params.encSecKey, "params" to params.encText))
            val gson = Gson()
            // The song list sits under result.songs. A missing result object makes this line
            // throw, and the catch below then returns an empty list.
            val songs = gson.fromJson(body, JsonObject::class.java).getAsJsonObject("result").getAsJsonArray("songs")
            if (songs != null) {
                for (element in songs) {
                    val song = gson.fromJson(element, Song::class.java)
                    // A song with neither artist list gets an empty artist name.
                    val artists = if (song.ar.isNotEmpty()) song.ar else song.artists
                    results.add(LyricScriptResult(song.id, song.name, artists.firstOrNull()?.name ?: "", ""))
                }
            }
        } catch (e: Exception) {
            // Any failure in the network call, the JSON or the fields is only printed; the caller
            // gets the songs added before it, usually none.
            e.printStackTrace()
        }
        return results
    }
}
