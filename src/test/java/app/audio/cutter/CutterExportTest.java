/*
 * Drives the audio cutter end to end under Robolectric and checks the files it writes. Each test
 * writes a 3 s stereo tone as WAV, opens CutterActivity from the intent the main screen starts,
 * and uses saveTwoSeconds to select 0.5..2.5 s with fades and open the save-as dialog. The test
 * then confirms the save and reads the result back through readSamples and peak. The first test
 * picks wav in the format menu, which it finds with findMenuList, and plays the cut from the
 * result panel; the second keeps the default mp3 and decodes it with jump3r before checking.
 */
package app.audio.cutter;

import static app.LooperWait.waitFor;
import static app.LooperWait.waitForWithClock;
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

import androidx.lifecycle.ViewModelProvider;

import app.config.ConfigHolder;
import app.homemore.HomeMoreFragmentDialogTest;
import app.model.Music;
import app.music.PlaybackLauncher;
import app.resources.AppSettings;
import app.resources.ViewIds;
import app.theme3.IdRes;

import audioplayer.musicplayer.bassboost.R;
import audioplayer.musicplayer.bassboost.activity.MainActivity;
import audioplayer.musicplayer.bassboost.activity.StartTest;

import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.velmezo.CutterActivity;

import cutter.ui.CutterFragment;

import de.sciss.jump3r.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The audio cutter from the main screen: PlaybackLauncher (a song's cutter entry) opens
 * CutterActivity on a WAV the test writes; the cut, trimmed to 0.5..2.5 s with a 0.5 s fade-in and
 * a 0.3 s fade-out, is saved as wav under the name given in the save-as dialog, and the result
 * panel shows it saved and plays it. From the player's "more" sheet, a cut saved as mp3.
 */
@RunWith(RobolectricTestRunner.class)
public class CutterExportTest {
    /**
     * Sample rate used both to write the tone and to turn seconds into sample indexes when results
     * are read back.
     */
    private static final int RATE = 44100;

    /**
     * Gives each test a fresh directory for its tone and decoded files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cutsASongWithFadesAndSavesItUnderAName() throws Exception {
        File source = folder.newFile("tone.wav");
        // Three seconds, so the 0.5..2.5 s selection lies wholly inside the source.
        writeTone(source, 3);
        Music song = new Music();
        song.setTitle("tone");
        song.setPath(source.getPath());

        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        MainActivity main = StartTest.mainScreen(Robolectric.buildService(MusicService.class).create().get(), null);
        // An interstitial another test left loaded would show first (showAdThenRun); none is loaded here.
        AdsHelper.getInstance(app).getInterstitials().clearAll();
        // Drops the activities started so far, so startedCutter reads the intent this launch
        // starts rather than an earlier one.
        shadowOf(main).clearNextStartedActivities();
        PlaybackLauncher.launchPlayback(main, song);
        CutterActivity activity = startedCutter(main);
        CutterViewModel viewModel = new ViewModelProvider(activity).get(CutterViewModel.class);
        // saveTwoSeconds returns with the save-as dialog open and named; the title check confirms
        // the cutter got the song the launcher passed.
        Dialog saveDialog = saveTwoSeconds(activity, viewModel, "my_cut");
        assertEquals("tone", ((TextView) activity.findViewById(R.id.area6_cutter_title_text)).getText().toString());
        // Choose wav in the format menu.
        saveDialog.findViewById(R.id.b1_rename_tv_format).performClick();
        idle();
        // The format choices open in a window of their own, not inside the dialog, so the list is
        // searched among all window roots.
        ListView menu = findMenuList();
        assertNotNull(menu);
        // Clicks the second entry; the next assertion checks that it is wav.
        menu.performItemClick(menu.getChildAt(1), 1, menu.getAdapter().getItemId(1));
        idle();
        assertEquals("wav", ((TextView) saveDialog.findViewById(R.id.b1_rename_tv_format)).getText().toString());

        File saved = new File(ConfigHolder.getMusicPath(), "my_cut.wav");
        // Robolectric's media player only prepares data sources it has info for, so the saved path
        // is given a 2000 ms duration before the file exists, for the result panel to play it
        // later.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        saveDialog.findViewById(R.id.b1_rename_tv_confirm).performClick();
        idle();
        // The export ends off the main thread; the event turns non-null when it finishes, true
        // meaning success, and the data value is its progress, 100 when done.
        waitFor(() -> viewModel.getEventLive().getValue() != null);
        assertTrue(viewModel.getEventLive().getValue());
        assertEquals(Integer.valueOf(100), viewModel.getDataLive().getValue());

        // The length tolerance RATE / 10 is 4410 samples, 0.05 s of stereo.
        short[] samples = readSamples(saved);
        // Two seconds of stereo audio.
        assertEquals(2 * RATE * 2, samples.length, RATE / 10);
        // Faded in: silent at the start, full (0.5) after the 0.5 s fade; faded out over the last
        // 0.3 s: full until 1.7 s, half way at 1.85 s, silent at the end.
        assertTrue(Math.abs(samples[0]) < 500);
        // Each peak window covers two tone periods, so it always contains a crest: 1.0 s starts at
        // index 88200, well past the 0.5 s fade-in.
        assertEquals(16383, peak(samples, 1.0), 600);
        assertEquals(16383, peak(samples, 1.6), 600);
        // 16383 / 2 is 8191 in integer division; the wider tolerance allows for the gain changing
        // across the window.
        assertEquals(16383 / 2, peak(samples, 1.85), 1500);
        // 1.995 s starts at index 175958, so the 400-sample window ends just before the 176400
        // samples that two seconds hold.
        assertTrue(peak(samples, 1.995) < 500);

        // The result panel is the fragment the activity holds under this tag after a successful
        // save.
        CutterFragment result = (CutterFragment) activity.getSupportFragmentManager().findFragmentByTag("CutterSavedFragment");
        assertNotNull(result);
        // Runs the panel's pending main-thread work before its texts are read.
        idle();
        View panel = result.requireView();
        assertEquals("my_cut", ((TextView) panel.findViewById(R.id.view_2131296532)).getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.b1_panel_set_as_layout).getVisibility());
        // Play the saved cut from the result panel; it ticks "position/duration | size" once the
        // saved file is loaded.
        View play = panel.findViewById(R.id.view_2131296524);
        TextView progress = panel.findViewById(R.id.view_2131296529);
        waitForWithClock(() -> progress.getText().toString().contains("|"));
        play.performClick();
        // The play control is selected once playback has started.
        waitForWithClock(play::isSelected);
    }

    /**
     * The player's "more" sheet names its cutter row and opens the cutter on the playing song; a
     * 2 s cut saved in the default format is an MP3 that decodes to 2 s of the tone.
     */
    @Test
    public void theMoreSheetsCutterRowOpensTheCutterThatSavesMp3() throws Exception {
        File source = folder.newFile("tone.wav");
        writeTone(source, 3);
        MainActivity main = HomeMoreFragmentDialogTest.playerWithASong(source.getPath());
        // Clears loaded interstitials as in the first test, so the row's click goes straight to
        // the cutter.
        AdsHelper.getInstance(main.getApplication()).getInterstitials().clearAll();
        shadowOf(main).clearNextStartedActivities();
        // The cutter row is looked up by the tag it carries, then checked by its title.
        View row = HomeMoreFragmentDialogTest.moreSheet(main).requireView().findViewWithTag(R.string.w);
        assertEquals("Cutter", ((TextView) row.findViewById(ViewIds.menu_title)).getText().toString());
        row.performClick();
        idle();
        CutterActivity activity = startedCutter(main);
        CutterViewModel viewModel = new ViewModelProvider(activity).get(CutterViewModel.class);
        Dialog saveDialog = saveTwoSeconds(activity, viewModel, "my_mp3");
        // Without a visit to the format menu, the dialog shows mp3.
        assertEquals("mp3", ((TextView) saveDialog.findViewById(R.id.b1_rename_tv_format)).getText().toString());
        saveDialog.findViewById(R.id.b1_rename_tv_confirm).performClick();
        idle();
        waitFor(() -> viewModel.getEventLive().getValue() != null);
        idle();
        View panel = ((CutterFragment) activity.getSupportFragmentManager().findFragmentByTag("CutterSavedFragment")).requireView();
        assertEquals("Saved", ((TextView) panel.findViewById(IdRes.viewId21)).getText().toString());

        File decoded = new File(folder.getRoot(), "decoded.wav");
        File saved = new File(ConfigHolder.getMusicPath(), "my_mp3.mp3");
        // jump3r's command line decodes the MP3 back to a WAV file; 0 is its success result.
        assertEquals(0, new Main().run(new String[]{"--decode", saved.getPath(), decoded.getPath()}));
        short[] samples = readSamples(decoded);
        // The tolerance is RATE / 5, 8820 samples or 0.1 s of stereo, twice the WAV test's, since
        // MP3 encoding and decoding add padding; the peak also gets a wider margin for the lossy
        // round trip.
        assertEquals(2 * RATE * 2, samples.length, RATE / 5);
        assertEquals(16383, peak(samples, 1.0), 1500);
    }

    /** The cutter the main screen started last, created as the system would. */
    private static CutterActivity startedCutter(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CutterActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity from the started intent hands it the extras the launch put there;
        // setup runs it through create, start and resume so its views and view model exist.
        return Robolectric.buildActivity(CutterActivity.class, intent).setup().get();
    }

    /**
     * Waits for the cutter's waveform of the 3 s tone, selects 0.5..2.5 s with a 0.5 s fade-in and a
     * 0.3 s fade-out, and opens the save-as dialog with the given name.
     */
    private static Dialog saveTwoSeconds(CutterActivity activity, CutterViewModel viewModel, String title) throws InterruptedException {
        // The selection calls below need the loaded length, so the test waits until the waveform
        // is present with 100 as its first value; getLength then gives 3000 ms for the 3 s tone.
        waitFor(() -> viewModel.getWaveformLive().getValue() != null
                && viewModel.getWaveformLive().getValue().getFirst() == 100);
        assertEquals(3000, viewModel.getLength());

        // Selection mode is switched on before the bounds are set; end 2500 and start 500 give
        // 2500 - 500 = 2000 ms.
        viewModel.setSelectionMode(true);
        viewModel.setEnd(2500);
        viewModel.setStart(500);
        assertEquals(2000L, viewModel.getSelectionLength());
        // The fade dialog shows what the model holds.
        activity.findViewById(R.id.area6_cutter_fade_button).performClick();
        idle();
        // The fades are set on the model while the dialog is open, and idle lets the dialog
        // refresh its texts from it.
        viewModel.setFadeIn(500);
        viewModel.setFadeOut(300);
        idle();
        View fade = activity.getSupportFragmentManager().findFragmentByTag("CutterFadeDialogFragment").requireView();
        assertTrue(((TextView) fade.findViewById(R.id.area6_fade_in_text)).getText().toString().contains("0.5s"));
        assertTrue(((TextView) fade.findViewById(R.id.area6_fade_out_text)).getText().toString().contains("0.3s"));

        activity.findViewById(R.id.area6_cutter_save_button).performClick();
        idle();
        // The save button shows a plain Dialog, so it is taken as the latest one Robolectric
        // recorded.
        Dialog saveDialog = ShadowDialog.getLatestDialog();
        assertTrue(saveDialog.isShowing());
        EditText name = saveDialog.findViewById(R.id.b1_rename_et_name);
        // The name field is filled in after the dialog shows; waiting for that keeps the prefilled
        // text from arriving later and replacing the title set here.
        waitFor(() -> name.getText().length() > 0);
        name.setText(title);
        return saveDialog;
    }

    /** A 16-bit stereo 441 Hz sine of amplitude 0.5. */
    public static void writeTone(File file, int seconds) throws IOException {
        // Each 16-bit stereo frame is 4 bytes: 3 s give 132300 frames and 529200 data bytes after
        // the 44-byte header.
        int frames = RATE * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 36 more header bytes plus the
        // data.
        b.put("RIFF".getBytes()).putInt(36 + frames * 4).put("WAVE".getBytes());
        // PCM format 1, 2 channels, 44100 Hz, byte rate 44100 * 4, block align 4, 16 bits per
        // sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2)
                .putInt(RATE).putInt(RATE * 4).putShort((short) 4).putShort((short) 16);
        b.put("data".getBytes()).putInt(frames * 4);
        for (int i = 0; i < frames; i++) {
            // 441 Hz at 44100 Hz repeats every 100 frames; 16383 is about half of full scale, and
            // both channels get the same sample.
            short v = (short) Math.round(Math.sin(2 * Math.PI * 441 * i / RATE) * 16383);
            b.putShort(v).putShort(v);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }

    private static short[] readSamples(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            // The file must start with the RIFF tag writeTone writes, read here as one
            // little-endian int.
            assertEquals(0x46464952, b.getInt(0));
            // The data length is read at byte 40 and samples from byte 44, so the file must have
            // the 44-byte header layout that writeTone writes.
            int dataBytes = b.getInt(40);
            short[] samples = new short[dataBytes / 2];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = b.getShort(44 + i * 2);
            }
            return samples;
        }
    }

    /** The loudest sample of the 200 stereo frames (two periods of the tone) from the given second. */
    private static int peak(short[] samples, double seconds) {
        int peak = 0;
        // The frame index times two gives the frame's left sample: 1.0 s is frame 44100, index
        // 88200. The 400-sample window is cut short at the end of the array.
        int from = (int) (seconds * RATE) * 2;
        for (int i = from; i < Math.min(samples.length, from + 400); i++) {
            peak = Math.max(peak, Math.abs(samples[i]));
        }
        return peak;
    }

    private static ListView findMenuList() {
        // Reads the window manager's private list of root views by reflection and searches it
        // newest first, so the menu just opened is found before the activity and dialog windows;
        // returns null if no window holds a ListView.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            ListView list = findList(roots.get(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Searches depth first, the view itself included, and returns the first ListView it meets.
     */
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

    /**
     * Runs the main looper's tasks that are due now, without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
