/*
 * Stateless helpers for the lyric screens. saveText writes a lyric to the file that
 * LyricRecords.savedFile gives for the song id, and saveFile reads a file and passes its text on
 * to saveText. Both report failure as false instead of throwing. recordText and recordFile send
 * the lyric update broadcast, and the rest are shortcuts for toasts and the keyboard.
 */
package app.lyrics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import lyricsync.LyricActions
import service.LyricRecords
import java.io.File

/**
 * The lyric screens' helpers: keeping a song's lyric (the file LyricRecords reads first), telling
 * the player it changed, toasts and the soft keyboard.
 */
object LyricUtils {

    @JvmStatic
    fun getInstance(): LyricUtils = this

    /** Keeps the text as the lyric of the song with this id; false when it could not be written. */
    @JvmStatic
    fun saveText(context: Context, id: Long, text: String): Boolean = try {
        val file = LyricRecords.savedFile(context, id)
        // The folders are created first because writeText fails when the parent is missing, and an
        // existing file is overwritten whole, not appended to.
        file.parentFile?.mkdirs()
        file.writeText(text)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** Keeps the lyric file's text as the lyric of the song with this id. */
    @JvmStatic
    fun saveFile(context: Context, id: Long, file: File): Boolean = try {
        saveText(context, id, file.readText())
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** Tells the player that the lyric kept for the song changed, so the lyric views reload it. */
    @JvmStatic
    fun recordText(context: Context, id: Long, text: String) {
        // setPackage limits delivery to receivers inside this app, and the action string comes
        // from LyricActions.
        context.sendBroadcast(Intent(LyricActions.getLyricUpdateAction(context)).setPackage(context.packageName))
    }

    @JvmStatic
    fun recordFile(context: Context, id: Long, file: File) {
        recordText(context, id, "")
    }

    @JvmStatic
    fun showToast(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // Falls back to the decor view when nothing has focus, since hiding the keyboard needs a
        // window token from this activity.
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
