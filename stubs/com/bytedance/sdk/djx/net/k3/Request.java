// Stand-in for the drama content SDK's bundled HTTP client (SDK internal): a request.
package com.bytedance.sdk.djx.net.k3;

public final class Request {
    public final String url;

    public Request(String url) {
        this.url = url;
    }
}
