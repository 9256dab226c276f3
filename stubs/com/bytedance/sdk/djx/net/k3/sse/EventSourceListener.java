// Stand-in for the drama content SDK's bundled HTTP client (SDK internal): events of a stream.
package com.bytedance.sdk.djx.net.k3.sse;

public abstract class EventSourceListener {
    public void onClosed(EventSource eventSource) {
    }
}
