/*
 * Wraps one NativeAd as a Job whose compute returns the ad and whose run destroys it; after that,
 * getAd still returns the same, destroyed, object.
 */
package wrapper;

import com.google.android.gms.ads.nativead.NativeAd;

import app.task.Job;

/**
 * The job of a bound native ad: computes to the ad, and running it destroys the ad.
 */
public final class NativeAdWrapper extends Job {
    private final NativeAd ad;

    public NativeAdWrapper(NativeAd ad) {
        this.ad = ad;
    }

    public NativeAd getAd() {
        return ad;
    }

    public void destroy() {
        ad.destroy();
    }

    @Override
    public Object compute() {
        return ad;
    }

    @Override
    public void run() {
        destroy();
    }
}
