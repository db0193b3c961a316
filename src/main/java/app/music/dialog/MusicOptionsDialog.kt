/*
 * Shows a bottom sheet for one song: a header with its title, artist and artwork, a favorite
 * toggle icon, and a list of option rows built from two parallel resource-id arrays. onCreateView
 * reads the arguments, binds the views, registers the favorite-refresh receiver, fills the list
 * and loads a native ad. onStart then anchors the window to the bottom at full width, and
 * onDestroyView unregisters the receiver on the context stored in receiverHost. Row taps go to
 * onItemClick, which matches the title id against the options and calls the inherited action
 * methods. The favorite icon changes both on direct clicks and through the refresh broadcast.
 */
package app.music.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.music.AdsController
import app.music.DimenUtils
import app.music.IconResolver
import app.music.IntentFactory
import app.music.MusicActions
import app.music.PermissionUtils
import app.music.PlaylistUtils
import app.music.ViewModeHelper
import app.operations.MusicOperations
import app.resources.AppSettings
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.PluralIds
import app.resources.ViewIds
import app.strings.StringRes
import app.ui.adapter.BaseImageAdapter
import app.ui.adapter.FolderMenuAdapter

class MusicOptionsDialog : MoreDialogFragment(), View.OnClickListener,
    FolderMenuAdapter.ItemClickListener {

    companion object {
        /**
         * Parallel to titleResIds: index i here is the icon for title i. Both hold nine entries,
         * and an option must be added at the same index in both. Otherwise populateOptions pairs
         * the wrong icon with a title, or reads past the end of this array.
         */
        private val iconResIds = intArrayOf(
            DrawableRes.ic_option_add_to_playlist,
            DrawableRes.ic_option_remove_from_queue,
            DrawableRes.ic_option_show_add_to_playlist,
            DrawableRes.ic_option_notify_listener,
            DrawableRes.ic_option_more,
            DrawableRes.ic_option_song_info,
            DrawableRes.ic_option_delete_file,
            DrawableRes.ic_option_confirm_delete,
            DrawableRes.ic_option_delete_from_playlist
        )
        /**
         * These title ids also act as option identifiers: onItemClick compares its argument
         * against them.
         */
        private val titleResIds = intArrayOf(
            StringRes.option_add_to_playlist,
            StringRes.option_remove_from_queue,
            StringRes.option_show_add_to_playlist,
            StringRes.option_notify_listener,
            StringRes.option_more,
            StringRes.option_song_info,
            StringRes.option_delete_file,
            StringRes.option_confirm_delete,
            StringRes.option_delete_from_playlist
        )
    }

    private var constraintRoot: ConstraintLayout? = null
    private var statusIcon: ImageView? = null
    private var optionList: RecyclerView? = null
    private var artwork: ImageView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var infoGroup: Group? = null
    private var rootContainer: ViewGroup? = null
    /**
     * The context the receiver was registered on. It is non-null only after registration, so
     * onDestroyView unregisters only when registration happened.
     */
    private var receiverHost: Context? = null

    /**
     * On the refresh-favorite action it re-reads the song's favorite state and swaps the icon.
     * This keeps the icon in step with changes made elsewhere, including the broadcast that
     * onClick sends. Other actions are ignored, and nothing happens once the song or the activity
     * is gone.
     */
    private val statusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == MusicActions.getInstance(
                    this@MusicOptionsDialog.activity
                ).refreshFavoriteAction()
            ) {
                val music = this@MusicOptionsDialog.song ?: return
                val hostActivity = this@MusicOptionsDialog.activity ?: return
                if (PlaylistUtils.instance.isFavorite(
                        hostActivity,
                        music.musicId
                    )
                ) {
                    statusIcon?.setImageResource(DrawableRes.ic_favorite_on)
                } else {
                    statusIcon?.setImageResource(DrawableRes.ic_favorite_off)
                }
            }
        }
    }

    /**
     * Without arguments the inherited fields stay unchanged. A missing libraryPlayListId reads as
     * 0. fromQueue is true only for the tags "playlist_music" and "favorite_music", so a null tag
     * yields false.
     */
    private fun readArguments() {
        val bundle = arguments ?: return
        sourceTag = bundle.getString("musicType")
        position = bundle.getLong("libraryPlayListId")
        fromQueue =
            sourceTag == "playlist_music" || sourceTag == "favorite_music"
    }

    /**
     * Must run after bindViews, since infoGroup!! throws when there is no song and the views are
     * not yet bound.
     */
    private fun populateOptions() {
        val currentSong = song
        if (currentSong != null) {
            titleView?.text = currentSong.title
            subtitleView?.text = currentSong.artistName
            val iconResId: Int = IconResolver.getFavoriteIcon(context)
            context?.let { BaseImageAdapter.loadSongImage(it, artwork, currentSong, iconResId) }
        } else {
            infoGroup!!.visibility = View.GONE
        }
        val hasReadPermission: Boolean = PermissionUtils.hasReadPermission(context)
        val optionsList: MutableList<HashMap<String, Int>> = ArrayList()
        // A row is skipped in two cases: the delete-from-playlist row when fromQueue is false, and
        // the notify-listener row without read permission. For example, a song opened from an
        // album with read permission gives 8 of the 9 rows; without read permission it gives 7.
        for (i in titleResIds.indices) {
            val isPlaylistOption = titleResIds[i] == StringRes.option_delete_from_playlist
            val isFileOption = titleResIds[i] == StringRes.option_notify_listener
            if ((!isPlaylistOption || fromQueue) && (!isFileOption || hasReadPermission)) {
                // Each row is a map holding its title and icon resource ids under the keys "title"
                // and "icon".
                val optionItem = HashMap<String, Int>()
                optionItem["title"] = titleResIds[i]
                optionItem["icon"] = iconResIds[i]
                optionsList.add(optionItem)
            }
        }
        optionList?.layoutManager = LinearLayoutManager(context)
        optionList?.setHasFixedSize(true)
        val menuAdapter = FolderMenuAdapter(optionsList, this, context)
        optionList?.adapter = menuAdapter
    }

    private fun registerStatusReceiver() {
        val hostActivity = activity ?: return
        val filter = IntentFilter()
        filter.addAction(MusicActions.getInstance(hostActivity).refreshFavoriteAction())
        // The overload with an export flag exists only from API 33, so older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            hostActivity.registerReceiver(
                statusReceiver,
                filter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            hostActivity.registerReceiver(statusReceiver, filter)
        }
        // This is set only after registering, so onDestroyView never unregisters a receiver that
        // was never registered.
        receiverHost = hostActivity
    }

    /**
     * Reads sourceTag, so readArguments must run first.
     */
    private fun bindViews(view: View) {
        constraintRoot = view.findViewById<ConstraintLayout>(ViewIds.options_root)
        artwork = view.findViewById<ImageView>(ViewIds.artwork)
        titleView = view.findViewById<TextView>(ViewIds.title)
        subtitleView = view.findViewById<TextView>(ViewIds.subtitle)
        infoGroup = view.findViewById<Group>(ViewIds.info_group)
        optionList = view.findViewById<RecyclerView>(ViewIds.option_list)
        statusIcon = view.findViewById<ImageView>(ViewIds.status_icon)
        val toolbarCard: CardView = view.requireViewById<CardView>(ViewIds.toolbar_card)
        // The first matching permission sets the corner radius: record gives 6, else read gives
        // 26, else write gives 16. With none of them, the layout's radius stays.
        if (PermissionUtils.hasRecordPermission(
                context
            )
        ) {
            toolbarCard.radius = 6.0f
        } else if (PermissionUtils.hasReadPermission(context)) {
            toolbarCard.radius = 26.0f
        } else if (PermissionUtils.hasWritePermission(context)) {
            toolbarCard.radius = 16.0f
        }
        // With write permission the root gets 18dp horizontal padding and the favorite icon is
        // hidden. Otherwise the icon is hidden only when the sheet was opened from favorites.
        if (PermissionUtils.hasWritePermission(
                context
            )
        ) {
            val paddedRoot: ConstraintLayout = view.requireViewById<ConstraintLayout>(ViewIds.options_root)
            paddedRoot.setPadding(
                DimenUtils.dpToPx(context, 18),
                0,
                DimenUtils.dpToPx(context, 18),
                0
            )
            statusIcon?.visibility = View.GONE
        } else if (sourceTag == "favorite_music") {
            statusIcon?.visibility = View.GONE
        } else {
            statusIcon?.visibility = View.VISIBLE
        }
        // The click listener is attached even while the icon is hidden.
        statusIcon?.setOnClickListener(this)
        val currentSong = song
        val hostActivity = activity
        // With no song or no attached activity, the icon keeps the drawable from the layout.
        if (currentSong != null && hostActivity != null) {
            if (PlaylistUtils.instance.isFavorite(
                    hostActivity,
                    currentSong.musicId
                )
            ) {
                statusIcon?.setImageResource(DrawableRes.ic_favorite_on)
            } else {
                statusIcon?.setImageResource(DrawableRes.ic_favorite_off)
            }
        }
        // The artist cover is applied only when read permission is held and the cover setting is
        // enabled.
        if (PermissionUtils.hasReadPermission(context)) {
            val settings = AppSettings.getInstance()
            if (settings.coverEnabled) {
                settings.applyCover(
                    view.findViewById<ImageView>(ViewIds.artist_artwork)
                )
            }
        }
    }

    /**
     * Clicks on child views that have their own listeners do not reach the root, so only taps on
     * the root itself dismiss the sheet.
     */
    private fun onRootClick(rootView: View) {
        dismiss()
    }

    /**
     * Does nothing once detached from the activity.
     */
    override fun onItemClick(optionId: Int) {
        val hostActivity = activity ?: return
        if (optionId == StringRes.option_add_to_playlist) {
            addToPlaylist()
        } else if (optionId == StringRes.option_remove_from_queue) {
            removeFromQueue()
        } else if (optionId == StringRes.option_show_add_to_playlist) {
            showAddToPlaylistDialog()
            // With write or read permission, the content is made INVISIBLE while the dialog stays
            // open, so the layout keeps its size.
            if (PermissionUtils.hasWritePermission(hostActivity) || PermissionUtils.hasReadPermission(
                    hostActivity
                )
            ) {
                constraintRoot?.visibility = View.INVISIBLE
            }
        } else if (optionId == StringRes.option_notify_listener) {
            notifySongAction()
        } else if (optionId == StringRes.option_more) {
            showMoreMenu()
            if (PermissionUtils.hasWritePermission(hostActivity) || PermissionUtils.hasReadPermission(
                    hostActivity
                )
            ) {
                constraintRoot?.visibility = View.INVISIBLE
            }
        } else if (optionId == StringRes.option_song_info) {
            showSongInfoDialog()
        } else if (optionId == StringRes.option_delete_file) {
            deleteSongFile()
        } else if (optionId == StringRes.option_confirm_delete) {
            confirmDeleteSong()
        } else if (optionId == StringRes.option_delete_from_playlist) {
            deleteFromPlaylist()
        }
    }

    /**
     * Reacts only to the favorite icon.
     */
    override fun onClick(clickedView: View) {
        if (clickedView.id == ViewIds.status_icon) {
            val hostActivity = activity ?: return
            val currentSong = song ?: return
            // A song of type 7 just shows the "off" icon. It is not toggled and no broadcasts are
            // sent.
            if (currentSong.type == 7) {
                statusIcon?.setImageResource(DrawableRes.ic_favorite_off)
                return
            }
            val result = MusicOperations.toggleFavorite(hostActivity, currentSong.musicId)
            // Result 1 means the song was added and 2 means it was removed. Any other result
            // changes neither the icon nor the toast, but the three broadcasts below are still
            // sent.
            if (result == 1) {
                statusIcon?.setImageResource(DrawableRes.ic_favorite_on)
                val message =
                    hostActivity.getString(StringRes.toast_favorite_added).replace("\$title", currentSong.title)
                Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show()
            } else if (result == 2) {
                statusIcon?.setImageResource(DrawableRes.ic_favorite_off)
                val message =
                    hostActivity.getString(StringRes.toast_favorite_removed).replace("\$title", currentSong.title)
                Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show()
            }
            // This refresh action also reaches statusReceiver, which re-reads the favorite state
            // and sets the icon again.
            hostActivity.sendBroadcast(
                IntentFactory.createActionIntent(
                    hostActivity,
                    MusicActions.getInstance(AppSettings.getInstance()).refreshFavoriteAction()
                )
            )
            hostActivity.sendBroadcast(
                IntentFactory.createActionIntent(
                    hostActivity,
                    MusicActions.getInstance(AppSettings.getInstance()).updateNotificationAction()
                )
            )
            hostActivity.sendBroadcast(
                IntentFactory.createActionIntent(
                    hostActivity,
                    MusicActions.getInstance(AppSettings.getInstance()).updateWidgetListViewAction()
                )
            )
        }
    }

    /**
     * The steps run in order: arguments, then views, then receiver, then options. bindViews and
     * populateOptions depend on sourceTag and fromQueue from readArguments, and populateOptions
     * needs the bound views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedView: View =
            inflater.inflate(LayoutIds.dialog_music_options, container, false)
        inflatedView.setOnClickListener { rootView -> onRootClick(rootView) }
        // The fragment must be shown as a dialog, because dialog!! throws otherwise. The no-title
        // feature has to be requested before the dialog's content is set.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.attributes.windowAnimations =
            PluralIds.sheet_animation
        readArguments()
        bindViews(inflatedView)
        registerStatusReceiver()
        populateOptions()
        // The native ad is loaded into the ad_container view, which is kept in rootContainer.
        rootContainer = inflatedView.findViewById(ViewIds.ad_container)
        AdsController.loadNativeAd(activity, rootContainer)
        return inflatedView
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window!!
        val attributes = window.attributes
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This replaces the animation set in onCreateView with the value from
        // ViewModeHelper.getColumnCount().
        attributes.windowAnimations = ViewModeHelper.getColumnCount()
        val displayMetrics = DisplayMetrics()
        val hostActivity = activity
        hostActivity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Anchored to the bottom at full screen width, with the height set by the content.
        attributes.gravity = Gravity.BOTTOM
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        if (PermissionUtils.hasWritePermission(
                context
            )
        ) {
            // verticalMargin is a fraction of the screen height. With bottom gravity this lifts
            // the sheet, for example by 160px on a 2000px-tall screen.
            attributes.verticalMargin = 0.08f
        }
        // Assigning the attributes back to the window is what applies the changes made above.
        window.attributes = attributes
    }

    /**
     * Unregistering before super, then clearing receiverHost, means a later call without a new
     * registration does not unregister twice.
     */
    override fun onDestroyView() {
        receiverHost?.unregisterReceiver(statusReceiver)
        receiverHost = null
        super.onDestroyView()
    }
}
