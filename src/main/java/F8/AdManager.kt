/*
 * Default host behaviour for the video library: interstitial gates, player launch and banner and
 * native ad calls all forward to the app.music.AdManager facade, and the class is open so a host
 * can override any of them. Delete, the encrypted-video opening and move reach their block only
 * through showInterstitial, so when that block runs depends on when the facade calls onComplete.
 * openPlayer, startPlayer and show all end in playVideo, and onVideoClick ends in recordPlay, so
 * overriding one of those two changes every entry that leads to it.
 */
package F8

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.media.model.VideoItem
import app.model.VideoPlaylist
import com.fenvaro.videoplayer.VideoPlayerActivity
import play.VideoPlayArgs

/**
 * What the video library asks of its host app: show an interstitial before an action, count a play
 * and open the player. Interstitials go through the app's ad facade (app.music.AdManager).
 */
open class AdManager {

    /** Runs block once the interstitial (if any) is closed. */
    open fun showInterstitial(activity: Activity, block: () -> Unit) {
        app.music.AdManager.showAdThenRun(activity, object : app.music.AdManager.AdCallback {
            override fun onComplete() {
                // block runs only from the facade's onComplete; if that callback never comes, the
                // gated action never happens.
                block()
            }
        })
    }

    /** Counts a play of video (its play count and last watch time are kept by the player controller). */
    open fun recordPlay(context: Context, video: VideoItem) {
    }

    /** Opens the player on args' list at its start index. */
    open fun playVideo(context: Context, args: VideoPlayArgs) {
        VideoPlayerActivity.start(context, VideoPlaylist(args.list, args.startIndex, true))
    }

    /** Opens the player on args' list (a tap on a video of the lists). */
    open fun openPlayer(context: Context, args: VideoPlayArgs) = playVideo(context, args)

    open fun startPlayer(context: Context, args: VideoPlayArgs) = playVideo(context, args)

    open fun show(context: Context, args: VideoPlayArgs) = playVideo(context, args)

    /** A video of the lists was tapped: its play is counted. */
    open fun onVideoClick(context: Context, video: VideoItem) = recordPlay(context, video)

    /** Called before the app leaves for the system settings; the app-open ad is held back. */
    open fun attach(application: Application) {
    }

    /** Puts the host's ad into an ad row of a list (view is the row's root). */
    open fun attach(activity: Activity, container: View, itemView: View, block: () -> Unit) {
        // A container that is not a ViewGroup gets no native ad, but block still runs in both
        // cases.
        if (container is ViewGroup) app.music.AdManager.loadNativeAd(activity, container)
        block()
    }

    open fun loadBanner(activity: Activity, container: ViewGroup) {
        // loadBanner and showBanner make the same facade call, so either one can start a banner.
        app.music.AdManager.showBanner(activity, container)
    }

    open fun showBanner(activity: Activity, container: ViewGroup) {
        app.music.AdManager.showBanner(activity, container)
    }

    open fun destroyBanner(activity: Activity, container: ViewGroup) {
        app.music.AdManager.hideBanner(container)
    }

    /** The library's search entry is offered. */
    open fun isSearchEnabled(): Boolean = true

    /** The library is locked (no sort while locked). */
    open fun isLocked(): Boolean = false

    /** Runs block, the delete of videos, after the interstitial. */
    open fun onDeleteVideos(activity: Activity, videos: List<VideoItem>, block: () -> Unit) {
        showInterstitial(activity, block)
    }

    /** The background audio of the list stopped. */
    open fun onAudioPlayStop(application: Application, stop: Boolean) {
    }

    /** Runs block, the opening of the encrypted videos, after the interstitial. */
    open fun requestEncryptAccess(activity: Activity, block: () -> Unit) {
        showInterstitial(activity, block)
    }

    /** Hands videos to the move (export) after the interstitial. */
    open fun moveVideos(activity: Activity, videos: MutableList<VideoItem>, block: (MutableList<VideoItem>) -> Unit) {
        // The same list object reaches block after the ad, so changes made to videos before then
        // are seen by the move.
        showInterstitial(activity) { block(videos) }
    }

    /** Opens the video at path in the system's video editor. */
    open fun editVideo(activity: Activity, path: String?) {
        // A null path returns before anything is built. getUriForFile needs a FileProvider
        // declared under the authority packageName plus ".video.provider" whose paths cover the
        // file, and throws IllegalArgumentException otherwise.
        val uri = androidx.core.content.FileProvider.getUriForFile(activity, activity.packageName + ".video.provider", java.io.File(path ?: return))
        // The read and write grants let the receiving editor open the content URI and also save
        // into it.
        val intent = android.content.Intent(android.content.Intent.ACTION_EDIT).setDataAndType(uri, "video/*")
            .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // When no activity can handle ACTION_EDIT for video, nothing happens, instead of
        // startActivity throwing ActivityNotFoundException.
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
    }
}
