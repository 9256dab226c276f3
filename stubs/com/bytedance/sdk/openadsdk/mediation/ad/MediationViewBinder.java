// Stand-in for the Pangle/GroMore ad SDK (ad services are not rebuilt): the ids of the views in the app's self-render ad layout.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationViewBinder {
    public final int layoutId;
    public final int callToActionId;

    private MediationViewBinder(Builder b) {
        layoutId = b.layoutId;
        callToActionId = b.callToActionId;
    }

    public static class Builder {
        private final int layoutId;
        private int callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder callToActionId(int id) {
            this.callToActionId = id;
            return this;
        }

        public MediationViewBinder build() {
            return new MediationViewBinder(this);
        }
    }
}
