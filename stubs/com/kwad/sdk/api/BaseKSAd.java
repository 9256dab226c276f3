// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): what every ad object is made from (the request's position id, its place in the answer, the request id).
package com.kwad.sdk.api;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseKSAd {
    final long posId;
    final int index;
    final long llsid;
    final int width;
    final int height;
    final long loadTime = System.currentTimeMillis();
    boolean shown;

    BaseKSAd(KsScene scene, int index, long llsid) {
        this.posId = scene.posId;
        this.index = index;
        this.llsid = llsid;
        this.width = scene.width > 0 ? scene.width : 1280;
        this.height = scene.height > 0 ? scene.height : this.width * 9 / 16;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("llsid", llsid);
        return info;
    }

    /** Price in cents, from the position id. */
    public int getECPM() {
        return 100 + (int) (posId % 900);
    }

    /** 1 = app download (odd position ids), 2 = landing page. */
    public int getInteractionType() {
        return posId % 2 == 1 ? 1 : 2;
    }

    String title() {
        return "KS ad " + posId + " #" + (index + 1);
    }

    String url(String name) {
        return "https://example.com/ks/" + posId + "/" + index + "/" + name;
    }

    /** True the first time only. */
    boolean markShown() {
        if (shown) return false;
        shown = true;
        return true;
    }
}
