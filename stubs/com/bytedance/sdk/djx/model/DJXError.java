// Stand-in for the drama content SDK (local replacement): an error answer.
package com.bytedance.sdk.djx.model;

public class DJXError {
    public static final int BAD_INPUT = 400;
    public static final int NOT_STARTED = 403;
    public static final int NOT_FOUND = 404;

    public int code;
    public String msg;

    public DJXError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "DJXError{" + code + ", " + msg + "}";
    }
}
