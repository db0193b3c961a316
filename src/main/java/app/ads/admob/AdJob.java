/*
 * Wraps one AdView as a Job: compute yields the view for whoever shows it, and run releases it
 * with destroy. After run, compute still returns the destroyed view.
 */
package app.ads.admob;

import com.google.android.gms.ads.AdView;

import app.task.Job;

/**
 * The job of a loaded banner: computes to its AdView, and running it destroys the view.
 */
public final class AdJob extends Job {
    private final AdView adView;

    public AdJob(AdView adView) {
        this.adView = adView;
    }

    @Override
    public Object compute() {
        return adView;
    }

    @Override
    public void run() {
        adView.destroy();
    }
}
