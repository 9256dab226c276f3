// Stand-in for the Pangle/GroMore ad SDK (ad services are not rebuilt): mediation options of a request.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    /**
     * These options are only stored: this stub has no getters, so muting, volume and bid
     * notification change nothing, unlike the SDK, where the slot passes them on to the ad
     * networks.
     */
    private final boolean muted;
    private final boolean bidNotify;
    private final float volume;

    private MediationAdSlot(Builder b) {
        muted = b.muted;
        bidNotify = b.bidNotify;
        volume = b.volume;
    }

    public static class Builder {
        private boolean muted;
        private boolean bidNotify;
        private float volume = 1f;

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
