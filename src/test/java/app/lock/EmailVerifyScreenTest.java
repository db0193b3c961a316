/*
 * Walks the reset-by-e-mail flow through the real activity and its navigation pages under
 * Robolectric, with a code server started for each test. The test binds a recovery address and
 * opens the page in reset mode. It answers the picture-code dialog by reading the expected answer
 * through reflection, waits until the server has issued a code, types that code and waits for
 * navigation to the reset page. It then sets a new PIN there and checks the stored settings and
 * the activity result.
 */
package app.lock;

import static app.LooperWait.waitForWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import captcha.server.EmailCodeServer;

import com.fenvaro.notes.encryption.ui.activity.SendVerifyEmailActivity;
import com.fenvaro.notes.encryption.weight.ValidationCodeView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.startup.InitializationProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import verifycode.ui.CodeVerifyFragment;

/**
 * The e-mail code page (reset the lock): the user asks for a code, answers the picture code,
 * the code service (the stand-in server on this machine) issues a code to the recovery address,
 * the user types it, the page accepts it and goes on to setting a new lock, and the new PIN
 * becomes the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailVerifyScreenTest {

    private EmailCodeServer server;

    @Before
    public void startServer() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "audioplayer.musicplayer.bassboost.androidx-startup");
        // androidx.startup's AppInitializer is a process singleton that Robolectric keeps from one
        // test to the next, so after an earlier test it finds the initializer done with that test's
        // application: the settings are pointed at this test's application as the initializer does.
        EncryptionSettings.INSTANCE.init(RuntimeEnvironment.getApplication());
        server = EmailCodeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** A button of the PIN page (the hidden pattern page has buttons with the same ids). */
    private static View pinPageButton(View key, int id) {
        // findViewById searches a view and its descendants, so climbing from the key stops at the
        // nearest ancestor holding the button, which is the page the key is on.
        View page = key;
        while (page.findViewById(id) == null) {
            page = (View) page.getParent();
        }
        return page.findViewById(id);
    }

    @Test
    public void theCodeTheServerIssuedIsAccepted() throws Exception {
        String email = "owner@example.org";
        EncryptionSettings.INSTANCE.setBindEmail(email);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendVerifyEmailActivity.class)
                .putExtra("intent_key_page_type", "page_type_reset_password");
        SendVerifyEmailActivity activity = Robolectric.buildActivity(SendVerifyEmailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The nav host holds the pages; its primary navigation fragment is the page now shown.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(res.ViewIds.sendVerifyEmailNavHost);
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(page);

        // "Send code": the picture code comes first.
        page.requireView().findViewById(app.R.id.countdown_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog lives in the page's own child fragment manager under its class name, so it is
        // looked up there.
        DialogFragment dialog = (DialogFragment) page.getChildFragmentManager()
                .findFragmentByTag(CodeVerifyFragment.class.getName());
        assertNotNull(dialog);
        View dialogView = dialog.requireView();
        ValidationCodeView picture = dialogView.findViewById(app.R.id.validation_code_view);
        // The field named code holds the text the picture shows. It is read by reflection so the
        // test can type the right answer.
        Field shown = ValidationCodeView.class.getDeclaredField("code");
        shown.setAccessible(true);
        ((EditText) dialogView.findViewById(app.R.id.input_edit_text)).setText((String) shown.get(picture));
        dialogView.findViewById(app.R.id.loading_button).performClick();

        // The code service mails a code to the recovery address.
        waitForWithClock(() -> server.lastCode(email) != null);
        String code = server.lastCode(email);

        EditText codeField = page.requireView().findViewById(app.R.id.code_input);
        // The code is typed exactly as issued and submitted on the same page.
        codeField.setText(code);
        page.requireView().findViewById(resources.ViewIds.submitButtonId).performClick();

        // Acceptance shows up as navigation, so the wait ends only once the reset page is the
        // current destination.
        waitForWithClock(() -> {
            NavDestination current = host.getNavController().getCurrentDestination();
            return current != null && current.getId() == app.R.id.area7_reset_password_destination;
        });
        assertEquals(app.R.id.area7_reset_password_destination,
                host.getNavController().getCurrentDestination().getId());

        // The new lock: a PIN typed twice replaces the old one and the page closes with success.
        activity.findViewById(resources.ViewIds.pinLayoutRes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The outer loop types the PIN twice, once to enter it and once to confirm it, pressing 1,
        // 4, 7, 0 each time.
        for (int i = 0; i < 2; i++) {
            for (int key : new int[]{resources.ViewIds.number1Layout, resources.ViewIds.number4Layout,
                    resources.ViewIds.number7Layout, resources.ViewIds.number0Layout}) {
                activity.findViewById(key).performClick();
                // The looper runs after each key so each press is handled before the next one.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // The climb starts from a digit key so that it ends on the PIN page rather than the hidden
        // pattern page.
        pinPageButton(activity.findViewById(resources.ViewIds.number0Layout), resources.ViewIds.nextBt).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The new PIN replaces the stored one, and the activity reports success before finishing.
        assertEquals("1470", EncryptionSettings.INSTANCE.getPin());
        assertTrue(EncryptionSettings.INSTANCE.isPinUnlockEnabled());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
