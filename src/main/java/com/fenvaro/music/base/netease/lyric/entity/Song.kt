/*
 * Gson fills these fields from one hit in the search answer's songs array; fields absent from the
 * JSON keep their empty defaults.
 */
package com.fenvaro.music.base.netease.lyric.entity

/** A song of the lyric site's search answer (read with Gson); cloud search names its artists "ar". */
class Song {
    var id: Long = 0
    var name: String = ""
    var artists: List<Artist> = emptyList()
    var ar: List<Artist> = emptyList()

    class Artist {
        var name: String = ""
    }
}
