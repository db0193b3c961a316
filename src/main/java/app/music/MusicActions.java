/*
 * Builds the app's broadcast action strings, each one the package name followed by a fixed suffix.
 * One shared instance is created on the first getInstance call and then reused; the context given
 * on that call sets the prefix, and later contexts are ignored. A sender and a receiver agree only
 * when both strings come from the same prefix and suffix, and matching is exact and
 * case-sensitive. Three methods return another method's string, so receivers can't tell those
 * actions apart.
 */
package app.music;

import android.content.Context;

public final class MusicActions
        extends ActionNameBase {
    /**
     * The companion, also exposed as Companion, holds the lazy creation logic.
     */
    public static final MusicActionsCompanion companion = new MusicActionsCompanion();
    public static final MusicActionsCompanion Companion = companion;
    /**
     * Volatile, so a thread that sees a non-null instance also sees the packageName its
     * constructor set.
     */
    private static volatile MusicActions instance;
    /**
     * Default prefix, kept only when the context or its package name is null.
     */
    private String packageName = "com.example.player";

    private MusicActions(Context context) {
        String str;
        // The assignment sits inside the condition: str takes the context's package name and falls
        // back to the default when either one is null.
        if (context == null || (str = context.getPackageName()) == null) {
            str = this.packageName;
        }
        // The constructor is private, so instances come only from the companion's getInstance.
        this.packageName = str;
    }

    /**
     * Returns the stored instance without creating one; it is null before the first getInstance or
     * setInstance call.
     */
    public static final MusicActions getInstanceOrNull() {
        return instance;
    }

    /**
     * Replaces the shared instance outright, and getInstance then returns whatever is stored here.
     */
    public static final void setInstance(MusicActions musicActions) {
        instance = musicActions;
    }

    /**
     * For example, with package "a.b", pauseAction() on the result gives "a.b.action.PAUSE".
     */
    public static final MusicActions getInstance(Context context) {
        return companion.getInstance(context);
    }

    /**
     * Each action method is a plain concatenation that builds a new string per call; only the
     * suffix tells the actions apart.
     */
    public String pauseAction() {
        return buildActionName(this.packageName, ".action.PAUSE");
    }

    public String playbackStateChangeAction() {
        return buildActionName(this.packageName, ".action.PLAYBACK_STATE_CHANGE");
    }

    public String playStatusRightNowAction() {
        return buildActionName(this.packageName, ".action.PLAY_STATUS_RIGHT_NOW");
    }

    public String previousAction() {
        return buildActionName(this.packageName, ".action.PREVIOUS");
    }

    /**
     * Lower-case suffix; because matching is case-sensitive, an upper-case spelling is a different
     * action.
     */
    public String refreshEqUiAction() {
        return buildActionName(this.packageName, ".action.refresh_eq_ui");
    }

    /**
     * REFRESH_FAVORITE_ACTION here and CHANGE_FAVORITE_ACTION in changeFavoriteAction are separate
     * actions.
     */
    public String refreshFavoriteAction() {
        return buildActionName(this.packageName, ".action.REFRESH_FAVORITE_ACTION");
    }

    /**
     * "remove_floating" and removeFloatingViewAction's "REMOVE_FLOATING_VIEW" are different
     * actions, so each receiver must register the one its sender uses.
     */
    public String removeFloatingAction() {
        return buildActionName(this.packageName, ".action.remove_floating");
    }

    public String removeFloatingViewAction() {
        return buildActionName(this.packageName, ".action.REMOVE_FLOATING_VIEW");
    }

    public String removeLyricsWindowAction() {
        return buildActionName(this.packageName, ".action.REMOVE_LYRICS_WINDOW");
    }

    public String sensitivityAdjustAction() {
        return buildActionName(this.packageName, ".action.SENSITIVITY_ADJUST");
    }

    public String serviceLoadDataFinishAction() {
        return buildActionName(this.packageName, ".action.SERVICE_LOAD_DATA_FINISH");
    }

    public String stopAction() {
        return buildActionName(this.packageName, ".action.STOP");
    }

    /**
     * The EQ variants carry their own suffixes, so STOP_ACTION_EQ is a different action from STOP.
     */
    public String stopEqAction() {
        return buildActionName(this.packageName, ".action.STOP_ACTION_EQ");
    }

    /**
     * Ends in TOGGLE_PLAY; playAction returns this same string.
     */
    public String togglePlayAction() {
        return buildActionName(this.packageName, ".action.TOGGLE_PLAY");
    }

    public String toggleEqPlayAction() {
        return buildActionName(this.packageName, ".action.TOGGLE_PLAY_ACTION_EQ");
    }

    public String transformChangeAction() {
        return buildActionName(this.packageName, ".action.TRANSFORM_CHANGE");
    }

    // Actions the library screens send and listen for.

    public String getRemoveTracksAction() {
        // With package "a.b", this gives "a.b.action.REMOVE_TRACKS".
        return buildActionName(this.packageName, ".action.REMOVE_TRACKS");
    }

    /** Play the queue's current song: the service's play action (startPlayback), as a list tap sends it. */
    public String playAction() {
        // Returns the toggle-play string, so receivers see the same action for both methods.
        return togglePlayAction();
    }

    public String refreshMusicAction() {
        return buildActionName(this.packageName, ".action.REFRESH_MUSIC");
    }

    public String refreshPlaylistAction() {
        return buildActionName(this.packageName, ".action.REFRESH_PLAYLIST");
    }

    public String refreshShuffleAction() {
        return buildActionName(this.packageName, ".action.REFRESH_SHUFFLE");
    }

    public String showMarqueeAction() {
        return buildActionName(this.packageName, ".action.SHOW_MARQUEE");
    }

    public String showPlayerAction() {
        return buildActionName(this.packageName, ".action.SHOW_PLAYER");
    }

    public String updateArtworkAction() {
        return buildActionName(this.packageName, ".action.UPDATE_ARTWORK");
    }

    public String updateGenreAction() {
        return buildActionName(this.packageName, ".action.UPDATE_GENRE");
    }

    public String updateGenreListAction() {
        return buildActionName(this.packageName, ".action.UPDATE_GENRE_LIST");
    }

    public String updateItemAction() {
        return buildActionName(this.packageName, ".action.UPDATE_ITEM");
    }

    public String updatePlayerViewsAction() {
        return buildActionName(this.packageName, ".action.UPDATE_PLAYER_VIEWS");
    }

    public String updateQueueListAction() {
        return buildActionName(this.packageName, ".action.UPDATE_QUEUE_LIST");
    }

    public String updateSongsAction() {
        return buildActionName(this.packageName, ".action.UPDATE_SONGS");
    }

    public String updateAllMusicListAction() {
        return buildActionName(this.packageName, ".action.UPDATE_ALL_MUSIC_LIST");
    }

    /**
     * getRefreshCoverAction also returns this string.
     */
    public String updateCoverAction() {
        return buildActionName(this.packageName, ".action.UPDATE_COVER");
    }

    /**
     * No ".action" segment here: the result is packageName + ".UPDATE_FAVORITE_LIST".
     */
    public String updateFavoriteListAction() {
        return buildActionName(this.packageName, ".UPDATE_FAVORITE_LIST");
    }

    public String updateListeningAction() {
        return buildActionName(this.packageName, ".action.UPDATE_LISTENING");
    }

    public String updateListViewAction() {
        return buildActionName(this.packageName, ".action.UPDATE_LISTVIEW");
    }

    public String updateMessageAction() {
        return buildActionName(this.packageName, ".action.UPDATE_MESSAGE");
    }

    public String updateMusicAction() {
        return buildActionName(this.packageName, ".action.UPDATE_MUSIC");
    }

    public String updateNotificationAction() {
        return buildActionName(this.packageName, ".action.UPDATE_NOTIFICATION");
    }

    /**
     * Lower-case suffix, distinct from the "UPDATE_NOTIFICATION" of updateNotificationAction.
     */
    public String updateNotificationWidgetAction() {
        return buildActionName(this.packageName, ".action.update_notification_widget");
    }

    public String updatePlaylistAction() {
        return buildActionName(this.packageName, ".action.UPDATE_PLAYLIST");
    }

    public String replaceLyricAction() {
        return buildActionName(this.packageName, ".action.REPLACE_LYRIC");
    }

    public String applePermissionSucceedAction() {
        return buildActionName(this.packageName, ".action.APPLE_PERMISSION_SUCCEED");
    }

    public String updateSettingsLyricsAction() {
        return buildActionName(this.packageName, ".action.UPDATE_SETTINGS_LYRICS");
    }

    public String buttonPlayPauseAction() {
        return buildActionName(this.packageName, ".action.BUTTON_PLAY_PAUSE");
    }

    /**
     * Also has no ".action" segment: packageName + ".UPDATE_SHUFFLE_LIST".
     */
    public String updateShuffleListAction() {
        return buildActionName(this.packageName, ".UPDATE_SHUFFLE_LIST");
    }

    public String cancelRequestPermissionAction() {
        return buildActionName(this.packageName, ".action.CANCEL_REQUEST_PERMISSION");
    }

    public String updatePlayEffectAction() {
        return buildActionName(this.packageName, ".action.UPDATE_PLAY_EFFECT");
    }

    public String changeFavoriteAction() {
        return buildActionName(this.packageName, ".action.CHANGE_FAVORITE_ACTION");
    }

    public String updateUiBoostAction() {
        return buildActionName(this.packageName, ".action.update_ui_boost");
    }

    public String changeLyricAction() {
        return buildActionName(this.packageName, ".action.change_lyric_action");
    }

    public String updateWidgetListViewAction() {
        return buildActionName(this.packageName, ".action.UPDATE_WIDGET_LISTVIEW");
    }

    public String changeModeAction() {
        return buildActionName(this.packageName, ".action.CHANGE_MODE");
    }

    /**
     * "UPWIDGET_LISTVIEW" is a different string from updateWidgetListViewAction's
     * "UPDATE_WIDGET_LISTVIEW".
     */
    public String upWidgetListViewAction() {
        return buildActionName(this.packageName, ".action.UPWIDGET_LISTVIEW");
    }

    public String createFloatingAction() {
        return buildActionName(this.packageName, ".action.create_floating");
    }

    /**
     * Suffix ".wakeup.exit", outside the ".action." naming that most methods use.
     */
    public String wakeupExitAction() {
        return buildActionName(this.packageName, ".wakeup.exit");
    }

    public String createLyricsWindowAction() {
        return buildActionName(this.packageName, ".action.CREATE_LYRICS_WINDOW");
    }

    public String cutSongAction() {
        return buildActionName(this.packageName, ".action.CUT_SONG");
    }

    public String eqSoundControlAction() {
        return buildActionName(this.packageName, ".action.EQ_SOUND_CONTROL");
    }

    public String eqUpdateVibrationStateAction() {
        return buildActionName(this.packageName, ".action.EQ_UPDATE_VIBRATION_STATE");
    }

    public String executeStartForegroundAction() {
        return buildActionName(this.packageName, ".action.EXECUTE_START_FOREGROUND");
    }

    /**
     * exitAppAction also returns this string.
     */
    public String finishAppAction() {
        return buildActionName(this.packageName, ".action.FINISH_APP_ACTION");
    }

    /**
     * Suffix ".GO_TO_EQ", with no ".action" segment.
     */
    public String goToEqAction() {
        return buildActionName(this.packageName, ".GO_TO_EQ");
    }

    public String goToPlayActivityAction() {
        return buildActionName(this.packageName, ".action.GO_TO_PLAY_ACTIVITY");
    }

    public String hideBannerAction() {
        return buildActionName(this.packageName, ".action.hide_banner");
    }

    public String homePlayFragmentUpdateAction() {
        return buildActionName(this.packageName, ".action.HOME_PLAY_FRAGMENT_UPDATE");
    }

    /**
     * Suffix ".itemClick", in camel case and with no ".action" segment.
     */
    public String itemClickAction() {
        return buildActionName(this.packageName, ".itemClick");
    }

    public String lockLyricsAction() {
        return buildActionName(this.packageName, ".action.LOCK_LYRICS");
    }

    public String lockScreenChangeAction() {
        return buildActionName(this.packageName, ".action.LOCK_SCREEN_CHANGE");
    }

    public String lyricSettingAction() {
        return buildActionName(this.packageName, ".action.LYRIC_SETTING");
    }

    public String musicPlayingAction() {
        return buildActionName(this.packageName, ".action.MUSIC_PLAYING");
    }

    public String musicStopAction() {
        return buildActionName(this.packageName, ".action.MUSIC_STOP");
    }

    public String nextAction() {
        return buildActionName(this.packageName, ".action.NEXT");
    }

    public String onlyUpdateBottomPlayListAction() {
        return buildActionName(this.packageName, ".action.ONLY_UPDATE_BOTTOM_PLAY_LIST");
    }

    /**
     * Holds the double-checked creation: the unlocked read skips the lock once an instance exists.
     */
    public static final class MusicActionsCompanion {
        private MusicActionsCompanion() {
        }

        public final MusicActions getInstance(Context context) {
            MusicActions instance = MusicActions.getInstanceOrNull();
            if (instance == null) {
                // Locks on the single companion object. The second read inside the lock stops two
                // threads that both saw null from each creating an instance.
                synchronized (this) {
                    instance = MusicActions.getInstanceOrNull();
                    if (instance == null) {
                        // Only the context passed on this first call sets the prefix.
                        instance = new MusicActions(context);
                        MusicActions.setInstance(instance);
                    }
                }
            }
            return instance;
        }

    }

    /**
     * Distinct from pauseAction's "PAUSE", so receivers of one action don't get the other.
     */
    public String eqPauseAction() {
        return buildActionName(this.packageName, ".action.PAUSE_ACTION_EQ");
    }

    /** Sent when the app is closed from the service; the screens finish on finishAppAction. */
    public String exitAppAction() {
        return finishAppAction();
    }

    /** A downloaded cover is in place: the same broadcast as updateCoverAction. */
    public String getRefreshCoverAction() {
        return updateCoverAction();
    }

    public String loadDataAction() {
        return buildActionName(this.packageName, ".action.LOAD_DATA");
    }

    public String showPauseButtonAction() {
        return buildActionName(this.packageName, ".action.SHOW_PAUSE_BUTTON");
    }

    public String showPlayButtonAction() {
        return buildActionName(this.packageName, ".action.SHOW_PLAY_BUTTON");
    }

    public String updateDefaultPlaylistAction() {
        return buildActionName(this.packageName, ".action.UPDATE_DEFAULT_PLAYLIST");
    }

    /**
     * A separate action from updateMusicAction and updateAllMusicListAction, since each suffix is
     * its own action.
     */
    public String updateMusicListAction() {
        return buildActionName(this.packageName, ".action.UPDATE_MUSIC_LIST");
    }

    public String updateRecentlyPlayedAction() {
        return buildActionName(this.packageName, ".action.UPDATE_RECENTLY_PLAYED");
    }
}
