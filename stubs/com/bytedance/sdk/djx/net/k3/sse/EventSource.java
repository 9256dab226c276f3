// Stand-in for the drama content SDK's bundled HTTP client (SDK internal): a server-sent event stream.
package com.bytedance.sdk.djx.net.k3.sse;

import com.bytedance.sdk.djx.net.k3.Request;

public interface EventSource {
    Request request();

    void cancel();

    interface Factory {
        EventSource newEventSource(Request request, EventSourceListener listener);
    }
}
