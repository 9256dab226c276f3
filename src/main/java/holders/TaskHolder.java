package holders;

import app.dialog.PauseOptimiseAnswer;
import app.download.PauseCallback;
import app.download.pause.PauseOptimiseRule;

import com.bytedance.sdk.component.utils.wp;

import events.DownloadTaskEventSender;

import model.DownloadTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pending APK-size prompt (kind 11): the task asked about and the pause to run if the user
 * pauses. It answers the prompt as IdentityProvider kind 10 answers the percent prompt: both answers
 * clear PauseOptimiseRule.pendingApkCallback and send the pause_optimise event; pausing also calls the
 * callback's onCancel.
 */
public final class TaskHolder implements PauseOptimiseAnswer {
    public final DownloadTask task;
    public final PauseCallback callback;
    public final int kind;
    public final boolean flag;

    public TaskHolder(DownloadTask task, PauseCallback callback, int kind, boolean flag) {
        this.task = task;
        this.callback = callback;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onPauseOptimise() {
        answer("confirm");
    }

    @Override
    public void onPauseOptimiseCancel() {
        answer("cancel");
        callback.onCancel(task);
    }

    private void answer(String action) {
        PauseOptimiseRule.pendingApkCallback = null;
        JSONObject json = new JSONObject();
        try {
            json.putOpt("pause_optimise_type", "apk_size");
            json.putOpt("pause_optimise_action", action);
        } catch (JSONException e) {
            wp.z(e);
        }
        DownloadTaskEventSender.sendEvent("pause_optimise", json, task);
    }
}
