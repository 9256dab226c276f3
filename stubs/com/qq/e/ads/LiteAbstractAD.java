// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): base of a full-screen ad (valid once loaded until shown).
package com.qq.e.ads;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public abstract class LiteAbstractAD {
    protected final String posId;
    protected Map<String, Object> extraInfo = new HashMap<>();
    protected boolean loaded;
    protected boolean shown;
    /** The price the load answered with (GdtAds.price), -1 before. */
    protected int ecpm = -1;
    /** The winning bid the app reported for server bidding, -1 before. */
    public int bidECPM = -1;

    protected LiteAbstractAD(String posId) {
        this.posId = posId;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidECPM(int bid) {
        this.bidECPM = bid;
    }

    public abstract void showAD(Activity activity);
}
