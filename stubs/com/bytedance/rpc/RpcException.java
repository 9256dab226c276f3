// Stand-in for the ByteDance RPC error (called members only): code d_3, stage g, attachments h; a() gives it back.
package com.bytedance.rpc;

import java.util.HashMap;
import java.util.Map;

public class RpcException extends Exception {
    public int d_3;
    public String g;
    public final Map<Class<?>, Object> h = new HashMap<>();

    public RpcException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The error itself when it already is one, else one wrapping it. */
    public static RpcException from(Throwable error) {
        if (error instanceof RpcException) {
            return (RpcException) error;
        }
        return new RpcException(String.valueOf(error), error);
    }

    /** The finished error, ready to report. */
    public RpcException a() {
        return this;
    }
}
