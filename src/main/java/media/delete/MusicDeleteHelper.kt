/*
 * Deletes audio entries from the media store by id and reports progress and outcome to an
 * OperationListener on the main dispatcher. deleteSingle wraps one id in a list for
 * deleteMultiple, which switches to the IO dispatcher and picks a path by SDK level. From Android
 * R up, it sends a system delete request through the given Activity or Fragment. It then holds the
 * removal work in the shared callback field until onConfirmed is called. Below R, it deletes rows
 * and files directly.
 */
package media.delete

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import app.album.MediaQueryHelper
import app.media.MediaStoreHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MusicDeleteHelper {

    fun interface PendingDeleteCallback {
        fun onConfirmed()
    }

    interface OperationListener {
        fun onDeleteFailed()
        fun onDeleteSuccess(audioIds: List<Long>)
        fun onDeleteProgress(current: Int, total: Int, id: Long)
    }

    // Follow-up work for the delete request last sent to the system
    var callback: PendingDeleteCallback? = null

    @JvmName("deleteSingle")
    fun deleteSingle(
        any: Any,
        audioId: Long,
        deleteMusicListener: OperationListener
    ) {
        val audioIds = ArrayList<Long>()
        audioIds.add(audioId)
        deleteMultiple(any, audioIds, deleteMusicListener)
    }

    fun deleteMultiple(
        any: Any,
        ids: List<Long>,
        deleteMusicListener: OperationListener
    ) {
        // Both paths run on IO and post their listener calls back to Main themselves. A caller
        // that is neither an Activity nor a Fragment gets no delete and no listener call.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    deleteWithRequestImpl(
                        getterCaller = any,
                        audioIds = ids,
                        listener = deleteMusicListener
                    )
                } else {
                    deleteLegacyImpl(any, ids, deleteMusicListener)
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun deleteWithRequestImpl(
        getterCaller: Any,
        audioIds: List<Long>,
        listener: OperationListener
    ) {
        val uriList = ArrayList<Uri>()
        try {
            try {
                for (id in audioIds) {
                    val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
                    uriList.add(uri)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // Nothing here runs this callback. Removal, progress and onDeleteSuccess wait until
            // something calls onConfirmed, and a later request replaces this callback.
            callback = PendingDeleteCallback {
                GlobalScope.launch(Dispatchers.Main) {
                    for (i in audioIds.indices) {
                        removeFromMediaStore(getterCaller, audioIds[i])
                        listener.onDeleteProgress(i, audioIds.size, audioIds[i])
                    }
                    listener.onDeleteSuccess(audioIds)
                }
            }
            // 1026 is the request code the result arrives with. A Fragment with no attached
            // activity launches nothing and receives no listener call.
            when (getterCaller) {
                is Activity -> getterCaller.startIntentSenderForResult(
                    MediaStore.createDeleteRequest(getterCaller.contentResolver, uriList)
                        .intentSender,
                    1026,
                    null,
                    0,
                    0,
                    0
                )
                is Fragment -> getterCaller.activity?.let {
                    getterCaller.startIntentSenderForResult(
                        MediaStore.createDeleteRequest(it.contentResolver, uriList)
                            .intentSender, 1026,
                        null, 0, 0, 0, null
                    )
                }
            }
        } catch (ex: Exception) {
            // A failure while creating or launching the request reports onDeleteFailed, but the
            // stored callback stays set.
            ex.printStackTrace()
            GlobalScope.launch(Dispatchers.Main) {
                listener.onDeleteFailed()
            }
        }
    }

    /**
     * Pairs from findAudioFiles carry the id as first and a file path as second. Each row is
     * deleted, then its file if the row went, then the remaining store entries for that index.
     */
    private fun deleteLegacyImpl(
        getterCaller: Any,
        audioIds: List<Long>,
        listener: OperationListener
    ) {
        var context: Context? = null
        var isSuccess = false

        when (getterCaller) {
            is Activity -> context = getterCaller.applicationContext
            is Fragment -> context = getterCaller.requireContext()
        }

        if (context != null) {
            val musicItems = MediaQueryHelper.findAudioFiles(context, audioIds.toList())

            // An empty lookup leaves isSuccess false and reports onDeleteFailed. Success only
            // means the loop ended without an exception, even if some deletes removed zero rows.
            if (musicItems.isNotEmpty()) {
                try {
                    val targetSize = musicItems.size

                    for (i in 0 until targetSize) {

                        val deleteUri = ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            musicItems[i].first
                        )

                        if (context.contentResolver.delete(deleteUri, null, null) > 0) {
                            val file = File(musicItems[i].second)

                            if (file.exists()) {
                                file.delete()
                            }

                            removeFromMediaStore(getterCaller, audioIds[i])

                            // Progress is posted only for deleted rows. With 3 items found and the
                            // second delete removing nothing, indexes 0 and 2 are reported with
                            // total 3.
                            GlobalScope.launch(Dispatchers.Main) {
                                listener.onDeleteProgress(i, musicItems.size, musicItems[i].first)
                            }
                        }
                    }

                    isSuccess = true
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            GlobalScope.launch(Dispatchers.Main) {
                if (isSuccess) {
                    listener.onDeleteSuccess(audioIds)
                } else {
                    listener.onDeleteFailed()
                }
            }
        }
    }

    /**
     * Uses the application context for an Activity but the host activity for a Fragment, and does
     * nothing without one. deleteEntry runs only on Q and up, while deleteEntries runs on every
     * level.
     */
    private fun removeFromMediaStore(getterCaller: Any, audioId: Long) {
        var context: Context? = null

        when (getterCaller) {
            is Activity -> context = getterCaller.applicationContext
            is Fragment -> context = getterCaller.activity
        }

        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStoreHelper.deleteEntry(context, audioId)
            }

            val audioIds = ArrayList<Long>()
            audioIds.add(audioId)
            MediaStoreHelper.deleteEntries(context, audioIds.toList())
        }
    }
}
