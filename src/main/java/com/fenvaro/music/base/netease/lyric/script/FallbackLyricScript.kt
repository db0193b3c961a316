/*
 * Always reports failure at once: fetchLyricSource calls onError with the song's id on the calling
 * thread and leaves the title and artist unused.
 */
package com.fenvaro.music.base.netease.lyric.script

/**
 * The second lyric source, asked when the lyric site has no match. The app names no second
 * source, so the lookup ends there and the caller hears that nothing was found.
 */
object FallbackLyricScript {

    @JvmStatic
    fun fetchLyricSource(id: Long, songName: String, artistName: String, callBack: NetEaseLyricScript.LyricScriptCallBack) {
        callBack.onError(id)
    }
}
