/*
 * Runs the real lock screen under Robolectric with a stored pattern and drives its pattern view
 * with synthetic touches. Before each test, setPattern stores the pattern and turns on both
 * pattern unlock and the app lock. openLockScreen starts the activity, and draw feeds touches at
 * the centres of grid cells. Whether the activity is finishing shows whether the pattern was
 * accepted.
 */
package app.lock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.fenvaro.notes.encryption.ui.activity.AppLockActivity;
import com.fenvaro.tools.patternlocker.PatternLockerView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.startup.InitializationProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import encoder.PatternEncoder;

/**
 * The pattern lock: a pattern (an L over cells 0-3-6-7) is set; drawing it on the lock screen
 * lets the user in, drawing another is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockPatternTest {

    @Before
    public void setPattern() {
        // As at process start: the system creates the app's androidx.startup provider, which runs
        // NotesEncryptionInitializer (EncryptionSettings.init).
        Robolectric.setupContentProvider(InitializationProvider.class, "audioplayer.musicplayer.bassboost.androidx-startup");
        // The lock pages show the app's icon, looked up by package name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(
                RuntimeEnvironment.getApplication().getPackageName(), new ColorDrawable(Color.BLUE));
        // The cell list is turned into the encoder's string form before it is saved. Cells are
        // numbered row by row from 0 at the top left, which x and y below assume.
        EncryptionSettings.INSTANCE.savePattern(
                PatternEncoder.INSTANCE.patternToString(null, Arrays.asList(0, 3, 6, 7)));
        EncryptionSettings.INSTANCE.setPatternUnlockEnabled(true);
        EncryptionSettings.INSTANCE.setAppLockEnabled(true);
    }

    private AppLockActivity openLockScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppLockActivity.class)
                .putExtra("open_source", "open_source_other");
        // setup() takes the activity through create, start and resume before returning it.
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class, intent).setup().get();
        activity.onWindowFocusChanged(true);
        // Moving the main looper 300 ms ahead lets any work the page posted or delayed by then run
        // before the test touches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private static void draw(PatternLockerView view, int... cells) {
        // 1 << 30 is MeasureSpec.EXACTLY, so the view is measured at exactly 600 by 600 and each
        // cell of the 3 by 3 grid is 200 pixels square.
        view.measure(600 | 1 << 30, 600 | 1 << 30);
        view.layout(0, 0, 600, 600);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The first cell starts the gesture and the rest are moves through their centres; all
            // events share one timestamp.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(t, t, action, x(cells[i]), y(cells[i]), 0));
        }
        int last = cells[cells.length - 1];
        // Lifting at the last cell ends the gesture, so the view receives the whole pattern as one
        // stroke.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x(last), y(last), 0));
    }

    /**
     * cell % 3 gives the column: cell 7 is column 1, so x = 1.5 * 200 = 300.
     */
    private static float x(int cell) {
        return (cell % 3 + 0.5f) * 200f;
    }

    /**
     * Integer division gives the row: cell 7 is row 2, so y = 2.5 * 200 = 500.
     */
    private static float y(int cell) {
        return (cell / 3 + 0.5f) * 200f;
    }

    @Test
    public void rightPatternUnlocks() {
        AppLockActivity activity = openLockScreen();

        draw(activity.findViewById(app.R.id.pattern_locker_view), 0, 3, 6, 7);

        // The activity finishing is the sign that the lock let the user through.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPatternIsRefused() {
        AppLockActivity activity = openLockScreen();

        draw(activity.findViewById(app.R.id.pattern_locker_view), 0, 1, 2, 5);
        // The clock is moved on before the check, so a finish posted after the refused pattern
        // would still be caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertFalse(activity.isFinishing());
    }
}
