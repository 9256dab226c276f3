package app.device;

import android.content.Context;

/** A startup task of the npth init; kind 2 makes the app context known to the crash SDK. */
public class ContextTask implements Runnable {
    public final int kind;
    public Context context;

    public ContextTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2 && context != null && com.apm.insight.g.a == null) {
            com.apm.insight.g.a = context.getApplicationContext();
        }
    }
}
