package com.fenvaro.videolibrary.ui.toggle

import Ae.N_2
import Ae.b0_2
import Ae.g_2
import androidx.lifecycle.J_2
import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.operation.OperationListener
import app.res3.CastLauncher
import app.video.SafUtils
import app.video.VideoFileUtils
import app.video.options.VideoOptionsDialog
import com.fenvaro.videolibrary.ui.encrypted.EncryptActivity
import kotlin.jvm.internal.FunctionAdapter
import files.FileOperation
import h.i_2
import java.io.File
import media.MediaItem
import app.media.model.VideoItem
import player.MediaPlayerController
import progress.Callback
import progress.FileOperationDialogs
import res.StringRes

internal class VideoListFragment {

    private class EncryptOkCallback(
        private val fragment: VideoListFragment,
        private val position: Int
    ) : Callback {
        override fun onResult(result: Any) {
            // The dialog result must be a Number; anything else throws ClassCastException.
            onOkClicked((result as Number).toInt())
        }

        fun onOkClicked(which: Int) {
            // Only the OK string id leads on to the encrypt access request; other ids are ignored.
            if (which == android.R.string.ok) {
                fragment.adManager?.requestEncryptAccess(fragment.requireActivity()) {
                    openEncryptActivity(fragment, position)
                }
            }
        }

        private fun openEncryptActivity(fragment: VideoListFragment, position: Int) {
            EncryptActivity.start(fragment.requireContext(), position, false)
        }
    }

    private class CancelActionCallback : Callback {
        override fun onResult(result: Any) {
            onCancelClicked((result as Number).toInt())
        }

        fun onCancelClicked(which: Int) {
            // Current files are released only when the cancel id comes back.
            if (which == android.R.string.cancel) {
                VideoFileUtils.releaseCurrentFiles()
            }
        }
    }

    private class VideoItemActionListener(
        private val fragment: VideoListFragment,
        private val video: VideoItem,
        private val position: Int
    ) : VideoOptionsDialog.Listener {
        override fun open() {
            // The shared videoItems list is reduced to this one video, so any earlier selection in
            // it is lost before moveVideos runs.
            fragment.videoLibraryViewModel.videoItems.run {
                clear()
                add(video)
            }
            fragment.adManager?.moveVideos(
                fragment.requireActivity(),
                fragment.videoLibraryViewModel.videoItems,
            ) { updateSelection(fragment, it) }
        }

        override fun cast() {
            CastLauncher.cast(fragment.requireActivity() as androidx.appcompat.app.c_2, fragment.deviceViewModel, video.path)
        }

        override fun edit() {
            fragment.adManager?.editVideo(fragment.requireActivity(), video.path)
        }

        override fun save() { }

        override fun info() { }

        override fun addToPlaylist() {
            FileOperationDialogs.showPlaylistDialog(fragment.parentFragmentManager, video)
        }

        override fun share() {
            val contentUri = Uri.parse(video.contentUri)
            // The stream is the content URI, and the MIME type comes from the item itself, so
            // receivers can filter by type.
            val share = Intent(Intent.ACTION_SEND)
            share.putExtra(Intent.EXTRA_STREAM, contentUri)
            share.type = video.mimeType
            fragment.startActivity(Intent.createChooser(share, fragment.getString(StringRes.share)))
        }

        override fun remove() { }

        override fun delete() {
            fragment.handleItemClick(video, position)
        }

        override fun download() { }

        override fun rename() {
            try {
                val videoPath = video.path

                val isSdCardFile = SafUtils.isWriteRestricted(videoPath)
                // On a write-restricted path the rename dialog opens only after
                // SafUtils.withPermission grants access. The return keeps the plain dialog below
                // from opening as well.
                if (isSdCardFile) {
                    // The rename dialog is shown once write access has been granted
                    SafUtils.withPermission(
                        fragment,
                        SafUtils.getSdPath(),
                    ) {
                        showRenameDialog(fragment, video, position)
                    }
                    return
                }

                val fragmentManager = fragment.parentFragmentManager
                FileOperationDialogs.showRenameDialog(
                    fragmentManager,
                    video,
                    TitleResultFallbackCallback(fragment, video, position)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(StringRes.operation_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        private fun showRenameDialog(fragment: VideoListFragment, video: VideoItem, position: Int) {
            FileOperationDialogs.showRenameDialog(
                fragment.parentFragmentManager,
                video,
                TitleResultCallback(fragment, video, position)
            )
        }

        private class TitleResultFallbackCallback(
            private val fragment: VideoListFragment,
            private val video: VideoItem,
            private val position: Int
        ) : Callback {
            override fun onResult(result: Any) {
                // The dialog result must be a String holding the new title.
                onTitleEnteredFallback(result as String)
            }

            fun onTitleEnteredFallback(newTitle: String) {
                fragment.renameVideoFromList(video, newTitle, position)
            }
        }

        private class TitleResultCallback(
            private val fragment: VideoListFragment,
            private val video: VideoItem,
            private val position: Int
        ) : Callback {
            override fun onResult(result: Any) {
                onTitleEntered(result as String)
            }

            fun onTitleEntered(newTitle: String) {
                fragment.renameVideoFromList(video, newTitle, position)
            }
        }

        private fun updateSelection(fragment: VideoListFragment, selectedVideos: MutableList<VideoItem>) {
            fragment.moveVideosStatic(fragment.videoLibraryViewModel.videoItems)
        }

    }

    private class ConfirmActionCallback(
        private val fragment: VideoListFragment,
        private val deleteList: List<VideoItem>,
        private val remaining: List<VideoItem>
    ) : Callback {
        override fun onResult(result: Any) {
            onConfirm((result as Number).toInt())
        }

        fun onConfirm(which: Int) {
            // Only the positive button acts; any other value leaves files and lists untouched.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The deleteFiles result is discarded, and the steps below do not depend on it.
                SafUtils.deleteFiles(fragment.requireContext(), deleteList) { ignoreFlag(it) }
                fragment.videoStoreViewModel.removeVideos(remaining)
                fragment.playVideoList(remaining.toMutableList())
                fragment.refreshVideos(remaining.toMutableList())
                // Operation code 0 is passed here, while the rename path passes 1.
                fragment.buildOperationListStatic(0, remaining.toMutableList())
                fragment.actionMode?.c()
            }
        }

        fun ignoreFlag(@Suppress("UNUSED_PARAMETER") value: Boolean) { }
    }

    private class RenameActionListener(
        private val fragment: VideoListFragment,
        private val video: VideoItem,
        private val position: Int
    ) : OperationListener {
        override fun onOperationSuccess(operation: FileOperation, fileBeans: List<MediaItem>) {
            if (operation == FileOperation.RENAME) {
                g_2.d(N_2.b(), b0_2.c(), null, { _, _ ->
                    fragment.fileBeans.clear()
                    fragment.fileBeans.addAll(fileBeans)
                    fileBeans.forEach { fileBean ->
                        fragment.videoStoreViewModel.renameVideo(
                            fileBean.mediaId,
                            fileBean.title,
                            fileBean.displayName,
                            fileBean.filePath
                        )
                        // The player is looked up by the original video, not by the renamed bean,
                        // and given the new title.
                        MediaPlayerController.getInstance(fragment.requireActivity().applicationContext).updateTitle(video, fileBean.title)
                        //Rebuild file operation record
                        fragment.buildOperationListStatic(
                            operation = 1,
                            videos = mutableListOf(video),
                            newVideos = fileBeans
                        )
                        //refresh Video List
                        fragment.videoAdapter.m(position)
                        Toast.makeText(
                            fragment.requireContext(),
                            StringRes.rename_success, Toast.LENGTH_SHORT
                        ).show()
                    }
                }, 2, null)
            }
        }

        override fun onOperationError(
            operation: FileOperation,
            exception: Exception,
            intent: PendingIntent?,
            failedFileBeans: List<*>
        ) {
            if (operation == FileOperation.RENAME) {
                g_2.d(N_2.b(), b0_2.c(), null, { _, _ ->
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        Toast.makeText(
                            fragment.requireContext(),
                            StringRes.operation_failed, Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // On Q and above, a RecoverableSecurityException carries a user action.
                        // Its intent sender is launched through renameLauncher so the user can
                        // grant access. Any other exception falls through to the failure toast.
                        if (exception is RecoverableSecurityException) {
                            try {
                                val intentSender: IntentSender = exception.userAction.actionIntent.intentSender
                                fragment.renameLauncher.a(i_2.a_2(intentSender).a())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            Toast.makeText(
                                fragment.requireContext(),
                                StringRes.operation_failed, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }, 2, null)
            }
        }

        override fun onOperationDone(operation: FileOperation, fileBeans: List<*>) { }
    }

    private class SelectionKeyStrategy : K2.J_2.c_2<VideoItem>() {
        override fun a(): Boolean = true

        override fun b(p: Int, forward: Boolean): Boolean {
            // Positions -1 and Int.MAX_VALUE are rejected; every other position, in either
            // direction, is accepted.
            return p != -1 && p != Int.MAX_VALUE
        }

        override fun c(key: VideoItem?, existenceCheck: Boolean): Boolean {
            // A null key throws here rather than returning false.
            return isValidVideo(key!!, existenceCheck)
        }

        fun isValidVideo(key: VideoItem, existenceCheck: Boolean): Boolean {
            // Items whose duration is -1 or -999 can never be selected. existenceCheck is not
            // consulted, so the same key always gives the same answer.
            return key.duration != -1L && key.duration != -999L
        }
    }

    private class VideoSpanSizeLookup(private val fragment: VideoListFragment) : GridLayoutManager.c_2() {
        // View types 2 and 3 take two spans, all others one
        override fun f(position: Int): Int {
            return if (fragment.videoAdapter.i(position) == 2 ||
                fragment.videoAdapter.i(position) == 3
            ) {
                2
            } else {
                1
            }
        }
    }

    private class LiveDataObserverAdapter(private val function: (Any?) -> Unit) : J_2<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun getFunctionDelegate() = function

        /**
         * Equality and hashCode both go through the wrapped function. Two adapters around the same
         * function therefore count as the same observer.
         */
        override fun equals(other: Any?) =
            other is J_2<*> && other is FunctionAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()

        override fun hashCode() = getFunctionDelegate().hashCode()
    }

    // ===== Private helper methods =====

    private fun deleteCachedFiles() {
        videoLibraryViewModel.folderItems.forEach {
            val cacheDir = videoLibraryViewModel.searchQuery
            val cache = File(cacheDir)
            if (cache.exists()) {
                cache.delete()
            }
        }
    }

    private fun encryptVideos(path: String, position: Int) {
        // TextUtils.isEmpty is true for both null and "". Either way the user must confirm before
        // access is requested; a non-empty path skips the confirmation.
        if (TextUtils.isEmpty(path)) {
            val title = requireContext().getString(StringRes.encrypt_confirm)
            FileOperationDialogs.showConfirmDialog(
                null,
                title,
                parentFragmentManager,
                EncryptOkCallback(this, position)
            )
        } else {
            adManager?.requestEncryptAccess(requireActivity()) {
                openEncryptActivity(position)
            }
        }
    }

    private fun openEncryptActivity(position: Int) {
        EncryptActivity.start(requireContext(), position, false)
    }

    private fun restoreFileBeans(savedInstanceState: Bundle?) {
        // fileBeans is left as it is when there is no bundle or no list under "mFileBeans". The
        // key must match the one used when the state was saved.
        savedInstanceState?.getParcelableArrayList<MediaItem>("mFileBeans")?.let { items ->
            fileBeans.clear()
            fileBeans.addAll(items)
        }
    }
}
