// Stand-in for the ByteDance RPC client (obfuscated name; called members only): handlers c (main) and b_3 (worker), deserialise b, report c.
package com.bytedance.rpc;

import android.os.Handler;

import com.bytedance.sdk.djx.proguard3.d.h_2;

public class n_2 {
    public final Handler c;
    public final Handler b_3;
    /** The last error reported through c(error, fromResponse, notify). */
    public Object lastError;

    public n_2(Handler main, Handler worker) {
        this.c = main;
        this.b_3 = worker;
    }

    /** The response body for the request; an error code fails it. */
    public Object b(p_2.Request request, h_2 response) throws RpcException {
        if (response.code < 200 || response.code >= 300) {
            throw new RpcException("HTTP " + response.code + " for request " + request.g, null);
        }
        return response.body;
    }

    /** Reports an error to the main handler (message 6). */
    public void c(Object error, boolean fromResponse, boolean notify) {
        lastError = error;
        if (notify) {
            c.obtainMessage(6, fromResponse ? 1 : 0, 0, error).sendToTarget();
        }
    }
}
