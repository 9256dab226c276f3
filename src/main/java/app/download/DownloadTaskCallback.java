/*
 * Serves two roles, chosen by the constructor. One advances an InstallChain by a single step; the
 * other reports a DownloadHandler's install or download result through AdEventHandler's helpers.
 * The four Object fields are cast according to the constructor that was used, so run must be
 * called only on the InstallChain form and onResult only on the AdEventHandler form.
 */
package app.download;

import app.download.action.StepAction;
import app.download.api.DownloadModel;
import app.download.callback.ResultCallback;
import app.download.core.DownloadDispatcher;
import app.download.entity.NativeDownloadModel;
import app.download.install.InstallChain;
import app.util.DownloadStepReporter;

import com.ss.android.socialbase.downloader.e.dl;

import java.util.concurrent.ConcurrentHashMap;

public final class DownloadTaskCallback implements StepAction, ResultCallback {
    public final int type;
    public final Object target;
    public final Object payload;
    public final Object callback;

    /**
     * 分步处理构造：执行时交给 InstallChain 处理下一步
     */
    public DownloadTaskCallback(InstallChain chain, int step, dl task, ResultCallback next) {
        this.target = chain;
        this.type = step;
        this.payload = task;
        this.callback = next;
    }

    /**
     * Runs the next step on the same dl. For example, an instance built with step 2 runs step 3
     * and passes the stored callback along.
     */
    @Override
    public void run() {
        ((InstallChain) target).runStep((dl) payload, type + 1, (ResultCallback) callback);
    }

    /**
     * AdEventHandler 结果回调构造
     */
    public DownloadTaskCallback(AdEventHandler helper, DownloadHandler task, int step, DownloadModel event) {
        this.target = helper;
        this.type = step;
        this.payload = task;
        this.callback = event;
    }

    @Override
    public void onResult(boolean success) {
        AdEventHandler helper = (AdEventHandler) target;
        DownloadHandler task = (DownloadHandler) payload;
        DownloadModel event = (DownloadModel) callback;

        // The native model's status is set to 3 before any branch runs, including for step numbers
        // that are not handled below.
        if (event instanceof NativeDownloadModel) {
            ((NativeDownloadModel) event).status = 3;
        }
        long missionId = event.getId();

        // Step 4 reports install type 2 and step 5 reports type 1. On failure, each resumes its
        // handler with false.
        if (type == 4) {
            if (success) {
                AdEventHandler.notifyInstallState(missionId, true, 2);
            } else {
                DownloadStepReporter.reportResult(missionId, false, 2);
                task.continueInstall(false);
            }
            return;
        }

        if (type == 5) {
            if (success) {
                AdEventHandler.notifyInstallState(missionId, true, 1);
            } else {
                DownloadStepReporter.reportResult(missionId, false, 1);
                task.continueDownload(false);
            }
            return;
        }

        if (type == 7) {
            ConcurrentHashMap<Long, Runnable> runnableMap = (ConcurrentHashMap<Long, Runnable>) helper.payload;
            // The entry is always removed, so a pending runnable fires at most once. On failure it
            // is posted to the main handler; on success it is dropped.
            Runnable timeoutRunnable = runnableMap.remove(missionId);

            if (success) {
                DownloadStepReporter.reportSuccess(missionId, 1);
                AdEventHandler.notifyInstallState(missionId, true, 1);
            } else {
                if (timeoutRunnable != null) {
                    DownloadDispatcher.getInstance().mainHandler.post(timeoutRunnable);
                }
                DownloadStepReporter.reportResult(missionId, false, 1);
            }
        }
    }
}
