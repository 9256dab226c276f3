package monitor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import device.ResultCallback;

/**
 * Binds a service, waits for its binder (at most 3 s), lets the callback read the answer from it and
 * unbinds. fetch() blocks, so it is called off the main thread.
 */
public class MonitorManager implements ServiceConnection {
    private final Context context;
    private final Intent intent;
    private final ResultCallback callback;
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    public MonitorManager(Context context, Intent intent, ResultCallback callback) {
        this.context = context;
        this.intent = intent;
        this.callback = callback;
    }

    /** The callback's answer, or null when the service cannot be bound, does not connect in time or fails. */
    public Object fetch() {
        boolean bound = false;
        try {
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (!bound) {
                return null;
            }
            IBinder binder = binders.poll(3, TimeUnit.SECONDS);
            return binder == null ? null : callback.onBinder(binder);
        } catch (Exception e) {
            return null;
        } finally {
            if (bound) {
                try {
                    context.unbindService(this);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binders.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
