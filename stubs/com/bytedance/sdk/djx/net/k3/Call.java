// Stand-in for the drama content SDK's bundled HTTP client (SDK internal): a call, made by a factory.
package com.bytedance.sdk.djx.net.k3;

public interface Call {
    Request request();

    interface Factory {
        Call newCall(Request request);
    }
}
