/*
 * Registers VideoProvider under its manifest authority, writes a four-byte file into the app's
 * files directory, turns it into a content uri with FileProvider, and reads the file's name and
 * size back through the content resolver. The provider is created from the package manager's
 * ProviderInfo so that the meta-data FileProvider reads its shared paths from is present.
 */
package com.fenvaro.video.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video file is shared through the registered VideoProvider as a content uri others can read. */
@RunWith(RobolectricTestRunner.class)
public class VideoProviderTest {
    private static final String AUTHORITY = "audioplayer.musicplayer.bassboost.video.provider";

    @Test
    public void sharesAVideoFileAsAContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_META_DATA includes the provider's meta-data in the returned info, which FileProvider
        // needs to map files to uris.
        ProviderInfo info = app.getPackageManager().resolveContentProvider(AUTHORITY, PackageManager.GET_META_DATA);
        Robolectric.buildContentProvider(VideoProvider.class).create(info);
        File video = new File(app.getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Four bytes, so the size column read below must be 4.
            out.write(new byte[]{0, 0, 0, 24});
        }

        // getUriForFile throws IllegalArgumentException when the provider's paths do not cover the
        // file's directory.
        Uri uri = FileProvider.getUriForFile(app, AUTHORITY, video);

        assertEquals("content", uri.getScheme());
        assertEquals(AUTHORITY, uri.getAuthority());
        // The query with a null projection returns the openable columns, display name and size,
        // for the file behind the uri.
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The display name is the file's name alone, not its path.
            assertEquals("clip.mp4", c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(4, c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }
}
