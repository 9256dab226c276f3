// Stand-in for the drama content SDK (local replacement): what the app confirms at unlock start.
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
    public final long dramaId;
    public final int lockSet;
    public final DJXDramaUnlockMethod method;
    public final boolean hasMember;
    public final String orderParams;
    public final boolean cancelUnlock;
    public final DJXUnlockModeType modeType;

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean hasMember,
                              String orderParams, boolean cancelUnlock, DJXUnlockModeType modeType) {
        this.dramaId = dramaId;
        this.lockSet = lockSet;
        this.method = method;
        this.hasMember = hasMember;
        this.orderParams = orderParams;
        this.cancelUnlock = cancelUnlock;
        this.modeType = modeType;
    }
}
