/*
 * Turns a MediaStore audio id into a content URI in the external audio collection, then either
 * shares it or makes it the default ringtone or alarm sound.
 */
package util

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast

/**
 * What the cutter's result screen does with a saved file (by its MediaStore audio id): set it as
 * the ringtone or the alarm sound (asking for the system-settings permission first where needed),
 * or share it.
 */
object SystemActions {

    private fun audioUri(mediaId: Long) =
        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId)

    @JvmStatic
    fun setRingtone(context: Context, mediaId: Long) {
        setDefault(context, RingtoneManager.TYPE_RINGTONE, mediaId)
    }

    @JvmStatic
    fun setAlarm(context: Context, mediaId: Long) {
        setDefault(context, RingtoneManager.TYPE_ALARM, mediaId)
    }

    @JvmStatic
    fun share(context: Context, mediaId: Long) {
        // The read grant lets the app that receives the share open the content URI.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("audio/*")
            .putExtra(Intent.EXTRA_STREAM, audioUri(mediaId))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK is needed because the context need not be an activity; the chooser gets no
        // title.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun setDefault(context: Context, type: Int, mediaId: Long) {
        // From API 23 on, setting a default sound needs the write-settings permission. Without it
        // the user is sent to the app's permission screen and nothing is set, so the action has to
        // be run again once the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                .setData(android.net.Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, type, audioUri(mediaId))
        Toast.makeText(context, android.R.string.ok, Toast.LENGTH_SHORT).show()
    }
}
