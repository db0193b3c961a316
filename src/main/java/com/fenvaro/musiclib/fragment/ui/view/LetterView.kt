/*
 * Drives an alphabetical fast-scroll index beside a media list whose kind is named by a sort-type
 * string. setupFastScroll has to run first, and again whenever the list or its sort order changes.
 * It decides from the current SortOrderKeys value whether letters apply, collects the letter list
 * and swaps the RecyclerView scrollbar for the index. While letters are enabled, a chosen letter
 * scrolls the list to that section, scrolling updates the current letter, and showing the index
 * posts a hide 1000 ms later on the main thread. The alias methods near the end only forward to
 * these few methods.
 */
package com.fenvaro.musiclib.fragment.ui.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.attrs.IndexUtils
import app.attrs.LetterController
import androidx.core.content.ContextCompat
import app.model.Album
import app.model.Album2
import app.model.ArtistItem
import app.model.Genre
import app.model.Music
import app.music.DimenUtils
import app.music.LevelUtils
import app.music.SortOrderKeys
import app.resources.AppSettings
import app.resources.ColorIds

/**
 * 字母定位视图，支持按歌曲、艺人、专辑、播放列表等不同排序字段展示和滚动。
 */
class LetterView(
    context: Context?,
    attrs: AttributeSet?
) : LetterController(context, attrs) {

    /**
     * Only setupFastScroll writes this flag, and it starts false, so showing, jumping and letter
     * tracking all do nothing until a setupFastScroll call has enabled it for the current list and
     * sort type.
     */
    private var letterEnabled = false

    /**
     * Bound to the main looper, so the delayed hide and the queued message run on the UI thread,
     * whichever thread posts them.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The flag is checked again when this runs: once letters are disabled, a hide posted earlier
     * leaves visibility alone, so it cannot undo what setupFastScroll decided.
     */
    private val hideRunnable = Runnable {
        if (!letterEnabled) return@Runnable
        visibility = GONE
    }

    init {
        initView()
    }

    /**
     * Skipped in the layout editor. Otherwise it reads the background color resource and the
     * divider color from AppSettings on every call, so a changed setting shows the next time the
     * view becomes visible.
     */
    private fun initView() {
        if (isInEditMode) return
        context?.let {
            setColors(
                ContextCompat.getColor(it, ColorIds.letterBackground),
                Color.WHITE,
                AppSettings.getInstance().getDividerColor()
            )
        }
    }

    /**
     * Android also calls this when an ancestor changes visibility, so the colors reload when a
     * parent becomes visible, not only when this view does.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) initView()
    }

    /**
     * 根据类型滚动到指定字母分组起始位置
     */
    fun setSectionLetter(
        letter: Char,
        recyclerView: RecyclerView?,
        objects: List<Any>?,
        mSortType: String
    ) {
        // A disabled index, a missing RecyclerView or a null or empty list leaves the scroll
        // position untouched.
        if (!letterEnabled || recyclerView == null || objects.isNullOrEmpty() || context == null) return

        // Each sort type pairs one IndexUtils finder with one SortOrderKeys key, the same pairs
        // that updateCurrentLetter and setupFastScroll use. The list cast is unchecked, so the
        // list must hold the class the type expects (TRACK Music, ARTIST ArtistItem, ALBUM Album2,
        // GENRE Genre, FOLDER Album, the rest Music), or elements fail only when the finder reads
        // them. An unknown sort type yields 0.
        val position = when (mSortType) {
            TRACK ->
                IndexUtils.findTitlePosition(
                    objects as MutableList<Music>,
                    letter,
                    SortOrderKeys.getDateKey(context)
                )

            ARTIST ->
                IndexUtils.findArtistPosition(
                    objects as MutableList<ArtistItem>,
                    letter,
                    SortOrderKeys.getArtistKey(context)
                )

            ALBUM ->
                IndexUtils.findSongPosition(
                    objects as MutableList<Album2>,
                    letter,
                    SortOrderKeys.getAlbumKey(context)
                )

            GENRE ->
                IndexUtils.findNamePosition(
                    objects as MutableList<Genre>,
                    letter,
                    SortOrderKeys.getNameKey(context)
                )

            // The three playlist-style types share this branch and the getCountKey key here and in
            // the other two methods, so they always get the same finder and key.
            PLAYLIST_MUSIC,
            FAVORITE_MUSIC,
            PLAYLIST_RECENTLY_ADDED_MUSIC ->
                IndexUtils.findTitlePosition(
                    objects as MutableList<Music>,
                    letter,
                    SortOrderKeys.getCountKey(context)
                )

            ARTIST_MUSIC ->
                IndexUtils.findTitlePosition(
                    objects as MutableList<Music>,
                    letter,
                    SortOrderKeys.getTitleSortKey(context)
                )

            ALBUM_MUSIC ->
                IndexUtils.findTitlePosition(
                    objects as MutableList<Music>,
                    letter,
                    SortOrderKeys.getSongTitleKey(context)
                )

            GENRE_MUSIC ->
                IndexUtils.findTitlePosition(
                    objects as MutableList<Music>,
                    letter,
                    SortOrderKeys.getAlbumTitleKey(context)
                )

            FOLDER ->
                IndexUtils.findPathPosition(
                    objects as MutableList<Album>,
                    letter,
                    SortOrderKeys.getDataKey(context)
                )

            FOLDER_MUSIC ->
                IndexUtils.findTitlePosition(
                    objects as MutableList<Music>,
                    letter,
                    SortOrderKeys.getPlaylistTitleKey(context)
                )

            else -> 0
        }

        // The finder's index is not scrolled to directly but passed through LevelUtils.getNextStep
        // first; updateCurrentLetter reads positions back through LevelUtils.getPrevStep.
        val finalPosition = LevelUtils.getNextStep(position)

        IndexUtils.scrollToPositionTop(recyclerView, finalPosition)
    }

    fun showLetter() {
        if (!letterEnabled) return
        showAndScheduleHide()
    }

    fun handleScrollState(scrollState: Int) {
        if (!letterEnabled) return
        // An idle list replaces any queued EXTRA_DELAY message with one due in 3000 ms and does
        // not cancel the pending hide, so the index still goes 1000 ms after the last show. Any
        // other scroll state shows the index and restarts that delay.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            handler.removeMessages(EXTRA_DELAY)
            handler.sendEmptyMessageDelayed(EXTRA_DELAY, 3000)
        } else {
            showAndScheduleHide()
        }
    }

    fun updateCurrentLetter(
        recyclerView: RecyclerView?,
        objects: List<Any>?,
        mSortType: String
    ) {
        if (!letterEnabled || recyclerView == null || objects.isNullOrEmpty() || context == null) return

        // The first visible adapter position goes through LevelUtils.getPrevStep before it is used
        // as an index into objects.
        val firstVisibleItemPosition =
            LevelUtils.getPrevStep(IndexUtils.getFirstVisiblePosition(recyclerView))

        // An out-of-range index, negative ones included, leaves currentLetter unchanged.
        if (firstVisibleItemPosition < 0 || firstVisibleItemPosition >= objects.size) return

        // The casts of the single item here are checked, so an item of another class than the sort
        // type expects throws ClassCastException. A sort type not listed here leaves currentLetter
        // as it was.
        when (mSortType) {
            TRACK ->
                currentLetter =
                    IndexUtils.getTitleLetter(
                        objects[firstVisibleItemPosition] as Music,
                        SortOrderKeys.getDateKey(context)
                    )

            ARTIST ->
                currentLetter =
                    IndexUtils.getArtistLetter(
                        objects[firstVisibleItemPosition] as ArtistItem,
                        SortOrderKeys.getArtistKey(context)
                    )

            ALBUM ->
                currentLetter =
                    IndexUtils.getSongLetter(
                        objects[firstVisibleItemPosition] as Album2,
                        SortOrderKeys.getAlbumKey(context)
                    )

            GENRE ->
                currentLetter =
                    IndexUtils.getNameLetter(
                        objects[firstVisibleItemPosition] as Genre,
                        SortOrderKeys.getNameKey(context)
                    )

            PLAYLIST_MUSIC,
            FAVORITE_MUSIC,
            PLAYLIST_RECENTLY_ADDED_MUSIC ->
                currentLetter =
                    IndexUtils.getTitleLetter(
                        objects[firstVisibleItemPosition] as Music,
                        SortOrderKeys.getCountKey(context)
                    )

            ARTIST_MUSIC ->
                currentLetter =
                    IndexUtils.getTitleLetter(
                        objects[firstVisibleItemPosition] as Music,
                        SortOrderKeys.getTitleSortKey(context)
                    )

            ALBUM_MUSIC ->
                currentLetter =
                    IndexUtils.getTitleLetter(
                        objects[firstVisibleItemPosition] as Music,
                        SortOrderKeys.getSongTitleKey(context)
                    )

            GENRE_MUSIC ->
                currentLetter =
                    IndexUtils.getTitleLetter(
                        objects[firstVisibleItemPosition] as Music,
                        SortOrderKeys.getAlbumTitleKey(context)
                    )

            FOLDER ->
                currentLetter =
                    IndexUtils.getPathLetter(
                        objects[firstVisibleItemPosition] as Album,
                        SortOrderKeys.getDataKey(context)
                    )

            FOLDER_MUSIC ->
                currentLetter =
                    IndexUtils.getTitleLetter(
                        objects[firstVisibleItemPosition] as Music,
                        SortOrderKeys.getPlaylistTitleKey(context)
                    )
        }
    }

    /**
     * 根据类型构建字母列表并设置 FastScroll
     */
    fun setupFastScroll(
        recyclerView: RecyclerView,
        objects: List<Any>?,
        mSortType: String
    ) {
        // A null list returns before anything changes, so letterEnabled, visibility and the
        // scrollbar keep the previous call's state. An empty list goes on and is disabled below.
        if (context == null || objects == null) return

        var letters: MutableList<Any?>? = null

        // Letters apply only when the current key equals one of the MediaStore columns listed per
        // branch. For example, TRACK needs getDateKey to return Media.TITLE_KEY or Media.ARTIST,
        // while ARTIST_MUSIC and ALBUM_MUSIC accept TITLE_KEY alone; any other key disables the
        // index. Letters are collected even when disabled. A sort type not listed leaves
        // letterEnabled at its previous value and letters null.
        when (mSortType) {
            TRACK -> {
                letterEnabled =
                    SortOrderKeys.getDateKey(context) == MediaStore.Audio.Media.TITLE_KEY ||
                            SortOrderKeys.getDateKey(context) == MediaStore.Audio.Media.ARTIST
                letters =
                    IndexUtils.collectTitleLetters(
                        objects as MutableList<Music>,
                        SortOrderKeys.getDateKey(context)
                    )
            }

            ARTIST -> {
                letterEnabled =
                    SortOrderKeys.getArtistKey(context) == MediaStore.Audio.Artists.ARTIST_KEY
                letters =
                    IndexUtils.collectArtistLetters(
                        objects as MutableList<ArtistItem>,
                        SortOrderKeys.getArtistKey(context)
                    )
            }

            ALBUM -> {
                letterEnabled =
                    SortOrderKeys.getAlbumKey(context) == MediaStore.Audio.Albums.ALBUM_KEY ||
                            SortOrderKeys.getAlbumKey(context) == MediaStore.Audio.Albums.ARTIST
                letters =
                    IndexUtils.collectSongLetters(
                        objects as MutableList<Album2>,
                        SortOrderKeys.getAlbumKey(context)
                    )
            }

            GENRE -> {
                letterEnabled =
                    SortOrderKeys.getNameKey(context) ==
                            MediaStore.Audio.Genres.NAME
                letters =
                    IndexUtils.collectNameLetters(
                        objects as MutableList<Genre>,
                        SortOrderKeys.getNameKey(context)
                    )
            }

            PLAYLIST_MUSIC,
            FAVORITE_MUSIC,
            PLAYLIST_RECENTLY_ADDED_MUSIC -> {
                letterEnabled =
                    SortOrderKeys.getCountKey(context) == MediaStore.Audio.Media.TITLE_KEY ||
                            SortOrderKeys.getCountKey(context) == MediaStore.Audio.Media.ARTIST
                letters =
                    IndexUtils.collectTitleLetters(
                        objects as MutableList<Music>,
                        SortOrderKeys.getCountKey(context)
                    )
            }

            ARTIST_MUSIC -> {
                letterEnabled =
                    SortOrderKeys.getTitleSortKey(context) ==
                            MediaStore.Audio.Media.TITLE_KEY
                letters =
                    IndexUtils.collectTitleLetters(
                        objects as MutableList<Music>,
                        SortOrderKeys.getTitleSortKey(context)
                    )
            }

            ALBUM_MUSIC -> {
                letterEnabled =
                    SortOrderKeys.getSongTitleKey(context) ==
                            MediaStore.Audio.Media.TITLE_KEY
                letters =
                    IndexUtils.collectTitleLetters(
                        objects as MutableList<Music>,
                        SortOrderKeys.getSongTitleKey(context)
                    )
            }

            GENRE_MUSIC -> {
                letterEnabled =
                    SortOrderKeys.getAlbumTitleKey(context) ==
                            MediaStore.Audio.Media.TITLE_KEY ||
                            SortOrderKeys.getAlbumTitleKey(context) ==
                            MediaStore.Audio.Media.ARTIST
                letters =
                    IndexUtils.collectTitleLetters(
                        objects as MutableList<Music>,
                        SortOrderKeys.getAlbumTitleKey(context)
                    )
            }

            FOLDER -> {
                letterEnabled =
                    SortOrderKeys.getDataKey(context) ==
                            MediaStore.Files.FileColumns.DATA
                letters =
                    IndexUtils.collectPathLetters(
                        objects as MutableList<Album>,
                        SortOrderKeys.getDataKey(context)
                    )
            }

            FOLDER_MUSIC -> {
                letterEnabled =
                    SortOrderKeys.getPlaylistTitleKey(context) ==
                            MediaStore.Audio.Media.TITLE_KEY ||
                            SortOrderKeys.getPlaylistTitleKey(context) ==
                            MediaStore.Audio.Media.ARTIST
                letters =
                    IndexUtils.collectTitleLetters(
                        objects as MutableList<Music>,
                        SortOrderKeys.getPlaylistTitleKey(context)
                    )
            }
            else -> {
                // no-op
            }
        }

        // This runs after the sort-type branch, so an empty list disables letters whatever its
        // type and key.
        if (objects.isEmpty()) {
            letterEnabled = false
        }

        // With letters disabled, a pending hide does nothing, so the view is hidden here.
        if (!letterEnabled) visibility = GONE

        // The index takes the scrollbar's place: 0 dp while letters are enabled, 6 dp otherwise,
        // converted to pixels by DimenUtils.
        recyclerView.scrollBarSize =
            DimenUtils.dpToPx(context, if (letterEnabled) 0 else 6)

        // Draws the scrollbar over the content at the view's edge instead of adding padding for
        // it.
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        // When this does not run, the previously set letter list stays. The cast to List<Char> is
        // unchecked, so a non-Char element fails only when it is read as a Char.
        if (letterEnabled && objects.isNotEmpty() && letters != null) {
            setLetterList(letters as List<Char>)
        }
    }

    /**
     * Removing the pending hide first keeps at most one queued, so the view hides 1000 ms after
     * the last call.
     */
    // The names the library lists call these steps by.

    fun onScrollStateChanged(scrollState: Int) = handleScrollState(scrollState)
    fun onListScrollStateChanged(scrollState: Int) = handleScrollState(scrollState)
    fun updateScrollState(scrollState: Int) = handleScrollState(scrollState)
    fun setScrollState(scrollState: Int) = handleScrollState(scrollState)

    fun onScrolled(recyclerView: RecyclerView?, objects: List<Any>?, mSortType: String) =
        updateCurrentLetter(recyclerView, objects, mSortType)
    fun onListScrolled(recyclerView: RecyclerView?, objects: List<Any>?, mSortType: String) =
        updateCurrentLetter(recyclerView, objects, mSortType)
    fun updateLetter(recyclerView: RecyclerView?, objects: List<Any>?, mSortType: String) =
        updateCurrentLetter(recyclerView, objects, mSortType)

    /**
     * Each of these rebuilds the letters and decides letterEnabled again, so one of them must run
     * whenever the list or its sort order changes.
     */
    fun onDataLoaded(recyclerView: RecyclerView, objects: List<Any>?, mSortType: String) =
        setupFastScroll(recyclerView, objects, mSortType)
    fun updateLetters(recyclerView: RecyclerView, objects: List<Any>?, mSortType: String) =
        setupFastScroll(recyclerView, objects, mSortType)
    fun setupLetters(recyclerView: RecyclerView, objects: List<Any>?, mSortType: String) =
        setupFastScroll(recyclerView, objects, mSortType)
    fun bindList(recyclerView: RecyclerView, objects: List<Any>?, mSortType: String) =
        setupFastScroll(recyclerView, objects, mSortType)

    /**
     * Each jumps to the section of the given letter and does nothing while letters are disabled.
     */
    fun onLetterSelected(letter: Char, recyclerView: RecyclerView?, objects: List<Any>?, mSortType: String) =
        setSectionLetter(letter, recyclerView, objects, mSortType)
    fun scrollToLetter(letter: Char, recyclerView: RecyclerView?, objects: List<Any>?, mSortType: String) =
        setSectionLetter(letter, recyclerView, objects, mSortType)
    fun selectLetter(letter: Char, recyclerView: RecyclerView?, objects: List<Any>?, mSortType: String) =
        setSectionLetter(letter, recyclerView, objects, mSortType)

    /** A touch on the index began: the index shows and hides again after the delay. */
    fun onLetterReleased() = showLetter()
    /**
     * These three also forward to showLetter, so each one makes the index visible rather than
     * hiding it; only the delayed hide removes it.
     */
    fun releaseLetter() = showLetter()
    fun hideLetter() = showLetter()
    fun clearLetter() = showLetter()

    /**
     * Called by showLetter and by handleScrollState for every scroll state other than idle.
     */
    private fun showAndScheduleHide() {
        if (!letterEnabled) return
        visibility = VISIBLE
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 1000)
    }

    companion object {
        /**
         * Serves as the message code passed to removeMessages and sendEmptyMessageDelayed, not as
         * a time.
         */
        private const val EXTRA_DELAY = 100

        /**
         * mSortType is matched against these by exact, case-sensitive string comparison; any other
         * string reaches the else branches, or no branch at all in updateCurrentLetter.
         */
        private const val TRACK = "track"
        private const val ARTIST = "artist"
        private const val ALBUM = "album"
        private const val GENRE = "genre"
        private const val PLAYLIST_MUSIC = "playlist_music"
        private const val FAVORITE_MUSIC = "favorite_music"
        private const val PLAYLIST_RECENTLY_ADDED_MUSIC = "playlist_recently_added_music"
        private const val ARTIST_MUSIC = "artist_music"
        private const val ALBUM_MUSIC = "album_music"
        private const val GENRE_MUSIC = "genre_music"
        private const val FOLDER = "folder"
        private const val FOLDER_MUSIC = "folder_music"
    }
}
