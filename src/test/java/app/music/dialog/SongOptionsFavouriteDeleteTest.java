/*
 * These tests start the main screen on a provider with songs 1 ("Morning Light") and 2 ("Night
 * Drive"). The provider answers delete calls with a system confirmation intent. Most tests reach
 * song 2's options sheet through the search dialog; the playlist test goes through a playlist's
 * page instead. Effects are read back through PlaylistUtils, queries on the provider, AppSettings'
 * play list and index, and the text shown in the songs tab.
 */
package app.music.dialog;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.artists.MusicListFragment;
import app.artists.SearchFragmentDialog;
import app.artists.TabTestSupport;
import app.library.LibraryFragment;
import app.library.TestMediaStore;
import app.model.Music;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.PlaylistUtils;
import app.resources.AppSettings;
import app.resources.ViewIds;
import app.strings.StringRes;
import audioplayer.musicplayer.bassboost.R;
import audioplayer.musicplayer.bassboost.activity.MainActivity;
import audioplayer.musicplayer.bassboost.activity.StartTest;
import com.fenvaro.musiclib.service.MusicService;

/**
 * A song's options sheet, opened from the library search over the main screen: the heart adds the
 * song to the favourites (PlaylistUtils.isFavorite), and "delete" asks the system (request 1026),
 * whose answer to MainActivity takes the song out of the MediaStore and the play queue, and a new
 * title typed in its song info renames that song alone, in the songs tab at once; in a playlist,
 * "delete from playlist" takes the song out of that playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class SongOptionsFavouriteDeleteTest {

    /** The MediaStore as on Android 11 and later: it answers the delete request with the system's confirmation screen. */
    public static class ConfirmingMediaStore extends TestMediaStore {
        /**
         * Every provider call, whatever its method, answers with a PendingIntent under "result"
         * for the system delete-request action; the app starts it as an intent-sender request.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            // PendingIntents created for newer Android versions must state their mutability, so
            // FLAG_IMMUTABLE is given.
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                    new Intent("android.provider.action.DELETE_REQUEST"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }
    }

    @Test
    public void theHeartMakesTheSongAFavourite() throws Exception {
        MainActivity main = mainScreen();
        MusicOptionsDialog options = optionsOfNightDrive(main);
        // Song 2 must start outside the favourites for the check after the click to mean anything.
        assertFalse(PlaylistUtils.instance.isFavorite(main, 2));

        // status_icon is the sheet's heart.
        options.requireView().findViewById(R.id.status_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PlaylistUtils.instance.isFavorite(main, 2));
        // Only the sheet's song changes; song 1 stays out of the favourites.
        assertFalse(PlaylistUtils.instance.isFavorite(main, 1));
    }

    @Test
    public void deleteAsksTheSystemThenTakesTheSongOut() throws Exception {
        MainActivity main = mainScreen();
        AppSettings app = AppSettings.getInstance();
        MusicOptionsDialog options = optionsOfNightDrive(main);
        // The queue is Night Drive at 0 and Morning Light at 1, with index 1 playing; removing
        // entry 0 must move the playing song to index 0.
        List<Music> queue = new ArrayList<>();
        queue.add(options.getSong());
        queue.add(new Music(1, 10, 20, "Morning Light", "A", "X", "/storage/emulated/0/Music/Morning Light.mp3", 180000, 3000000));
        app.setPlayList(queue);
        app.currentIndex = 1;

        RecyclerView list = options.requireView().findViewById(R.id.option_list);
        // The option rows exist only after measure and layout, and findViewWithTag needs them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewWithTag(StringRes.option_confirm_delete).performClick();

        ShadowActivity shadow = shadowOf(main);
        // The delete request is sent as an intent sender, and Robolectric records it on the
        // activity's shadow.
        waitFor(() -> shadow.getLastIntentSenderRequest() != null);
        assertEquals(1026, shadow.getLastIntentSenderRequest().requestCode);
        // Nothing is removed until the system screen answers.
        assertTrue(hasSong(main, 2));

        // The user confirms in the system's screen.
        shadow.callOnActivityResult(1026, Activity.RESULT_OK, null);
        // The result handler removes the row asynchronously, so the test waits for it.
        waitFor(() -> !hasSong(main, 2));
        assertFalse(hasSong(main, 2));
        assertTrue(hasSong(main, 1));
        waitFor(() -> app.getPlayList().size() == 1);
        assertEquals("Morning Light", app.getPlayList().get(0).getTitle());
        // One entry is left and the playing song moves from index 1 to index 0.
        assertEquals(0, app.currentIndex);
    }

    @Test
    public void songInfoRenameShowsTheNewTitleInTheSongsTab() throws Exception {
        MainActivity main = mainScreen();
        // The library fragment sits in frame_top, and its first page, the songs tab, is tagged
        // "f0".
        LibraryFragment library = (LibraryFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_top);
        waitFor(() -> library.getChildFragmentManager().findFragmentByTag("f0") != null);
        RecyclerView songs = library.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(ViewIds.page_recycler);
        MusicOptionsDialog options = optionsOfNightDrive(main);

        RecyclerView list = options.requireView().findViewById(R.id.option_list);
        TabTestSupport.layout(list);
        list.findViewWithTag(StringRes.option_song_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // The info dialog shows one of two edit buttons; whichever is on screen is tapped.
        View edit = info.findViewById(R.id.edit).isShown() ? info.findViewById(R.id.edit) : info.findViewById(R.id.editButton);
        edit.performClick();
        AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        // The custom view's first child holds the fields; its first field is the title.
        ViewGroup fields = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("Night Drive (Live)");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The other songs keep their own names.
        waitFor(() -> {
            // Each try lays the list out again, because the rename reloads the rows.
            TabTestSupport.layout(songs);
            return TabTestSupport.shows(songs, "Night Drive (Live)") && TabTestSupport.shows(songs, "Morning Light");
        });
    }

    /** A playlist from the playlists tab: the sheet of its song's row takes the song out of the playlist. */
    @Test
    public void deleteFromPlaylistTakesTheSongOutOfThePlaylist() throws Exception {
        MainActivity main = mainScreen();
        // The playlist is expected to hold song 2, as the check before deletion confirms.
        long evening = PlaylistUtils.instance.createPlaylist(main, "Evening", 2);
        // The lists hear of it as the app's own playlist dialogs tell them.
        main.sendBroadcast(IntentFactory.createActionIntent(main, MusicActions.getInstance(main).updatePlaylistAction()));
        LibraryFragment library = (LibraryFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_top);
        ((ViewPager2) library.requireView().findViewById(R.id.h1)).setCurrentItem(1, false);
        // Page 1 of the pager is the playlists tab, tagged "f1" once it has been created.
        waitFor(() -> library.getChildFragmentManager().findFragmentByTag("f1") != null);
        RecyclerView playlists = library.getChildFragmentManager().findFragmentByTag("f1").requireView().findViewById(ViewIds.recyclerView);
        // openPlaylistPage repeats the tap while a reload or an ad gets in the way.
        MusicListFragment detail = TabTestSupport.openPlaylistPage(main, playlists, "Evening");
        RecyclerView songs = detail.requireView().findViewById(ViewIds.recycler_view);
        waitFor(() -> {
            TabTestSupport.layout(songs);
            return TabTestSupport.row(songs, "Night Drive") != null;
        });
        // Each row has its own more button; its sheet is a child of the playlist page, not of the
        // activity.
        TabTestSupport.row(songs, "Night Drive").findViewById(ViewIds.ml9_iv_detail_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MusicOptionsDialog sheet = (MusicOptionsDialog) detail.getChildFragmentManager().findFragmentByTag("MoreFragmentDialog");
        RecyclerView list = sheet.requireView().findViewById(R.id.option_list);
        TabTestSupport.layout(list);
        assertTrue(PlaylistUtils.instance.containsMusic(main, evening, 2));
        // The removal happens in the click itself, so no idle is needed before the check.
        list.findViewWithTag(StringRes.option_delete_from_playlist).performClick();

        assertFalse(PlaylistUtils.instance.containsMusic(main, evening, 2));
    }

    private static MainActivity mainScreen() {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The confirming provider is registered under the MediaStore authority, so the app's
        // queries and delete calls reach it.
        Robolectric.setupContentProvider(ConfirmingMediaStore.class, MediaStore.AUTHORITY);
        TestMediaStore.addSong(app, 1, "Morning Light", "A", "X", 10, 20);
        TestMediaStore.addSong(app, 2, "Night Drive", "B", "Y", 11, 21);
        // The main screen is opened with no intent, so it shows the library.
        return StartTest.mainScreen(Robolectric.buildService(MusicService.class).create().get(), null);
    }

    /** The library's search over the main screen, then the "more" button of "Night Drive". */
    private static MusicOptionsDialog optionsOfNightDrive(MainActivity main) throws InterruptedException {
        // The search dialog is shown directly on the main screen's fragment manager.
        SearchFragmentDialog search = new SearchFragmentDialog();
        search.show(main.getSupportFragmentManager(), "SearchFragmentDialog");
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.EditText) search.requireView().findViewById(R.id.searchInput)).setText("Night");
        RecyclerView results = search.requireView().findViewById(R.id.resultList);
        // Only "Night Drive" matches "Night"; the test waits until the adapter holds exactly one
        // item of view type 1, the row that carries search_more.
        waitFor(() -> results.getAdapter().getItemCount() == 1 && results.getAdapter().getItemViewType(0) == 1);
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        results.layout(0, 0, 1080, 1920);
        results.getChildAt(0).findViewById(R.id.search_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The options sheet is a child of the search dialog, tagged "AbstractMoreDialog".
        MusicOptionsDialog options = (MusicOptionsDialog) search.getChildFragmentManager().findFragmentByTag("AbstractMoreDialog");
        assertNotNull(options);
        assertEquals("Night Drive", options.getSong().getTitle());
        return options;
    }

    private static boolean hasSong(Activity activity, long id) {
        // The query uses both the id URI and an _ID selection; a null cursor or an empty result
        // counts as no song.
        try (Cursor cursor = activity.getContentResolver().query(
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id),
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media._ID + " = ?",
                new String[]{String.valueOf(id)}, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }

}
