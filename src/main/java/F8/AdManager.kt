package F8

import android.app.Activity
import android.content.Context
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
}
