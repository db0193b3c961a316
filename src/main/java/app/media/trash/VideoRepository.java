package app.media.trash;

import android.app.Application;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;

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
        return MediaDatabase.getInstance(application);
    }
}
