/*
 * Hosts LyricFragment alone in a FragmentActivity, with a one-song queue whose .lrc sits beside
 * the mp3 and a media session carrying the song's metadata, then drives its more menu through
 * Compose semantics. Dialog rows are found by walking each showing dialog's views to their Compose
 * roots and picking the last clickable node with matching text. A tap runs that node's OnClick
 * action and then idles. Time moves by hand: idle advances the paused clock in 20 ms steps, and
 * waitFor repeats it for up to 15 s.
 */
package app.library

import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.os.Looper
import android.provider.MediaStore
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ProgressListener
import app.model.Music
import app.resources.AppSettings
import audioplayer.musicplayer.bassboost.R
import com.fenvaro.baselyric.ui.activity.AllLyricActivity
import com.fenvaro.musiclib.service.MusicService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import service.LyricRecords
import sheet.LyricEditDialog
import java.io.File
import java.time.Duration

/**
 * The lyric page's "more" menu (a tap on the song's artist), for the playing song with a .lrc
 * beside it: resetting the lyric through the confirm tip, binding one of the device's lyric files
 * ("All lyrics"), and renaming the song from the lyric finder ("Lyrics for this song").
 */
@RunWith(RobolectricTestRunner::class)
class LyricMoreMenuTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val settings = AppSettings.getInstance()

    /** Leaves no paused frames and no saved lyric of song 7 to the tests after. */
    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        LyricRecords.savedFile(settings, 7L).delete()
    }

    /** Runs the main looper and, the Choreographer being paused, a few frames. */
    private fun idle() {
        // Fifteen steps of 20 ms give 300 ms of looper time. The short real sleeps let other
        // threads post back in between.
        repeat(15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        // The deadline is 15 s of wall-clock time. The condition may still be false on return, so
        // callers assert or look up afterwards.
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) idle()
    }

    /**
     * A Compose root is returned without looking inside it. A group yields the roots among its
     * children, and any other view yields none.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row or button of a shown Compose dialog that reads [text]. */
    private fun target(text: String) = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { composeRoots(it.window!!.decorView) }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .lastOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        }

    private fun tap(text: String) {
        val node = target(text)
        // Asserting here gives a failure that names the missing text, instead of a null
        // dereference on the next line.
        assertTrue("no \"$text\" shown", node != null)
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The lyric page for the playing song (id 7), its player session handing the song's metadata. */
    private fun lyricPage(): ActivityController<FragmentActivity> {
        // newFile throws if the file already exists, so lyricPage can run only once per test.
        val song = folder.newFile("Song One.mp3")
        File(folder.root, "Song One.lrc").writeText("[00:01.00]first line\n[00:04.50]second line\n")
        settings.setPlayQueue(listOf(Music(7L, 1L, 1L, "Song One", "Someone", "Album", song.path, 15000, 10L)))
        settings.currentIndex = 0
        // With no saved lyric for id 7, the page reads the .lrc beside the song.
        LyricRecords.savedFile(settings, 7L).delete()

        // The page's loading spinner is an endless animation: frames run only when the clock moves.
        ShadowChoreographer.setPaused(true)
        ComposeMainClock.reset()
        // The service cannot be bound, so nothing from MusicService runs behind this page.
        shadowOf(settings).declareComponentUnbindable(ComponentName(settings, MusicService::class.java))
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // The theme is set before the fragment is added, so the fragment's views inflate with
        // AppCompat attributes.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LyricFragment()).commitNow()
        // The player's session, as MediaConnector hands it to the page's activity.
        val session = MediaSessionCompat(activity, "player")
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "7")
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Song One")
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Someone")
            .build()
        // Metadata is set on the shadow of the platform controller that the compat controller
        // wraps, so the session's controller reports media id "7", title and artist.
        shadowOf(session.controller.mediaController as MediaController).setMetadata(metadata.mediaMetadata as MediaMetadata)
        MediaControllerCompat.setMediaController(activity, session.controller)
        idle()
        return controller
    }

    /** A tap on the song's artist opens the lyric "more" menu; a tap on its row runs [item]. */
    private fun openMenuItem(activity: FragmentActivity, item: Int) {
        activity.requireViewById<View>(R.id.a1).performClick()
        idle()
        // The menu row is found by the text of the given string resource, then tapped.
        tap(activity.getString(item))
    }

    @Test
    fun resetInTheConfirmTipForgetsTheSavedLyric() {
        val host = lyricPage()
        try {
            val saved = LyricRecords.savedFile(settings, 7L)
            saved.parentFile?.mkdirs()
            saved.writeText("[00:01.00]saved line\n")
            // The file is written after the page opened, and lineAt at 2000 ms already reads its
            // line, so a saved lyric takes precedence over the .lrc.
            assertEquals("saved line", LyricRecords.lineAt(2000L))

            openMenuItem(host.get(), R.string.lyric_more_reset_lyric)
            tap(host.get().getString(R.string.reset_lyric_confirm))

            // With the saved file gone, lineAt at 2000 ms falls back to the .lrc's line that
            // starts at 1 s.
            assertFalse(saved.exists())
            assertEquals("first line", LyricRecords.lineAt(2000L))
        } finally {
            host.destroy()
        }
    }

    @Test
    fun allLyricsBindsTheChosenLyricFile() {
        TestMediaStore.install()
        val lrc = File(folder.newFolder("lyrics"), "Other.lrc")
        lrc.writeText("[00:01.00]other line\n")
        // The .lrc is inserted into the Files table under its path, so the list below can show
        // exactly this one file.
        settings.contentResolver.insert(MediaStore.Files.getContentUri("external"),
            ContentValues().apply { put(MediaStore.Files.FileColumns.DATA, lrc.path) })
        val host = lyricPage()
        try {
            openMenuItem(host.get(), R.string.lyric_more_all_lyrics)
            // The menu's start is only recorded, so the recorded intent is used to build
            // AllLyricActivity here.
            val started: Intent = shadowOf(settings).nextStartedActivity
            assertEquals(AllLyricActivity::class.java.name, started.component?.className)
            val activity = Robolectric.buildActivity(AllLyricActivity::class.java, started).setup().get()

            val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
            waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            assertEquals(1, list.adapter!!.itemCount)
            // The same exact 1080 by 1920 measure as MeasureSpec.makeMeasureSpec with EXACTLY,
            // whose mode bit is 1 shl 30. This lays out the rows so position 0 has a view holder.
            list.measure(1080 or (1 shl 30), 1920 or (1 shl 30))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle()
            // The row click shows a LyricEditDialog tagged "request". Its primary button confirms
            // the binding, after which the activity is expected to finish.
            val dialog = activity.supportFragmentManager.findFragmentByTag("request") as LyricEditDialog
            dialog.requireView().requireViewById<View>(ProgressListener.primaryButton).performClick()
            waitFor { activity.isFinishing }

            assertTrue(activity.isFinishing)
            // The confirmed Other.lrc now supplies the line at 2 s.
            assertEquals("other line", LyricRecords.lineAt(2000L))
        } finally {
            host.destroy()
        }
    }

    @Test
    fun aNameEditedInTheLyricFinderRenamesTheSong() {
        TestMediaStore.install()
        // A MediaStore row with id 7 gives the rename something to update, and the query below
        // reads it back.
        TestMediaStore.addSong(settings, 7, "Song One", "Someone", "Album", 1, 1)
        val host = lyricPage()
        try {
            openMenuItem(host.get(), R.string.lyric_more_song_lyrics)
            val started: Intent = shadowOf(settings).nextStartedActivity
            val finder = Robolectric.buildActivity(AllLyricActivity::class.java, started).setup().get()
            finder.requireViewById<EditText>(R.id.et_song).setText("Song Two")
            // Leaving the finder by back with an edited name is what brings up the page's change
            // tip.
            finder.onBackPressedDispatcher.onBackPressed()
            // The page's tip shows the change; its confirm button, beside Cancel, confirms it.
            val confirm = host.get().getString(R.string.music_info_change_confirm)
            waitFor { target(confirm) != null }
            assertTrue(target(host.get().getString(android.R.string.cancel)) != null)
            tap(confirm)
            // The rename lands after the tap returns, so the queue's title is polled before the
            // MediaStore row is checked.
            waitFor { settings.playQueue[0].title == "Song Two" }

            settings.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Media.TITLE), null, null, null)!!.use {
                assertTrue(it.moveToFirst())
                assertEquals("Song Two", it.getString(0))
            }
            assertEquals("Song Two", settings.playQueue[0].title)
        } finally {
            host.destroy()
        }
    }
}
