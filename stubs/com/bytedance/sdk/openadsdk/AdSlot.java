// Stand-in for the Pangle/GroMore ad SDK (ad services are not rebuilt): an ad request.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    private final String codeId;
    private final String userId;
    private final int imgWidth;
    private final int imgHeight;
    private final int orientation;
    private final int adCount;
    private final MediationAdSlot mediationAdSlot;

    /**
     * This stub has no getter for the user id, orientation or mediation slot, which the real
     * AdSlot exposes, so here those settings are stored but never read.
     */
    private AdSlot(Builder b) {
        codeId = b.codeId;
        userId = b.userId;
        imgWidth = b.imgWidth;
        imgHeight = b.imgHeight;
        orientation = b.orientation;
        adCount = b.adCount;
        mediationAdSlot = b.mediationAdSlot;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getImgAcceptedWidth() {
        return imgWidth;
    }

    public int getImgAcceptedHeight() {
        return imgHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private String codeId;
        private String userId;
        private int imgWidth;
        private int imgHeight;
        private int orientation;
        private int adCount = 1;
        private MediationAdSlot mediationAdSlot;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imgWidth = width;
            this.imgHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            this.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
