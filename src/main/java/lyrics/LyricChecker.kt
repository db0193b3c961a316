package lyrics

import java.io.File

/** Whether a song has a lyric file beside it. */
object LyricChecker {

    /** True when "<musicName>.lrc" stands in the folder of the song at path. */
    @JvmStatic
    fun exists(path: String, musicName: String): Boolean {
        val folder = File(path).parentFile ?: return false
        return File(folder, "$musicName.lrc").isFile
    }
}
