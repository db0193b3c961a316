/*
 * Drives the lyric editor end to end under Robolectric. A song with an .lrc beside it is made the
 * current queue entry, and the editor is started from a plain host activity. The test reaches the
 * editor's Compose tree through its semantics nodes: it reads the editable field, replaces its
 * text with the SetText action, and clicks the node whose text is the save string. It then checks
 * that LyricRecords gives the edited line. Each lookup needs the main looper to have run the
 * pending composition first, so every interaction is followed by idle().
 */
package com.fenvaro.baselyric.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.lyric.LyricApi
import app.model.Music
import app.resources.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import palette.LyricColors
import service.LyricRecords
import java.io.File

/** The lyric menu's "edit" opens the editor on the song's lyric; an edited text saved becomes the song's lyric. */
@RunWith(RobolectricTestRunner::class)
class LyricEditorTest {
    /**
     * A fresh folder for each test holds the song file and its .lrc, which shares the song's base
     * name.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Collects every node without merging, so the text field and the save button's label stay
     * separate nodes that the queries below can match on their own properties.
     */
    private fun nodes(root: ViewRootForTest): List<SemanticsNode> =
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)

    @Test
    fun editsAndSavesTheSongsLyric() {
        val song = folder.newFile("Song One.mp3")
        File(folder.root, "Song One.lrc").writeText("[00:01.00]first line\n")
        val settings = AppSettings.getInstance()
        // The entry's first value, 7, is the same 7 passed to openLyricEditor below, and its path
        // points at the temporary song with the .lrc beside it.
        settings.setPlayQueue(listOf(Music(7L, 1L, 1L, "Song One", "Someone", "Album", song.path, 15000, 10L)))
        settings.currentIndex = 0

        app.library.ComposeMainClock.reset()
        // The plain ComponentActivity only launches the editor. Robolectric records the activity
        // it starts rather than running it, so the intent is taken back with nextStartedActivity.
        val host = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        LyricApi.openLyricEditor(host, 7L, LyricColors.defaults())
        val started: Intent = shadowOf(host).nextStartedActivity
        assertEquals(LyricEditorActivity::class.java.name, started.component?.className)

        // The editor is built from that recorded intent, so it gets whatever extras
        // openLyricEditor put into it.
        val controller = Robolectric.buildActivity(LyricEditorActivity::class.java, started).setup()
        val activity = controller.get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The Compose host view sits two levels under android.R.id.content and is cast to
        // ViewRootForTest to reach its semantics owner; any other nesting makes these casts throw.
        val root = (content.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // Drains the main looper twenty times with 10 ms sleeps, about 200 ms in all, so work
        // posted from other threads can land on the main thread and be handled.
        fun idle() {
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        idle()
        // The only node that exposes EditableText is the editor's field; first throws if
        // composition has not produced it yet.
        val field = nodes(root).first { it.config.getOrNull(SemanticsProperties.EditableText) != null }
        // The field holds the raw .lrc contents, timestamp and trailing newline included.
        assertEquals("[00:01.00]first line\n", field.config[SemanticsProperties.EditableText].text)

        // Replaces the whole text in one step and keeps the timestamp at [00:01.00], so only the
        // words change.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("[00:01.00]edited line\n"))
        idle()
        // The save button is found by its visible text, the save string resource; firstOrNull with
        // the assert below gives a plain failure if no such node exists.
        val save = nodes(root).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == activity.getString(audioplayer.musicplayer.bassboost.R.string.save) } == true
        }
        assertNotNull(save)
        save!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        // 2000 ms comes after the only timestamp, 1000 ms, so the line at that position must be
        // the edited words, which shows the save replaced the song's lyric.
        assertEquals("edited line", LyricRecords.lineAt(2000L))
    }
}
