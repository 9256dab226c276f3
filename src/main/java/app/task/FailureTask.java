package app.task;

import android.util.Log;

/** Posted when a request has failed for good; kind 5 is the market deep-link request. */
public final class FailureTask implements Runnable {
    public final int kind;

    public FailureTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.w("FailureTask", kind == 5 ? "market deeplink request failed after retries" : "request failed, kind " + kind);
    }
}
