package app.audio.cutter;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.velmezo.ui.DualTimerFragment;

import audioplayer.musicplayer.bassboost.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The audio cutter: a WAV written by the test is loaded, trimmed to 0.5..2.5 s, faded in and saved as WAV. */
@RunWith(RobolectricTestRunner.class)
public class CutterExportTest {
    private static final int RATE = 44100;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void trimsFadesAndSavesWav() throws Exception {
        File source = folder.newFile("tone.wav");
        writeTone(source, 3);
        File target = new File(folder.getRoot(), "cut.wav");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CutterViewModel viewModel = new ViewModelProvider(activity).get(CutterViewModel.class);
        boolean[] failed = {false};
        viewModel.load(source.getPath(), () -> {
            failed[0] = true;
            return Unit.INSTANCE;
        });
        waitFor(() -> viewModel.getWaveformLive().getValue() != null
                && viewModel.getWaveformLive().getValue().getFirst() == 100);
        assertFalse(failed[0]);
        assertEquals(3000, viewModel.getLength());

        // The fade dialog shows what the model holds.
        new DualTimerFragment().show(activity.getSupportFragmentManager(), "CutterFadeDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        viewModel.setFadeIn(500);
        shadowOf(Looper.getMainLooper()).idle();
        TextView fadeInText = activity.getSupportFragmentManager()
                .findFragmentByTag("CutterFadeDialogFragment").requireView().findViewById(R.id.area6_fade_in_text);
        assertTrue(fadeInText.getText().toString().contains("0.5s"));

        viewModel.setSelectionMode(true);
        viewModel.setEnd(2500);
        viewModel.setStart(500);
        assertEquals(2000L, viewModel.getSelectionLength());
        viewModel.export(target.getPath(), "wav");
        waitFor(() -> viewModel.getEventLive().getValue() != null);

        assertTrue(viewModel.getEventLive().getValue());
        assertEquals(Integer.valueOf(100), viewModel.getDataLive().getValue());
        short[] samples = readSamples(target);
        // Two seconds of stereo audio.
        assertEquals(2 * RATE * 2, samples.length, RATE / 10);
        // Faded in: silent at the start, full (0.5) after the 0.5 s fade.
        assertTrue(Math.abs(samples[0]) < 500);
        int peak = 0;
        for (int i = RATE * 2; i < RATE * 2 + 400; i++) {
            peak = Math.max(peak, Math.abs(samples[i]));
        }
        assertEquals(16383, peak, 600);
    }

    /** A 16-bit stereo 441 Hz sine of amplitude 0.5. */
    public static void writeTone(File file, int seconds) throws IOException {
        int frames = RATE * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + frames * 4).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2)
                .putInt(RATE).putInt(RATE * 4).putShort((short) 4).putShort((short) 16);
        b.put("data".getBytes()).putInt(frames * 4);
        for (int i = 0; i < frames; i++) {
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
            assertEquals(0x46464952, b.getInt(0));
            int dataBytes = b.getInt(40);
            short[] samples = new short[dataBytes / 2];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = b.getShort(44 + i * 2);
            }
            return samples;
        }
    }
}
