package model

/** A song found by the lyric search: its id on the lyric site, name, artist and (once fetched) lyric. */
data class LyricScriptResult(
    val id: Long,
    val songName: String,
    val artistName: String,
    val lyric: String,
    val coverImagePath: String = "",
)
