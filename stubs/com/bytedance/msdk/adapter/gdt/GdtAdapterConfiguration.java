// Stand-in for the mediation SDK's GDT adapter API (ad services are not rebuilt): the GDT adapter's init state, as the init code reports it.
package com.bytedance.msdk.adapter.gdt;

public class GdtAdapterConfiguration {
    public volatile boolean initSuccess;
    /** true after notifySuccess, false after notifyFail, null before either. */
    public volatile Boolean initResult;
    public volatile String failMessage;

    public void setInitSuccess(boolean success) {
        initSuccess = success;
    }

    public void notifySuccess() {
        initResult = Boolean.TRUE;
    }

    public void notifyFail(String message) {
        failMessage = message;
        initResult = Boolean.FALSE;
    }
}
