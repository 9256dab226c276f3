// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): what the mediation asks the ad network for (slot id, size, count, options).
package com.bytedance.msdk.adapter.ks.base.config;

import java.util.Map;

public class MediationAdSlotValueSet {
    public String adnId;
    public int width;
    public int height;
    public int adCount = 1;
    public float expressWidth;
    public boolean express;
    public boolean muted;
    /** The app plays the ad's video with its own player (it then asks for the video URL). */
    public boolean useCustomVideo;
    public Map<String, Object> extraObject;

    public String getADNId() { return adnId; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getAdCount() { return adCount; }
    public float getExpressWidth() { return expressWidth; }
    public boolean isExpress() { return express; }
    public boolean isMuted() { return muted; }
    public Map<String, Object> getExtraObject() { return extraObject; }
}
