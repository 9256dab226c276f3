package schedule;

import android.os.Handler;
import android.util.Log;

/** A periodic task of the crash SDK: each run posts the next one interval ms later on its handler. */
public final class ScheduledTask implements Runnable {
    public final int kind;
    public final long interval;
    public final Handler handler;
    private int runs;

    public ScheduledTask(int kind, long interval, Handler handler) {
        this.kind = kind;
        this.interval = interval;
        this.handler = handler;
    }

    @Override
    public void run() {
        runs++;
        Log.i("ScheduledTask", "kind " + kind + " run " + runs);
        handler.postDelayed(this, interval);
    }
}
