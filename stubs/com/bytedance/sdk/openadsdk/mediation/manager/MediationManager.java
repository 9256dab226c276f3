// Stand-in for the Pangle/GroMore ad SDK (ad services are not rebuilt): an ad's mediation facts (express, shown ecpm) and destroy.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationManager {
    private final String slotId;
    private final boolean express;
    private final Runnable onDestroy;

    public MediationManager(String slotId, boolean express, Runnable onDestroy) {
        this.slotId = slotId;
        this.express = express;
        this.onDestroy = onDestroy;
    }

    public boolean isExpress() {
        return express;
    }

    /** No bidding here: ecpm "0" from the network "pangle", for the requested code id. */
    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo("0", "pangle", slotId);
    }

    public void destroy() {
        onDestroy.run();
    }
}
