/*
 * Holds the Application and hands the database and the application to the trash code of its
 * package. restoreFromUri builds on addVideoFromUri: it adds the MediaStore video first and then
 * removes the matching recycle-bin row.
 */
package app.media.trash;

import android.app.Application;

import android.net.Uri;

import app.media.model.VideoItem;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;

import media.ScreenSizes;

/**
 * The video library's repository: the application and the Room database the trash pieces of this
 * package (queries, move to trash, thumbnails) run against. RepositoryConstructor builds it.
 */
public class VideoRepository {
    private final Application application;

    public VideoRepository(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public MediaDatabase getDatabase() {
        // Asks MediaDatabase.getInstance on every call rather than caching a reference here.
        return MediaDatabase.getInstance(application);
    }

    /** Adds the MediaStore video at uri to the library's database. */
    public VideoItem addVideoFromUri(Uri uri) {
        return ScreenSizes.getInstance(application).addFromUri(uri);
    }

    /** Takes the MediaStore video at uri back into the library: a video row again, out of the recycle bin. */
    public VideoItem restoreFromUri(Uri uri) {
        // Adding comes first because the recycle-bin row is deleted by the id of the returned
        // video. This relies on that row carrying the same id.
        VideoItem video = addVideoFromUri(uri);
        // If the add fails and returns null, the recycle bin is left untouched and null goes back
        // to the caller.
        if (video != null) {
            getDatabase().recycleBinDao().deleteById(video.getId());
        }
        return video;
    }
}
