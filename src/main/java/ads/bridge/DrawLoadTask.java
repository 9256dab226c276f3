package ads.bridge;

import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

import applog.LogcatLogger;
import app.init.StringBuilderUtils;
import app.device.ActionRunnable;

/**
 * Two jobs in one runnable: mode 0 loads a draw ad, mode 1 runs an action with failure logging. In
 * mode 0 the field names don't match their contents: stackTrace holds the loader and task holds
 * the context.
 */
public final class DrawLoadTask implements Runnable {

    public final int mode;
    public final Object task;
    public final Object payload;
    public final Object stackTrace;

    public DrawLoadTask(final DrawAdLoader loader, final Context context, final MediationAdSlotValueSet payload) {
        this.mode = 0;
        this.stackTrace = loader;
        this.task = context;
        this.payload = payload;
    }

    /**
     * Capturing the trace here costs a stack walk for every task, even if the action never fails.
     */
    public DrawLoadTask(final ActionRunnable task, final String threadName) {
        this.mode = 1;
        this.task = task;
        this.payload = threadName;
        // Keep the creator's stack so a failure can be traced back to where the task was posted
        this.stackTrace = Log.getStackTraceString(new RuntimeException("origin stacktrace"));
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final Context context = (Context) this.task;
                ((DrawAdLoader) this.stackTrace).loadAd(context.getApplicationContext(), (MediationAdSlotValueSet) this.payload);
                final String name = DrawLoadTask.class.getName();
                ThreadUtils.recordTestValue(context.getApplicationContext(), name);
                break;
            }
            default: {
                // Throwables are logged with the thread name and creator stack, then swallowed, so
                // the executor never sees them.
                try {
                    ((ActionRunnable) this.task).run();
                }
                catch (final Throwable t) {
                    ((LogcatLogger) LogcatLogger.getInstance()).log(1, t, StringBuilderUtils.create("Thread:").append((String) this.payload).append(" exception\n").append((String) this.stackTrace).toString(), new Object[0]);
                }
                break;
            }
        }
    }
}
