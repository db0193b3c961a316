/*
 * Calls the settings' suspend functions for sending and checking an e-mail code directly, against
 * a code server started for each test. Each call blocks in runBlocking, which hands in the
 * continuation so the Kotlin suspend function can be called from Java. The code the server
 * recorded for the address is then used to check that verification accepts that code and refuses
 * any other.
 */
package app.lock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import captcha.server.EmailCodeServer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.startup.InitializationProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reset through the e-mail code: the lock asks the code service (the stand-in server on this
 * machine) to send a code to the recovery address; the code from the mail is accepted, another
 * is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailCodeResetTest {

    private EmailCodeServer server;

    @Before
    public void startServer() throws Exception {
        // As at process start: the system creates the app's androidx.startup provider, which runs
        // NotesEncryptionInitializer (EncryptionSettings.init).
        Robolectric.setupContentProvider(InitializationProvider.class, "audioplayer.musicplayer.bassboost.androidx-startup");
        // The server is started before each test and stopped after it, so codes from one test are
        // never seen by the next.
        server = EmailCodeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void codeFromTheMailIsAcceptedAndAnotherRefused() throws Exception {
        String email = "owner@example.org";
        // Sending and both checks below use this same bound address.
        EncryptionSettings.INSTANCE.setBindEmail(email);

        Object sent = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> EncryptionSettings.INSTANCE.sendEmailCaptcha(email, cont));
        assertNotNull(sent);
        // Read only after sending has returned, so by then the server has recorded the code for
        // this address.
        String code = server.lastCode(email);
        assertNotNull(code);

        // Picks a code that cannot match: if the issued code is 0000 the wrong one is 1111,
        // otherwise it is 0000.
        String wrong = code.equals("0000") ? "1111" : "0000";
        Object refused = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> EncryptionSettings.INSTANCE.verifyEmailCaptcha(email, wrong, cont));
        // runBlocking returns Object, so the result is cast back to Boolean.
        assertFalse((Boolean) refused);

        Object accepted = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> EncryptionSettings.INSTANCE.verifyEmailCaptcha(email, code, cont));
        assertTrue((Boolean) accepted);
    }
}
