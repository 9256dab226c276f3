// Stand-in for the drama content SDK (local replacement): paging facts that come with a result.
package com.bytedance.sdk.djx.model;

public class DJXOthers {
    public boolean hasMore;
    public int total;
    public String requestId;

    public DJXOthers(boolean hasMore, int total, String requestId) {
        this.hasMore = hasMore;
        this.total = total;
        this.requestId = requestId;
    }
}
