// Stand-in for the drama SDK's RPC response callback (obfuscated name): a response or a failure.
package com.bytedance.sdk.djx.proguard3.d;

public interface a_2 {
    void a(h_2 response);

    void a(Throwable error);
}
