package app.download.install;

import app.download.DownloadTaskCallback;
import app.download.action.StepAction;
import app.download.callback.ResultCallback;

import com.ss.android.socialbase.downloader.e.dl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The checks run in order before a download is installed. Each step either goes on (next.run())
 * or ends the chain through the callback; after the last step the callback gets true. The next
 * step is a DownloadTaskCallback in its step role.
 */
public final class InstallChain {
    /** One check of the chain. */
    public interface Step {
        void check(dl task, StepAction next, ResultCallback callback);
    }

    public final List<Step> steps = new CopyOnWriteArrayList<>();

    public void runStep(final dl task, final int step, final ResultCallback callback) {
        if (step >= steps.size()) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        steps.get(step).check(task, new DownloadTaskCallback(this, step, task, callback), callback);
    }
}
