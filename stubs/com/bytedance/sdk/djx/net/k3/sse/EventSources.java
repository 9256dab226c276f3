// Stand-in for the drama content SDK's bundled HTTP client (SDK internal): makes event streams (no network here).
package com.bytedance.sdk.djx.net.k3.sse;

import com.bytedance.sdk.djx.net.k3.Call;
import com.bytedance.sdk.djx.net.k3.Request;

public final class EventSources {
    private EventSources() {
    }

    /** A stream over the factory's call for request; cancel closes it once. */
    public static EventSource a(Call.Factory factory, Request request, EventSourceListener listener) {
        Call call = factory.newCall(request);
        return new EventSource() {
            private boolean closed;

            @Override
            public Request request() {
                return call.request();
            }

            @Override
            public synchronized void cancel() {
                if (closed) return;
                closed = true;
                if (listener != null) listener.onClosed(this);
            }
        };
    }
}
