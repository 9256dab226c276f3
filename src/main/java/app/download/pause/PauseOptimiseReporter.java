/*
 * Sends the "pause_cancel_optimise" event for the two pause prompts, percent and APK size, each
 * carrying the action taken and the byte counts. The static fields hold prompt callbacks; the
 * percent and APK-size callbacks in this package set percentCallback or dialogHolder back to null
 * when they run.
 */
package app.download.pause;

import callbacks.ApkSizeDialogCallback;

import com.bytedance.sdk.component.utils.wp;

import events.DownloadTaskEventSender;

import model.DownloadTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class PauseOptimiseReporter {
    public static ApkSizeDialogCallback dialogHolder;
    public static PercentDialogCallback percentCallback;
    public static ApkSizeDeleteCallback apkSizeCallback;
    public static PercentDeleteCallback deleteCallback;
    public final int kind;

    public PauseOptimiseReporter(int kind) {
        this.kind = kind;
    }

    /**
     * Typed download_percent_cancel and carrying the percent. A JSON error goes to wp.z, and the
     * event is still sent with the fields set so far.
     */
    public static void reportPercentCancel(PauseOptimiseReporter pauseDownloadOptimiseUtils, int percent, int currentBytes, int totalBytes, DownloadTask task, String action) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("pause_optimise_type", "download_percent_cancel");
            jsonObj.putOpt("pause_optimise_action", action);
            jsonObj.putOpt("download_percent", percent);
            jsonObj.putOpt("download_current_bytes", currentBytes);
            jsonObj.putOpt("download_total_bytes", totalBytes);
        } catch (JSONException e) {
            wp.z(e);
        }
        DownloadTaskEventSender.sendEvent("pause_cancel_optimise", jsonObj, task);
    }

    /**
     * Same event as reportPercentCancel, but typed apk_size_cancel and without a percent field.
     */
    public static void reportApkSizeCancel(PauseOptimiseReporter pauseDownloadOptimiseUtils, int currentBytes, int totalBytes, DownloadTask task, String action) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("pause_optimise_type", "apk_size_cancel");
            jsonObj.putOpt("pause_optimise_action", action);
            jsonObj.putOpt("download_current_bytes", currentBytes);
            jsonObj.putOpt("download_total_bytes", totalBytes);
        } catch (JSONException e) {
            wp.z(e);
        }
        DownloadTaskEventSender.sendEvent("pause_cancel_optimise", jsonObj, task);
    }
}
