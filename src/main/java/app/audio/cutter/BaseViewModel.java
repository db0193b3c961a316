package app.audio.cutter;

import Ae.x0_2;

import android.app.Application;

import androidx.lifecycle.I_2;

import java.io.File;

/**
 * Holds the live data streams and the single background job shared by its subclasses.
 */
public abstract class BaseViewModel extends androidx.lifecycle.a_2 {
    private final I_2 dataLive = new I_2();
    private final I_2 eventLive = new I_2();
    private x0_2 job;

    public BaseViewModel(Application application) {
        super(application);
    }

    @Override
    protected void e() {
        super.e();
        // Cancel the running job when the model is cleared.
        if (job != null) {
            // Cancels the job with no cause; only the latest job set through setJob is tracked.
            x0_2.a_2.a(job, null, 1, null);
        }
    }

    /**
     * Cancels any running job before removing the file, so the job does not keep writing to it; a
     * null path only cancels.
     */
    public final void deleteFile(String path) {
        if (job != null) {
            x0_2.a_2.a(job, null, 1, null);
        }
        if (path != null) {
            File file = new File(path);
            if (file.exists()) file.delete();
        }
    }

    protected final void setJob(x0_2 job) {
        this.job = job;
    }

    protected final x0_2 getJob() {
        return job;
    }

    public final I_2 getDataLive() {
        return dataLive;
    }

    public final I_2 getEventLive() {
        return eventLive;
    }
}
