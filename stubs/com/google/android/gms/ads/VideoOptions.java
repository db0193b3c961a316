/*
 * Stand-in for Google Mobile Ads (play-services-ads), compiled with the sources in place of the SDK.
 * Only the classes and members the program calls. No network, no key: every load ends, fixed, in a
 * plain placeholder ad (or in a LoadAdError when no ad unit id is set, as the SDK answers).
 */
package com.google.android.gms.ads;

public final class VideoOptions {
    private final boolean startMuted;

    VideoOptions(Builder builder) {
        this.startMuted = builder.startMuted;
    }

    public boolean getStartMuted() {
        return startMuted;
    }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
