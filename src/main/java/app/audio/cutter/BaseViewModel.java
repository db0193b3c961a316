/*
 * Base for view models that expose an integer LiveData and a boolean LiveData and track one
 * coroutine Job that subclasses store through setJob; that job is cancelled when the model is
 * cleared and also before deleteFile removes a file.
 */
package app.audio.cutter;

import kotlinx.coroutines.Job;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.io.File;

public abstract class BaseViewModel extends AndroidViewModel {
    private final MutableLiveData<Integer> dataLive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> eventLive = new MutableLiveData<>();
    private Job job;

    public BaseViewModel(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancel the running job when the model is cleared.
        if (job != null) {
            job.cancel(null);
        }
    }

    /**
     * The tracked job is cancelled first so its work is asked to stop before the file goes away; a
     * null path or a file that does not exist skips the deletion.
     */
    public final void deleteFile(String path) {
        if (job != null) {
            job.cancel(null);
        }
        if (path != null) {
            File file = new File(path);
            if (file.exists()) file.delete();
        }
    }

    protected final void setJob(Job job) {
        this.job = job;
    }

    protected final Job getJob() {
        return job;
    }

    public final MutableLiveData<Integer> getDataLive() {
        return dataLive;
    }

    public final MutableLiveData<Boolean> getEventLive() {
        return eventLive;
    }
}
