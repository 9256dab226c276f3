// Stand-in for the drama content SDK (SDK internal): callback of one RPC call.
package com.bytedance.sdk.djx.proguard3.d;

public interface a_2 {
    void a(h_2 response);

    void a(Throwable error);
}
