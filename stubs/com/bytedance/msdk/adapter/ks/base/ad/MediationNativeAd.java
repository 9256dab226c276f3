// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): base of a native (self-render or template) ad: made, it hands itself to its mediation-side ad (EVENT_ADAPTER); material values and show/click/video/download events go to the mediation-side ad. Codes 1008 show, 1009 click, 1014 dislike, 1021 video error (8014 code, 8015 message), 1026 video complete are the ones the project's files send; the 83xx codes and 84xx keys are this stand-in's own.
package com.bytedance.msdk.adapter.ks.base.ad;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;

import java.util.function.Function;

public abstract class MediationNativeAd extends MediationBaseAdBridge {
    public static final int EVENT_SHOW = 1008;
    public static final int EVENT_CLICK = 1009;
    public static final int EVENT_DISLIKE = 1014;
    public static final int EVENT_VIDEO_ERROR = 1021;
    public static final int EVENT_VIDEO_COMPLETE = 1026;
    public static final int EVENT_NATIVE_VALUE = 8300;
    public static final int EVENT_VIDEO_START = 8301;
    public static final int EVENT_DOWNLOAD_IDLE = 8310;
    public static final int EVENT_DOWNLOAD_STARTED = 8311;
    public static final int EVENT_DOWNLOAD_PROGRESS = 8312;
    public static final int EVENT_DOWNLOAD_FINISHED = 8313;
    public static final int EVENT_DOWNLOAD_FAILED = 8314;
    public static final int EVENT_INSTALLED = 8315;
    public static final int EVENT_DOWNLOAD_PAUSED = 8316;
    public static final int KEY_ERROR_CODE = 8014;
    public static final int KEY_ERROR_MESSAGE = 8015;
    public static final int KEY_TOTAL_BYTES = 8400;
    public static final int KEY_CURRENT_BYTES = 8401;
    public static final int KEY_PERCENT = 8402;
    public static final int KEY_STATUS = 8403;
    public static final int KEY_FILE_NAME = 8404;
    public static final int KEY_APP_NAME = 8405;

    public final MediationAdLoaderBaseFunction loader;
    /** Every material value pushed so far. */
    public final SparseArray<Object> nativeValues = new SparseArray<>();

    public MediationNativeAd(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> gmAd) {
        super(loader.adSlot, gmAd);
        this.loader = loader;
        SparseArray<Object> event = new SparseArray<>();
        event.put(KEY_ADAPTER, this);
        send(EVENT_ADAPTER, event);
    }

    public boolean isClientBidding() {
        return loader.isClientBidding();
    }

    public boolean isUseCustomVideo() {
        return adSlot != null && adSlot.useCustomVideo;
    }

    public void notifyNativeValue(SparseArray<Object> values) {
        SparseArray<Object> event = new SparseArray<>();
        for (int i = 0; i < values.size(); i++) {
            nativeValues.put(values.keyAt(i), values.valueAt(i));
            event.put(values.keyAt(i), values.valueAt(i));
        }
        send(EVENT_NATIVE_VALUE, event);
    }

    public void notifyOnShowAd() { send(EVENT_SHOW, new SparseArray<>()); }

    public void notifyOnClickAd() { send(EVENT_CLICK, new SparseArray<>()); }

    public void notifyOnDislikeClick() { send(EVENT_DISLIKE, new SparseArray<>()); }

    public void notifyOnVideoStart() { send(EVENT_VIDEO_START, new SparseArray<>()); }

    public void notifyOnVideoComplete() { send(EVENT_VIDEO_COMPLETE, new SparseArray<>()); }

    public void notifyOnVideoError(int code, String message) {
        SparseArray<Object> event = new SparseArray<>();
        event.put(KEY_ERROR_CODE, code);
        event.put(KEY_ERROR_MESSAGE, message);
        send(EVENT_VIDEO_ERROR, event);
    }

    public void notifyOnIdel() { send(EVENT_DOWNLOAD_IDLE, new SparseArray<>()); }

    public void notifyOnDownloadStarted() { send(EVENT_DOWNLOAD_STARTED, new SparseArray<>()); }

    public void notifyOnProgressUpdate(long totalBytes, long currentBytes, int percent, int status) {
        SparseArray<Object> event = download(totalBytes, currentBytes, null, null);
        event.put(KEY_PERCENT, percent);
        event.put(KEY_STATUS, status);
        send(EVENT_DOWNLOAD_PROGRESS, event);
    }

    public void notifyOnDownloadFinished(long totalBytes, String fileName, String appName) {
        send(EVENT_DOWNLOAD_FINISHED, download(totalBytes, totalBytes, fileName, appName));
    }

    public void notifyOnDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        send(EVENT_DOWNLOAD_FAILED, download(totalBytes, currentBytes, fileName, appName));
    }

    public void notifyOnDownloadPause(long totalBytes, long currentBytes, String fileName, String appName) {
        send(EVENT_DOWNLOAD_PAUSED, download(totalBytes, currentBytes, fileName, appName));
    }

    public void notifyOnInstalled(String fileName, String appName) {
        SparseArray<Object> event = new SparseArray<>();
        event.put(KEY_FILE_NAME, fileName);
        event.put(KEY_APP_NAME, appName);
        send(EVENT_INSTALLED, event);
    }

    private static SparseArray<Object> download(long totalBytes, long currentBytes, String fileName, String appName) {
        SparseArray<Object> event = new SparseArray<>();
        event.put(KEY_TOTAL_BYTES, totalBytes);
        event.put(KEY_CURRENT_BYTES, currentBytes);
        event.put(KEY_FILE_NAME, fileName);
        event.put(KEY_APP_NAME, appName);
        return event;
    }

    private void send(int code, SparseArray<Object> event) {
        if (mGMAd == null) return;
        event.put(KEY_CODE, code);
        event.put(KEY_TYPE, Void.class);
        mGMAd.apply(event);
    }
}
