/*
 * Covers the cutter from export through to the folder screen. A MusicService is built and bound so
 * activities that connect to it get its binder. A three-second tone is written as a WAV, and
 * CutterViewModel loads it, selects 500 to 2000 ms and exports a WAV into the cutter's music path.
 * A MediaStore row for that file is inserted before MusicCutterActivity is set up. Its
 * DetailFragmentDialog list must show tone_cut, and the toolbar's image button must finish the
 * activity.
 */
package com.fenvaro.musiclib.activity;

import static app.artists.TabTestSupport.shows;
import static app.audio.cutter.CutterExportTest.writeTone;
import static app.LooperWait.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.artists.MusicListFragment;
import app.audio.cutter.CutterViewModel;
import app.config.ConfigHolder;
import app.library.TestMediaStore;
import app.music.PermissionNames;
import app.resources.ViewIds;
import com.fenvaro.musiclib.service.MusicService;

import java.io.File;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The cutter's folder screen: a WAV the test writes is cut into the cutter's save folder and, once
 * in the MediaStore, MusicCutterActivity lists it; closing the list closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicCutterActivityTest {

    @Test
    public void listsTheCutSongAndClosesWithTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        // Robolectric binds no services on its own. Registering the binder from onBind, under the
        // MediaBrowserServiceCompat action, makes bindService calls for MusicService connect to
        // this instance.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));

        // Cut 0.5..2 s of a tone into the cutter's save folder.
        File dir = new File(ConfigHolder.getMusicPath());
        // Creates the save folder so the export has somewhere to write.
        dir.mkdirs();
        File source = new File(app.getCacheDir(), "tone.wav");
        writeTone(source, 3);
        File cut = new File(dir, "tone_cut.wav");
        FragmentActivity cutterHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CutterViewModel viewModel = new ViewModelProvider(cutterHost).get(CutterViewModel.class);
        // The callback returns Unit.INSTANCE because a Kotlin function type called from Java must
        // return a value.
        viewModel.load(source.getPath(), () -> Unit.INSTANCE);
        // Waits until the waveform pair's first value reaches 100, which the test takes as loading
        // complete.
        waitFor(() -> viewModel.getWaveformLive().getValue() != null
                && viewModel.getWaveformLive().getValue().getFirst() == 100);
        // The selection is 500 to 2000 ms, 1500 ms long, the duration the MediaStore row below
        // records.
        viewModel.setSelectionMode(true);
        viewModel.setEnd(2000);
        viewModel.setStart(500);
        viewModel.export(cut.getPath(), "wav");
        // Waits for the export's Boolean result; true, asserted next, means it succeeded.
        waitFor(() -> viewModel.getEventLive().getValue() != null);
        assertTrue(viewModel.getEventLive().getValue());
        assertTrue(cut.exists());
        // The media scan the result panel asks for puts the cut into the MediaStore.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, 1L);
        values.put(MediaStore.Audio.Media.TITLE, "tone_cut");
        values.put(MediaStore.Audio.Media.DATA, cut.getPath());
        // The duration matches the 1500 ms cut, the size is the real file's length, and IS_MUSIC 1
        // marks the row as music.
        values.put(MediaStore.Audio.Media.DURATION, 1500);
        values.put(MediaStore.Audio.Media.SIZE, cut.length());
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        values.put(MediaStore.Audio.Media.DATE_ADDED, 1000);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

        // The controller is built without setup so the theme can be changed before onCreate
        // inflates the toolbar.
        ActivityController<MusicCutterActivity> controller = Robolectric.buildActivity(MusicCutterActivity.class);
        // The app theme leaves actionMenuTextColor unset; toolbar action items read it.
        controller.get().getTheme().applyStyle(audioplayer.musicplayer.bassboost.R.style.B2ActionMenuText, true);
        // setup takes the activity through create, start and resume, and the idle after it runs
        // the tasks they posted.
        MusicCutterActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The list is the fragment tagged DetailFragmentDialog; null means nothing was added under
        // that tag.
        MusicListFragment list = (MusicListFragment) activity.getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog");
        assertNotNull(list);
        View root = list.requireView();
        Toolbar toolbar = root.findViewById(ViewIds.toolbar);
        RecyclerView songs = root.findViewById(ViewIds.recycler_view);
        // Waits until the adapter is set and a row shows the title of the inserted row.
        waitFor(() -> songs.getAdapter() != null && shows(songs, "tone_cut"));
        assertTrue(shows(songs, "tone_cut"));

        // The list's back arrow closes it, and the screen with it.
        ImageButton back = null;
        // Takes the toolbar's ImageButton child, the navigation arrow; if there are several, the
        // loop keeps the last.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                back = (ImageButton) toolbar.getChildAt(i);
            }
        }
        assertNotNull(back);
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing is true once finish() has been called, so closing the list must finish the
        // activity.
        assertTrue(activity.isFinishing());
    }
}
