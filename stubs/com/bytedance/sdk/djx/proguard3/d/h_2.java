// Stand-in for the drama content SDK (SDK internal): the HTTP response of an RPC call.
package com.bytedance.sdk.djx.proguard3.d;

public class h_2 {
    public final int code;
    public final String body;

    public h_2(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
