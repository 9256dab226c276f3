// Stand-in for the drama content SDK (local replacement): a drama log the app uploads.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;

public class DJXDramaLog {
    public enum DramaEvent {
        CLIENT_SHOW,
        CLIENT_CLICK
    }

    public final DramaEvent event;
    public DJXDrama drama;

    private DJXDramaLog(DramaEvent event) {
        this.event = event;
    }

    public static DJXDramaLog obtain(DramaEvent event) {
        return new DJXDramaLog(event);
    }

    public DJXDramaLog setDrama(DJXDrama drama) {
        this.drama = drama;
        return this;
    }

    @Override
    public String toString() {
        return "DJXDramaLog{" + event + ", " + drama + "}";
    }
}
