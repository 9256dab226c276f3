/*
 * Pause-optimise rules chosen by mode. Mode 0 offers a continue prompt once a download is past a
 * configured percentage, and mode 1 reports a pause that follows the last click too quickly as a
 * mistaken click. Any other mode offers the prompt for small APKs. A prompt is shown through
 * TTDelegateActivity, stores its pending callback in a static field and sets a per-task flag so it
 * appears only once. Each check returns true only when it acted.
 */
package app.download.pause;

import android.text.TextUtils;

import app.callback.DownloadRecordRegistry;
import app.download.AppContext;
import app.download.PauseCallback;
import app.identity.IdentityProvider;

import com.bytedance.sdk.component.utils.wp;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.socialbase.downloader.e.dl;
import com.ss.android.socialbase.downloader.i.z_2;

import events.DownloadTaskEventSender;

import helper.DownloadHelper;

import holders.TaskHolder;

import model.DownloadTask;

import org.json.JSONException;
import org.json.JSONObject;

import progress.DownloadProgress;

public final class PauseOptimiseRule implements PauseOptimiseChecker {
    public final int mode;
    /**
     * These hold the task and callback of the last percent or APK-size prompt; each new prompt
     * overwrites them.
     */
    public static IdentityProvider pendingCallback = null;
    public static TaskHolder pendingApkCallback = null;

    public PauseOptimiseRule(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean check(DownloadTask task, int index, PauseCallback callback) {
        switch (this.mode) {
            case 0:
                return checkPercentOptimise(task, index, callback);
            case 1:
                return checkClickOptimise(task, index, callback);
            default:
                return checkApkSizeOptimise(task, index, callback);
        }
    }

    /**
     * Every gate must pass: the prompt not shown yet, the settings switch at 1, pause optimise
     * enabled on the task, a download record found, and positive current and total sizes. The
     * record is looked up by task key when one is set, otherwise by URL.
     */
    private static boolean checkApkSizeOptimise(DownloadTask task, int index, PauseCallback callback) {
        boolean optimiseEnabled = true;

        if (task.apkSizeDialogShown) {
            return false;
        }
        if (DownloadHelper.getSettings(task).z("pause_optimise_apk_size_switch", 0) != 1) {
            return false;
        }
        if (!task.pauseOptimiseEnabled) {
            return false;
        }

        dl downloadInfo = !TextUtils.isEmpty(task.taskKey)
                ? DownloadRecordRegistry.getInstance(AppContext.getContext()).findByKey(task.taskKey)
                : DownloadRecordRegistry.getInstance(AppContext.getContext()).findByUrl(task.downloadUrl);

        if (downloadInfo == null) {
            return false;
        }

        long currentBytes = DownloadProgress.calculateCurrentBytes(downloadInfo.e(),
                downloadInfo.sf(),
                downloadInfo.s());
        long totalBytes = downloadInfo.s();

        if (currentBytes <= 0L || totalBytes <= 0L) {
            return false;
        }
        // The configured limit is in MB with a default of 100, giving 100 × 1048576 = 104857600
        // bytes. With that limit a 50 MB APK gets the prompt and a 200 MB one does not.
        long apkSizeThreshold = z_2.z(task.downloadId)
                .z("pause_optimise_apk_size", 100)
                * 1048576; // MB to bytes

        if (totalBytes > apkSizeThreshold) {
            return false;
        }
        pendingApkCallback = new TaskHolder(task, callback, 11, false);
        // The message gives the remaining bytes (total minus current, formatted by DownloadHelper)
        // and asks whether to continue downloading. This prompt uses dialog kind 8; the percent
        // prompt uses 7.
        String text = android.support.v4.media.StringHelpers.concat("该下载任务仅需", DownloadHelper.formatSize(totalBytes - currentBytes), "，即将下载完成，是否继续下载？");
        TTDelegateActivity.g(task, 8, text, "继续", "暂停", "");

        // Set after showing, so later pauses of this task skip the prompt.
        task.apkSizeDialogShown = true;
        return optimiseEnabled;
    }

    /**
     * This applies only with the interval switch at 1. A pause within the configured interval
     * (default 300) of task.lastClickTime, say 200 ms after it, sends a mistake_click
     * pause_optimise event and returns true; a pause 400 ms after it returns false.
     */
    private static boolean checkClickOptimise(DownloadTask task, int index, PauseCallback callback) {
        int intervalSwitch = z_2.z(task.downloadId).z("pause_optimise_mistake_click_interval_switch", 0);

        if (intervalSwitch == 1 && System.currentTimeMillis() - task.lastClickTime <= z_2.z(task.downloadId).z("pause_optimise_mistake_click_interval", 300)) {
            JSONObject optimiseJson = new JSONObject();
            try {
                optimiseJson.putOpt("pause_optimise_type", "mistake_click");
            } catch (JSONException e) {
                wp.z(e);
            }
            DownloadTaskEventSender.sendEvent("pause_optimise", optimiseJson, task);
            return true;
        }
        return false;
    }

    /**
     * Uses the same gates as the APK-size rule, but with its own flag. The percent is current over
     * total bytes from the record, truncated, then passed through DownloadProgress.adjustPercent.
     * For example, 60 of 100 MB gives 60, and the prompt appears only when the adjusted value
     * exceeds the configured limit (default 50).
     */
    private static boolean checkPercentOptimise(DownloadTask task, int index, PauseCallback callback) {
        boolean optimiseEnabled = false;
        if (!task.percentDialogShown) {
            if (DownloadHelper.getSettings(task).z("pause_optimise_download_percent_switch", 0) == 1) {
                if (!task.pauseOptimiseEnabled) {
                    return false;
                }

                dl info = !TextUtils.isEmpty(task.taskKey)
                        ? DownloadRecordRegistry.getInstance(AppContext.getContext()).findByKey(task.taskKey)
                        : DownloadRecordRegistry.getInstance(AppContext.getContext()).findByUrl(task.downloadUrl);

                if (info == null) {
                    return false;
                }

                long currentBytes = info.sf();
                long totalBytes = info.s();

                if (currentBytes <= 0L || totalBytes <= 0L) {
                    return false;
                }
                int percent = (int) ((currentBytes * 100L) / totalBytes);
                int thresholdPercent = DownloadProgress.adjustPercent(info.e(), percent);
                int configPercent = z_2.z(task.downloadId)
                        .z("pause_optimise_download_percent", 50);
                if (thresholdPercent <= configPercent) {
                    return false;
                }
                pendingCallback = new IdentityProvider(task, callback, 10, false);
                // The message shows the adjusted percent, not the raw one, and the prompt uses
                // dialog kind 7.
                String text = android.support.v4.media.StringHelpers.surround(thresholdPercent, "已下载", "%，即将下载完成，是否继续下载？");
                TTDelegateActivity.g(task, 7, text, "继续", "暂停", "");

                task.percentDialogShown = true;
                optimiseEnabled = true;
            }
        }
        return optimiseEnabled;
    }
}
