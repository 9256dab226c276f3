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
    private int ecpm;

    protected LiteAbstractAD(String posId) {
        this.posId = posId;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /** No bidding here: 0 until a bid is set. */
    public int getECPM() {
        return ecpm;
    }

    public void setBidECPM(int bid) {
        this.ecpm = bid;
    }

    public abstract void showAD(Activity activity);
}
