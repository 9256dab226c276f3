// Stand-in for the drama SDK's RPC response (obfuscated name; called members only): the HTTP code and body.
package com.bytedance.sdk.djx.proguard3.d;

public class h_2 {
    public final int code;
    public final String body;

    public h_2(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
