// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): the Kuaishou adapter's init state, as the init code reports it.
package com.bytedance.msdk.adapter.ks;

public class KsAdapterConfiguration {
    public volatile boolean initSuccess;
    public volatile int initType;
    public volatile long initStartMillis;
    public volatile long initEndMillis;
    /** true after notifySuccess, false after notifyFail, null before either. */
    public volatile Boolean initResult;
    public volatile String failMessage;

    public void notifyInitTime(int type, long startMillis, long endMillis) {
        initType = type;
        initStartMillis = startMillis;
        initEndMillis = endMillis;
    }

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
