package video.ui

import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.GridLayoutManager
import files.FileOperation
import app.operation.OperationListener
import app.video.SafUtils
import app.video.VideoFileUtils
import app.media.model.VideoItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import media.MediaItem
import player.MediaPlayerController
import progress.Callback
import res.StringRes

class VideoListFragment {

    private class RenameListener(
        private val fragment: VideoListFragment,
        private val target: VideoItem,
        private val position: Int
    ) : OperationListener {
        override fun onOperationDone(
            enum: FileOperation,
            fileBeans: MutableList<MediaItem>
        ) {
        }

        override fun onOperationError(
            enum: FileOperation,
            exception: Exception,
            intentSender: PendingIntent?,
            fileBeans: MutableList<MediaItem>?
        ) {
            // Only rename failures are handled; errors from any other operation are ignored.
            if (enum != FileOperation.RENAME) return
            MainScope().launch(Dispatchers.Main) {
                // From Android Q, a RecoverableSecurityException carries a user action. Launching
                // its intent sender asks the user for access instead of showing the failure toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && exception is RecoverableSecurityException) {
                    try {
                        val pendingIntent = exception.userAction.actionIntent
                        fragment.getPlayLauncher().launch(
                            IntentSenderRequest.Builder(pendingIntent.intentSender).build()
                        )
                        return@launch
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A failed launch is only logged, and no toast is shown.
                        return@launch
                    }
                }
                Toast.makeText(fragment.requireContext(), StringRes.rename_failed, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onOperationSuccess(
            enum: FileOperation,
            fileBeans: MutableList<MediaItem>
        ) {
            // Only rename successes change state.
            if (enum != FileOperation.RENAME) return
            MainScope().launch(Dispatchers.Main) {
                // The fragment's list is replaced by the returned items rather than merged with
                // them.
                fragment.getFileBeans().clear()
                fragment.getFileBeans().addAll(fileBeans)
                // Each step runs once per returned item, so the toast and
                // notifyItemChanged(position) repeat when several items come back.
                for (mediaItem in fileBeans) {
                    fragment.mVideoStoreViewModel.updateVideoInfo(
                        mediaItem.getMediaId(),
                        mediaItem.getTitle(),
                        mediaItem.getDisplayName(),
                        mediaItem.getFilePath()
                    )
                    MediaPlayerController.getInstance(fragment.requireActivity().applicationContext).updateTitle(
                        target,
                        mediaItem.getTitle()
                    )
                    fragment.buildOperateList(
                        1,
                        mutableListOf(target),
                        fileBeans
                    )
                    fragment.mVideoAdapter.notifyItemChanged(position)
                    Toast.makeText(fragment.requireContext(), StringRes.rename_success, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private class SelectionPolicy : SelectionTracker.SelectionPredicate<VideoItem>() {
        override fun canSelectMultiple(): Boolean = true

        override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
            // -1 is RecyclerView.NO_POSITION. Neither it nor Int.MAX_VALUE can change selection.
            return position != -1 && position != Int.MAX_VALUE
        }

        // Items carrying the sentinel ids -1 and -999 are never selectable
        override fun canSetStateForKey(key: VideoItem, nextState: Boolean): Boolean {
            return key.getItemId() != -1L && key.getItemId() != -999L
        }
    }

    private class RenameResultCallback(
        private val fragment: VideoListFragment,
        private val target: VideoItem,
        private val position: Int
    ) : Callback<String> {
        /**
         * Routes the entered name to renameVideo with the row position captured when the callback
         * was built.
         */
        override fun onResult(result: String) {
            fragment.renameVideo(target, result, position)
        }
    }

    private class ScanResultCallback(
        private val fragment: VideoListFragment,
        private val target: VideoItem,
        private val position: Int
    ) : Callback<String> {
        override fun onResult(result: String) {
            fragment.renameVideo(target, result, position)
        }
    }

    private class CancelCallback : Callback<Int> {
        override fun onResult(value: Int) {
            // Only the cancel button releases the current files; any other result leaves them
            // held.
            if (value == android.R.string.cancel) {
                VideoFileUtils.releaseCurrentFiles()
            }
        }
    }

    private class RetryCancelCallback : Callback<Int> {
        override fun onResult(value: Int) {
            if (value == android.R.string.cancel) {
                VideoFileUtils.closePendingFiles()
            }
        }
    }

    private class ConfirmCallback(
        private val fragment: VideoListFragment,
        private val deleted: MutableList<VideoItem>,
        private val remaining: List<VideoItem>
    ) : Callback<Int> {
        override fun onResult(value: Int) {
            // Any result other than -1 leaves the files and all lists untouched.
            if (value != -1) return
            // The completion block is empty, so the lists below are updated without waiting for
            // the deletion.
            SafUtils.deleteFiles(fragment.requireContext(), deleted) { }
            fragment.mVideoStoreViewModel.updateVideos(remaining)
            // Each consumer gets its own mutable copy of remaining, so changes made by one are not
            // seen by the others.
            fragment.shareVideos(remaining.toMutableList())
            fragment.onVideosUpdated(remaining.toMutableList())
            fragment.buildOperateList(0, remaining.toMutableList())
        }
    }

    private class SpanSizeLookup(
        private val fragment: VideoListFragment
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val viewType = fragment.mVideoAdapter.getItemViewType(position)
            // View types 2 and 3 occupy two grid spans; every other type occupies one.
            return if (viewType == 2 || viewType == 3) {
                2
            } else {
                1
            }
        }
    }

    private suspend fun clearMetaCache() {
        for (item in mVideoLibraryViewModel.getFolderItems()) {
            val file = File(mVideoLibraryViewModel.getSearchQuery())
            if (file.exists()) {
                file.delete()
            }
        }
    }

    private suspend fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The key must match the one used when the state was saved. A null bundle or a missing
            // key leaves the current list unchanged.
            val restored = savedInstanceState.getParcelableArrayList<VideoItem>("mFileBeans")
            if (restored != null) {
                getFileBeans().clear()
                getFileBeans().addAll(restored)
            }
        }
    }
}
