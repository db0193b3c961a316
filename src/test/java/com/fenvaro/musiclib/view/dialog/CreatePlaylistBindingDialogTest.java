/*
 * Shows the create-playlist dialog on a bare AppCompatActivity, types a name padded with spaces
 * and confirms it. It then checks the name listener, that the dialog was dismissed, and that the
 * playlist was stored through PlaylistUtils in the test MediaStore.
 */
package com.fenvaro.musiclib.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.library.TestMediaStore;
import app.model.Playlist;
import app.music.PermissionNames;
import app.music.PlaylistUtils;
import audioplayer.musicplayer.bassboost.R;

/**
 * The playlists tab's "new playlist" dialog (the variant it opens from Android 11 on): the name
 * typed in becomes a playlist in the MediaStore.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePlaylistBindingDialogTest {

    @Test
    public void theNamedPlaylistIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        // Grants the same permission name the app asks for, taken from PermissionNames.
        shadowOf(app).grantPermissions(PermissionNames.getStoragePermission());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        List<String> named = new ArrayList<>();
        CreatePlaylistBindingDialog dialog = new CreatePlaylistBindingDialog(activity);
        dialog.setNameListener(named::add);
        dialog.show();
        // Idling runs whatever show posted, so the dialog's views exist before findViewById is
        // called.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) dialog.findViewById(R.id.nameInput)).setText("  Road trip ");
        // The padded input is expected to reach both the listener and the store trimmed, as "Road
        // trip".
        dialog.findViewById(R.id.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The list holding exactly one entry means the listener fired exactly once.
        assertEquals(List.of("Road trip"), named);
        assertFalse(dialog.isShowing());
        boolean stored = false;
        // getPlaylists yields untyped items, and each is cast to Playlist. The loop ORs the match
        // over all of them, so any stored playlist with this name passes.
        for (Object playlist : PlaylistUtils.instance.getPlaylists(app)) {
            stored |= "Road trip".equals(((Playlist) playlist).getName());
        }
        assertTrue(stored);
    }
}
