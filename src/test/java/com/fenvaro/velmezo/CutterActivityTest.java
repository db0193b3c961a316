package com.fenvaro.velmezo;

import static app.audio.cutter.CutterExportTest.writeTone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.audio.cutter.CutterViewModel;
import app.config.ConfigHolder;
import app.model.Music;
import app.music.PlaybackLauncher;

import audioplayer.musicplayer.bassboost.R;

import cutter.ui.CutterFragment;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The audio cutter from a song's options: PlaybackLauncher opens CutterActivity on the song (a WAV
 * the test writes), the save-as dialog takes a name and the wav format, and the cut is saved as a
 * new file under that name; the result panel shows it saved and plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class CutterActivityTest {
    private static final int RATE = 44100;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cutsASongAndSavesItUnderAName() throws Exception {
        File source = folder.newFile("tone.wav");
        writeTone(source, 3);
        Music song = new Music();
        song.setTitle("tone");
        song.setPath(source.getPath());

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An interstitial another test left loaded would show first (showAdThenRun); none is loaded here.
        AdsHelper.getInstance(host.getApplication()).getInterstitials().clearAll();
        PlaybackLauncher.launchPlayback(host, song);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CutterActivity.class.getName(), intent.getComponent().getClassName());

        CutterActivity activity = Robolectric.buildActivity(CutterActivity.class, intent).setup().get();
        CutterViewModel viewModel = new ViewModelProvider(activity).get(CutterViewModel.class);
        waitFor(() -> viewModel.getWaveformLive().getValue() != null
                && viewModel.getWaveformLive().getValue().getFirst() == 100);
        assertEquals("tone", ((TextView) activity.findViewById(R.id.area6_cutter_title_text)).getText().toString());

        viewModel.setSelectionMode(true);
        viewModel.setEnd(2000);
        viewModel.setStart(500);

        activity.findViewById(R.id.area6_cutter_save_button).performClick();
        idle();
        Dialog saveDialog = ShadowDialog.getLatestDialog();
        assertTrue(saveDialog.isShowing());
        EditText name = saveDialog.findViewById(R.id.b1_rename_et_name);
        waitFor(() -> name.getText().length() > 0);
        name.setText("my_cut");

        // Choose wav in the format menu.
        saveDialog.findViewById(R.id.b1_rename_tv_format).performClick();
        idle();
        ListView menu = findMenuList();
        assertNotNull(menu);
        menu.performItemClick(menu.getChildAt(1), 1, menu.getAdapter().getItemId(1));
        idle();
        assertEquals("wav", ((TextView) saveDialog.findViewById(R.id.b1_rename_tv_format)).getText().toString());

        File saved = new File(ConfigHolder.getMusicPath(), "my_cut.wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
        saveDialog.findViewById(R.id.b1_rename_tv_confirm).performClick();
        idle();
        waitFor(() -> viewModel.getEventLive().getValue() != null);
        assertTrue(viewModel.getEventLive().getValue());

        assertTrue(saved.exists());
        // 1.5 s of 16-bit stereo after the 44-byte header.
        assertEquals(44 + 3 * RATE * 2, saved.length(), RATE / 5);

        CutterFragment result = (CutterFragment) activity.getSupportFragmentManager().findFragmentByTag("CutterSavedFragment");
        assertNotNull(result);
        idle();
        View panel = result.requireView();
        assertEquals("my_cut", ((TextView) panel.findViewById(R.id.view_2131296532)).getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.b1_panel_set_as_layout).getVisibility());

        // Play the saved cut from the result panel.
        View play = panel.findViewById(R.id.view_2131296524);
        TextView progress = panel.findViewById(R.id.view_2131296529);
        // The panel ticks "position/duration | size" once the saved file is loaded.
        waitFor(() -> progress.getText().toString().contains("|"));
        play.performClick();
        waitFor(play::isSelected);
    }

    private static ListView findMenuList() {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            ListView list = findList(roots.get(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out");
            }
            // Delayed main-thread posts (the panel's progress ticks) run as the clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }
}
